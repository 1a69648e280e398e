/*
 * Fetches a list of articles from the article service's ByCategory endpoint, shows them in a
 * two-column grid and opens ArticleListActivity for the tapped item. onCreate shows a loading
 * dialog and starts the request. DataService then answers through LoadSuccess or LoadError on this
 * activity, and each of them dismisses the dialog. LoadSuccess switches between the grid frame and
 * the Message text depending on whether the parsed list has items.
 */
package project.taral.ir.Nasb.Activity.Article;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import project.taral.ir.Nasb.Adapter.ArticleGridViewAdapter;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.ArticleViewModel;
import project.taral.ir.Nasb.ViewModel.Feedback;

public class TutorialActivity extends AppCompatActivity implements ILoadService {

    private GridView ArticleGridView;
    private Context CurrentContext;
    private Dialog dialog;
    private FrameLayout product_content_frame;
    private TextView Message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        CurrentContext = this;
        ArticleGridView = findViewById(R.id.ArticleGridView);

        product_content_frame = findViewById(R.id.product_content_frame);
        TextView TitlePage = findViewById(R.id.TitlePage);
        Message = findViewById(R.id.Message);
        TitlePage.setTypeface(Utilities.getCustomTypeFace());
        Message.setTypeface(Utilities.getCustomTypeFace());
        Message.setVisibility(View.GONE);
        // The dialog is built before the request so that either callback can dismiss it. Touching
        // outside also closes it, but nothing here cancels the request.
        dialog = new Dialog(CurrentContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        try {
            // The path segments 1 and -1 are passed as they stand. An exception thrown while
            // starting the request is swallowed, and the dialog then stays up until it is touched
            // away or the activity is destroyed.
            new DataService().getService(TutorialActivity.this, ServiceURL.Article + "ByCategory/" + 1 + "/" + -1);
        } catch (Exception ee) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing again here closes the dialog if no callback has arrived before the activity
        // ends.
        dialog.dismiss();
        // Requests a garbage collection, then calls onLowMemory directly, which here only defers
        // to the superclass.
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public <T> void LoadSuccess(T result) {
        try {
            dialog.dismiss();
            Gson gson = new Gson();
            Type listType = new TypeToken<Feedback<List<ArticleViewModel>>>() {
            }.getType();
            // The result must be the raw JSON string. A different type or malformed JSON throws
            // and lands in the catch, which shows the TryAgain toast.
            final List<ArticleViewModel> ArticleListViewModel = ((Feedback<List<ArticleViewModel>>) gson.fromJson(((String) result), listType)).getValue();
            if (ArticleListViewModel != null) {
                if (ArticleListViewModel.size() > 0) {
                    Message.setVisibility(View.GONE);
                    product_content_frame.setVisibility(View.VISIBLE);
                    // The width returned for factor 1.0, minus 16dp in pixels, is halved for the
                    // two columns. For example, 1080 px and 48 px for 16dp give 1032, so each cell
                    // gets 516.
                    int width= Utilities.GetWidthAccordingToScreen(this, 1.0)-(int)Utilities.ConvertDpToPixel(16,this);
                    ArticleGridView.setNumColumns(2);
                    ArticleGridViewAdapter adapter=new ArticleGridViewAdapter(CurrentContext,R.layout.item_grid_article,ArticleListViewModel,width/2);
                    ArticleGridView.setAdapter(adapter);
                    ArticleGridView.invalidateViews();
                    invalidateOptionsMenu();
                    // The listener captures the same list the adapter shows, so position maps
                    // directly to an article. That article's id goes as the ParentId extra.
                    ArticleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            int ArticleId = ArticleListViewModel.get(position).getId();
                            Intent i = new Intent(CurrentContext, ArticleListActivity.class);
                            i.putExtra("ParentId", ArticleId);
                            CurrentContext.startActivity(i);
                        }
                    });
                }
                else
                {
                    // An empty list and a null value are handled the same way: the grid frame is
                    // hidden and Message is shown.
                    product_content_frame.setVisibility(View.GONE);
                    Message.setVisibility(View.VISIBLE);
                }
            } else {
                product_content_frame.setVisibility(View.GONE);
                Message.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Toast.makeText(CurrentContext, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void LoadError(VolleyError error) {
        dialog.dismiss();
        NetworkResponse response = error.networkResponse;
        // Only 403 and 401 get a toast. Any other status, or a missing response, hides the grid
        // frame but leaves Message hidden.
        if (response != null && response.statusCode == 403) {
            Toast.makeText(CurrentContext, getResources().getString(R.string.PermissionDenied), Toast.LENGTH_SHORT).show();
        } else if (response != null && response.statusCode == 401) {
            Toast.makeText(CurrentContext, getResources().getString(R.string.WrongUsernamePassword), Toast.LENGTH_SHORT).show();
        } else {
            product_content_frame.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        Runtime.getRuntime().gc();
        onLowMemory();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the options menu each time the activity returns to the front.
        invalidateOptionsMenu();
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        invalidateOptionsMenu();
    }
}
