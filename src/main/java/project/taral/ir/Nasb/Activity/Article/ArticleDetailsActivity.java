/*
 * Loads one article by the Id extra and shows its title, an optional banner image and an HTML
 * description. onCreate sets fonts and WebView options, shows a loading dialog and asks
 * DataService for ServiceURL.Article + "/" + Id, passing this activity as the ILoadService. The
 * reply arrives in LoadSuccess, which parses it as Feedback<ArticleViewModel> JSON and fills the
 * views, or in LoadError, which maps the HTTP status to a toast. Both callbacks dismiss the dialog
 * first.
 */
package project.taral.ir.Nasb.Activity.Article;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.ArticleViewModel;
import project.taral.ir.Nasb.ViewModel.Feedback;

public class ArticleDetailsActivity extends AppCompatActivity implements ILoadService {
    private Context CurrentContext;
    private ImageView BannerArticle;
    private WebView ArticleDetails;
    private TextView TitleArticle;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        CurrentContext = this;
        BannerArticle = findViewById(R.id.BannerArticle);
        ArticleDetails = findViewById(R.id.ArticleDetails);
        TitleArticle = findViewById(R.id.TitleArticle);

        // fonts
        TextView TitlePage = findViewById(R.id.TitlePage);
        TitlePage.setTypeface(Utilities.getCustomTypeFace());
        TitleArticle.setTypeface(Utilities.getCustomTypeFace());

        ArticleDetails.getSettings().setLoadsImagesAutomatically(true);
        ArticleDetails.getSettings().setLightTouchEnabled(true);
        ArticleDetails.getSettings().setBuiltInZoomControls(true);

        // loading
        dialog = new Dialog(CurrentContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        // Touching outside closes the spinner; nothing in this code cancels the request when that
        // happens.
        dialog.setCanceledOnTouchOutside(true);

        // Id is the article key appended to the URL; for example, Id 15 requests
        // ServiceURL.Article + "/15".
        final int Id = (getIntent().getExtras().getInt("Id"));
        dialog.show();
        // Exceptions thrown while starting the request are ignored, and the screen stays as set up
        // above.
        try {
            new DataService().getService(this, ServiceURL.Article + "/" + Id);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public <T> void LoadSuccess(T Result) {
        try {
            dialog.dismiss();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds an
            // ArticleViewModel inside Feedback rather than a plain map.
            Type ArticleType = new TypeToken<Feedback<ArticleViewModel>>() {
            }.getType();
            // Result is cast to the raw JSON string; any cast or parse failure goes to the catch
            // and shows the TryAgain toast.
            Feedback<ArticleViewModel> feedback = gson.fromJson((String) Result, ArticleType);
            ArticleViewModel articleViewModel = feedback.getValue();

            if (articleViewModel != null) {
                TitleArticle.setText(articleViewModel.getTitle());
                //Picture
                String mImagePath = articleViewModel.getPicture1();
                // Paths starting with "~" are relative to the server: the first two characters are
                // dropped and ServiceURL.Root is put in front, so "~/img/a.jpg" becomes Root +
                // "img/a.jpg". Other non-empty values are used as full URLs.
                if (mImagePath != null && !"".equals(mImagePath)) {
                    if (mImagePath.substring(0, 1).equals("~"))
                        mImagePath = ServiceURL.Root + mImagePath.substring(2);
                    BannerArticle.setVisibility(View.VISIBLE);
                    // The target width and height come from GetWidthAccordingToScreen with factors
                    // 1.0 and 2.0, and centerCrop fills that box, cropping whatever overflows.
                    Picasso.with(CurrentContext).load(mImagePath.trim()).resize(Utilities.GetWidthAccordingToScreen(this, 1.0), Utilities.GetWidthAccordingToScreen(this, 2.0)).centerCrop().into(BannerArticle);
                } else {
                    // With no picture, the banner is removed from the layout so the title and text
                    // move up.
                    BannerArticle.setVisibility(View.GONE);
                }
                //Description
                String HtmlPage = "<html>\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "@font-face {\n" +
                        "    font-family: MyFont;\n" +
                        "    src: url(\"file:///android_asset/fonts/iransanslight.ttf\")\n" +
                        "}\n" +
                        "body {\n" +
                        "    font-family: MyFont;\n" +
                        "    font-size: medium;\n" +
                        "    text-align: justify;\n" +
                        "    direction: rtl;\n" +
                        "    padding: 8px;\n" +
                        "}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        articleViewModel.getDescription() +
                        "</body>\n" +
                        "</html>";
                // Loaded as text/html with UTF-8 encoding so that non-Latin text in the
                // description renders as sent.
                ArticleDetails.loadDataWithBaseURL("", HtmlPage, "text/html", "UTF-8", "");
            } else {
                Toast.makeText(CurrentContext, getResources().getString(R.string.TryAgain), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(CurrentContext, getResources().getString(R.string.TryAgain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void LoadError(VolleyError Error) {
        dialog.dismiss();
        // networkResponse is null when no HTTP reply was received, so those cases fall through to
        // the generic TryAgain message; 403 maps to PermissionDenied and 401 to
        // WrongUsernamePassword.
        if (Error.networkResponse != null && Error.networkResponse.statusCode == 403) {
            Toast.makeText(CurrentContext, getResources().getString(R.string.PermissionDenied), Toast.LENGTH_SHORT).show();
        } else if (Error.networkResponse != null && Error.networkResponse.statusCode == 401) {
            Toast.makeText(CurrentContext, getResources().getString(R.string.WrongUsernamePassword), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(CurrentContext, getResources().getString(R.string.TryAgain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests garbage collection on each stop; onLowMemory here only calls through to the
        // superclass.
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The options menu is rebuilt on restart and again after every resume.
        invalidateOptionsMenu();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        invalidateOptionsMenu();
    }
}
