/*
 * Loads one article from the service and renders it as the club rules page. onCreate sizes the
 * banner to the screen width with half that height, shows the loading overlay and sends a request
 * through DataService with this activity as the ILoadService callback. LoadSuccess parses the JSON
 * into a Feedback of ArticleViewModel and fills in the banner, title and HTML body. It then
 * appends an image, a title and an HTML block for each detail entry into ContentLinearLayout.
 * LoadError swaps the overlay to the offline layout, whose button repeats the request.
 */
package project.taral.ir.Nasb.Activity.Club;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.List;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.ArticleDetailVewModel;
import project.taral.ir.Nasb.ViewModel.ArticleViewModel;
import project.taral.ir.Nasb.ViewModel.Feedback;

public class RuleClubActivity extends AppCompatActivity implements ILoadService {

    private Context CurrentContext;
    private TextView TitleRuleClubTextView, Message;
    private LinearLayout ContentLinearLayout;
    private WebView RuleClubWebView;
    private ImageView BannerRuleClubImageView;
    private FrameLayout ShowWifiLayout, content_frame;
    private ScrollView Scrollview;
    private AVLoadingIndicatorView ShowAvLoadingIndicatorView;
    /**
     * Banner height in pixels, half of width; reused for every detail image so all images share
     * the banner's size.
     */
    double height;
    /**
     * Screen width in pixels, read once in onCreate.
     */
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_club);
        CurrentContext = this;
        ShowAvLoadingIndicatorView = findViewById(R.id.ShowAvLoadingIndicatorView);
        ShowWifiLayout = findViewById(R.id.ShowWifiLayout);
        FloatingActionButton fab_WifiFab = findViewById(R.id.ShowWifiFab);
        content_frame = findViewById(R.id.content_frame);
        TitleRuleClubTextView = findViewById(R.id.TitleRuleClubTextView);
        Message = findViewById(R.id.Message);
        BannerRuleClubImageView = findViewById(R.id.BannerRuleClubImageView);
        ContentLinearLayout = findViewById(R.id.ContentLinearLayout);
        RuleClubWebView = findViewById(R.id.RuleClubWebView);
        Scrollview = findViewById(R.id.Scrollview);
        Message.setTypeface(Utilities.getCustomTypeFace());
        TitleRuleClubTextView.setTypeface(Utilities.getCustomTypeFace());
        ImageView ImageViewShowCircle = findViewById(R.id.ShowCircleImageView);
        Animation pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse);
        ImageViewShowCircle.startAnimation(pulseAnimation);


        ImageView BackImageView = findViewById(R.id.BackImageView);
        BackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Example: a 1080-pixel-wide display gives a 1080 x 540 banner; for an odd width such as
        // 1081 the integer division still gives 540 before the value is widened to double.
        width = displayMetrics.widthPixels;
        height = (width / 2);
        BannerRuleClubImageView.getLayoutParams().height = (int) height;
        BannerRuleClubImageView.getLayoutParams().width = width;

        // Loading state: indicator on, offline layout off and content_frame visible, until one of
        // the callbacks changes it.
        ShowAvLoadingIndicatorView.setVisibility(View.VISIBLE);
        ShowWifiLayout.setVisibility(View.GONE);
        content_frame.setVisibility(View.VISIBLE);

        // The offline layout's retry button sends the same request again.
        fab_WifiFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // content_frame is left as it is here because LoadError has already made it
                // visible.
                ShowAvLoadingIndicatorView.setVisibility(View.VISIBLE);
                ShowWifiLayout.setVisibility(View.GONE);
                new DataService().getService(RuleClubActivity.this, ServiceURL.Article + "ByMarket/0/5");
            }
        });

        // Uses the same address as the retry button; both answers arrive in LoadSuccess or
        // LoadError.
        try {
            DataService dataService = new DataService();
            dataService.getService(this, ServiceURL.Article + "ByMarket/0/5");
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_comment, menu);

        MenuItem ActionTextItem = menu.findItem(R.id.ActionText);
        MenuItemCompat.setActionView(ActionTextItem, R.layout.menu_text);
        View view = MenuItemCompat.getActionView(ActionTextItem);
        TextView MenuTextView = view.findViewById(R.id.MenuTextView);
        MenuTextView.setTypeface(Utilities.getCustomTypeFace());
        MenuTextView.setText(getResources().getString(R.string.rule_club));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.ActionClose) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Runtime.getRuntime().gc();
        onLowMemory();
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
    public <T> void LoadSuccess(T responce) {
        // Any answer clears the whole overlay first, so the parsed content or Message is what
        // remains on screen.
        ShowAvLoadingIndicatorView.setVisibility(View.GONE);
        ShowWifiLayout.setVisibility(View.GONE);
        content_frame.setVisibility(View.GONE);
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Feedback<ArticleViewModel>>() {
            }.getType();
            // The response must be a JSON String. Any exception from here on ends in the catch
            // below, which hides what was rendered so far and shows Message.
            Feedback<ArticleViewModel> ResponceLoad = gson.fromJson((String) responce, type);
            // A null value means the service returned no article, and the page falls back to
            // Message.
            if (ResponceLoad.getValue() != null) {
                ArticleViewModel CurrentArticle = ResponceLoad.getValue();
                List<ArticleDetailVewModel> articleDetailVewModels = CurrentArticle.getArticleDetailVewModelList();
                // Picture1 must be non-null; an empty string hides the banner and skips the
                // substring below, which would throw on it.
                if (CurrentArticle.getPicture1().equals("")) {
                    BannerRuleClubImageView.setVisibility(View.GONE);
                } else {
                    BannerRuleClubImageView.setVisibility(View.VISIBLE);
                    String PathImage = "";
                    String S_First = CurrentArticle.getPicture1().substring(0, 1);
                    // A leading "~" marks a path relative to the server root: the first two
                    // characters are dropped and ServiceURL.Root is prefixed, so "~/img/a.jpg"
                    // becomes Root + "img/a.jpg"; any other value is loaded as a full URL.
                    if (S_First.equals("~")) {
                        PathImage = ServiceURL.Root + CurrentArticle.getPicture1().substring(2);
                    } else {
                        PathImage = CurrentArticle.getPicture1();
                    }
                    // Picasso fetches the image asynchronously and sets it on the view when it
                    // arrives.
                    Picasso.with(CurrentContext)
                            .load(PathImage)
                            .into(BannerRuleClubImageView);
                }
                // Message replaces the page only when both the banner picture and the main
                // description are empty; a title alone does not count.
                if (CurrentArticle.getPicture1().equals("") && CurrentArticle.getDescription().equals("")) {
                    Scrollview.setVisibility(View.GONE);
                    Message.setVisibility(View.VISIBLE);
                } else {
                    Scrollview.setVisibility(View.VISIBLE);
                    Message.setVisibility(View.GONE);
                }

                TitleRuleClubTextView.setText(CurrentArticle.getTitle());
                // Even an empty description is loaded, which gives an empty styled page.
                SetWebView(CurrentArticle.getDescription(), RuleClubWebView);
                // Each detail adds up to three views in order, image then title then description,
                // and skips any view whose field is empty; the views are appended after whatever
                // ContentLinearLayout already holds.
                for (int i = 0; i < articleDetailVewModels.size(); i++) {
                    ArticleDetailVewModel MyArticle = articleDetailVewModels.get(i);
                    if (!MyArticle.getPicture1().equals("")) {
                        ImageView img = new ImageView(CurrentContext);
                        // Detail images use the banner's size, the screen width by half the width.
                        img.setLayoutParams(new LinearLayout.LayoutParams(width, (int) height));
                        String PathImage = "";
                        String S_First = MyArticle.getPicture1().substring(0, 1);
                        if (S_First.equals("~")) {
                            PathImage = ServiceURL.Root + MyArticle.getPicture1().substring(2);
                        } else {
                            PathImage = MyArticle.getPicture1();
                        }
                        Picasso.with(CurrentContext)
                                .load(PathImage)
                                .into(img);
                        ContentLinearLayout.addView(img);
                        // The top margin of 8 is in pixels, since setMargins passes raw values.
                        setMargins(img, 0, 8, 0, 0);
                    }
                    if (!MyArticle.getTitle().equals("")) {
                        TextView text = new TextView(CurrentContext);
                        text.setText(MyArticle.getTitle());
                        text.setTypeface(Utilities.getCustomTypeFace());
                        text.setTextColor(getResources().getColor(R.color.White));
                        // 14 is in scaled pixels, the default unit of setTextSize(float).
                        text.setTextSize(14);
                        ContentLinearLayout.addView(text);
                        // Called after addView because the TextView has no layout params until the
                        // LinearLayout adds it, and setMargins would then fail on the null params;
                        // the same holds for the WebView below.
                        setMargins(text, 0, 8, 0, 0);
                    }
                    if (!MyArticle.getDescription().equals("")) {
                        WebView web = new WebView(CurrentContext);
                        SetWebView(MyArticle.getDescription(), web);
                        ContentLinearLayout.addView(web);
                        setMargins(web, 0, 8, 0, 0);
                    }
                }
            } else {
                Scrollview.setVisibility(View.GONE);
                Message.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any parse failure, unexpected response type or null field ends here, and any views
            // already added stay hidden inside the ScrollView.
            Scrollview.setVisibility(View.GONE);
            Message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values are pixels; the view must already have margin-capable layout params, which is why
     * each call follows addView.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.setMargins(l, t, r, b);
        v.setLayoutParams(p);
    }


    @Override
    public void LoadError(VolleyError error) {
        // Shows the offline layout inside content_frame with the indicator off; its retry button
        // sends the request again.
        content_frame.setVisibility(View.VISIBLE);
        ShowAvLoadingIndicatorView.setVisibility(View.GONE);
        ShowWifiLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps an HTML fragment in a full page whose style loads a font from the app assets and sets
     * white, justified, right-to-left text with 8px padding.
     */
    private void SetWebView(String HTML, WebView webView) {
        String yourHtmlString = "<html>\n" +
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
                "    color: #fff;\n" +
                "    direction: rtl;\n" +
                "    padding: 8px;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                HTML +
                "</body>\n" +
                "</html>";
        // A transparent background lets the activity's own background show behind the white text.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadDataWithBaseURL("", yourHtmlString, "text/html", "UTF-8", "");
    }
}
