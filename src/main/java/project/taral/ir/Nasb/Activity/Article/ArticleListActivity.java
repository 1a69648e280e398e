/*
 * Lists the articles of one category, chosen by the ParentId extra, in a two-column grid, and
 * opens ArticleDetailsActivity for a tapped item. onCreate shows a loading dialog and requests
 * ServiceURL.Article + "ByCategory/1/" + ParentId, with this activity as the ILoadService.
 * LoadSuccess parses a Feedback list and either fills the grid or shows the Message text;
 * LoadError reports 403 and 401 with a toast. The dialog field is shared by onCreate, both
 * callbacks and onDestroy.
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

public class ArticleListActivity extends AppCompatActivity implements ILoadService {

    private Context CurrentContext;

    private FrameLayout product_content_frame;
    private GridView ArticleGridView;
    private TextView Message;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        CurrentContext = this;
        ArticleGridView = findViewById(R.id.ArticleGridView);
        product_content_frame = findViewById(R.id.product_content_frame);

        // fonts
        TextView TitlePage = findViewById(R.id.TitlePage);
        TitlePage.setTypeface(Utilities.getCustomTypeFace());

        Message = findViewById(R.id.Message);
        Message.setTypeface(Utilities.getCustomTypeFace());

        // Message stays hidden until a reply shows the list to be empty or missing.
        Message.setVisibility(View.GONE);

        dialog = new Dialog(CurrentContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(true);
        // Example: ParentId 4 requests ServiceURL.Article + "ByCategory/1/4".
        final int ParentId = (getIntent().getExtras().getInt("ParentId"));
        dialog.show();
        try {
            new DataService().getService(this, ServiceURL.Article + "ByCategory/1/" + ParentId);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if the activity is destroyed before any reply arrives.
        dialog.dismiss();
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
            // Any exception below leaves the grid as it was and shows the TryAgain toast.
            dialog.dismiss();
            Gson gson = new Gson();
            Type ListType = new TypeToken<Feedback<List<ArticleViewModel>>>() {
            }.getType();
            Feedback<List<ArticleViewModel>> feedback = gson.fromJson((String) Result, ListType);
            final List<ArticleViewModel> articleViewModels = feedback.getValue();
            // A null list and an empty list get the same result: the grid frame is hidden and the
            // Message text is shown.
            if (articleViewModels != null) {
                if (articleViewModels.size() > 0) {
                    Message.setVisibility(View.GONE);
                    product_content_frame.setVisibility(View.VISIBLE);

                    // Each column is half the screen width minus 16dp of margin. For example, if
                    // the width helper returns 1080 and 16dp converts to 48 px, width is 1032 and
                    // each column is 516 px.
                    int width = Utilities.GetWidthAccordingToScreen(this, 1.0) - (int) Utilities.ConvertDpToPixel(16.0F, this);
                    int ColumnWidth = width / 2;
                    ArticleGridView.setNumColumns(2);
                    // The adapter and the click listener read the same list, so a grid position
                    // maps to the matching article.
                    ArticleGridViewAdapter adapter = new ArticleGridViewAdapter(CurrentContext, R.layout.item_grid_article_list, articleViewModels, ColumnWidth);
                    ArticleGridView.setAdapter(adapter);
                    ArticleGridView.invalidateViews();
                    invalidateOptionsMenu();
                    ArticleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Only the article Id is passed; ArticleDetailsActivity fetches the
                            // rest itself with that Id.
                            int Id = articleViewModels.get(position).getId();
                            Intent intent = new Intent(CurrentContext, ArticleDetailsActivity.class);
                            intent.putExtra("Id", Id);
                            CurrentContext.startActivity(intent);
                        }

                    });
                } else {
                    product_content_frame.setVisibility(View.GONE);
                    Message.setVisibility(View.VISIBLE);
                }
            } else {
                product_content_frame.setVisibility(View.GONE);
                Message.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
            Toast.makeText(CurrentContext, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void LoadError(VolleyError Error) {
        dialog.dismiss();
        if (Error.networkResponse != null && Error.networkResponse.statusCode == 403) {
            Toast.makeText(CurrentContext, getResources().getString(R.string.PermissionDenied), Toast.LENGTH_SHORT).show();
        } else if (Error.networkResponse != null && Error.networkResponse.statusCode == 401) {
            Toast.makeText(CurrentContext, getResources().getString(R.string.WrongUsernamePassword), Toast.LENGTH_SHORT).show();
        } else {
            // Any failure other than 403 or 401, including no response at all, hides the grid
            // without showing a message or toast.
            product_content_frame.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests garbage collection on each stop, then calls onLowMemory, which only passes to
        // the superclass.
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        invalidateOptionsMenu();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        invalidateOptionsMenu();
    }
}
