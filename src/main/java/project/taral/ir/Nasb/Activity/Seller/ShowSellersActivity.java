/*
 * Lists sellers in a vertical RecyclerView. onCreate binds the views, shows a loading dialog and
 * starts a DataService request. DataService reports back through this activity's ILoadService
 * callbacks, and both LoadSuccess and LoadError dismiss the dialog first. LoadSuccess parses the
 * JSON reply into a Feedback wrapper of SellerViewModel items and hands them to a
 * ShowSellerRecyclerViewAdapter, while the Message view marks an empty or missing list. When a
 * screen started with request code 1 returns RESULT_OK, the returned seller is passed to that
 * adapter, so a successful load must have created it by then.
 */
package project.taral.ir.Nasb.Activity.Seller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import project.taral.ir.Nasb.Adapter.ShowSellerRecyclerViewAdapter;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.SellerViewModel;

public class ShowSellersActivity extends AppCompatActivity implements ILoadService {

    /**
     * Stays null until the first successful load; onActivityResult calls into it, so it depends on
     * LoadSuccess having run.
     */
    private ShowSellerRecyclerViewAdapter showSellerRecyclerViewAdapter = null;
    private Context context;
    private Dialog LoadingDialog;
    /**
     * Empty-state text, shown only when the reply has no sellers or no value at all.
     */
    private TextView Message;
    private RecyclerView ShowSellerRecyclerView = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_sellers);

        // bind
        context = this;
        TextView TitlePage = findViewById(R.id.TitlePage);
        TitlePage.setTypeface(Utilities.getCustomTypeFace());
        Message = findViewById(R.id.Message);
        Message.setTypeface(Utilities.getCustomTypeFace());
        ShowSellerRecyclerView = findViewById(R.id.ShowSellerRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        ShowSellerRecyclerView.setLayoutManager(layoutManager);
        // Hidden at start so it appears only after a reply has been judged empty.
        Message.setVisibility(View.GONE);
        LoadingDialog = new Dialog(context);
        LoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LoadingDialog.setContentView(R.layout.dialog_loading);

        // The dialog is shown before the request so that either callback can close it. An
        // exception thrown while starting the request is swallowed here.
        try {
            LoadingDialog.show();
            // The request URL is ServiceURL.Seller followed by the path segments "0" and "1000".
            new DataService().getService(this, ServiceURL.Seller + "0" + "/" + "1000");
        } catch (Exception ignored) {
        }
    }

    @Override
    public <T> void LoadSuccess(T result) {
        // Dismissed before parsing so the dialog closes whether or not the parse succeeds.
        LoadingDialog.dismiss();
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a List
            // of SellerViewModel inside the Feedback rather than untyped maps.
            Type collectionType = new TypeToken<Feedback<List<SellerViewModel>>>() {
            }.getType();
            // The result is cast to String. A non-string result or malformed JSON throws and lands
            // in the catch below.
            Feedback<List<SellerViewModel>> Seller = gson.fromJson((String) result, collectionType);
            // A null value and an empty list both show Message. An empty list still gets an
            // adapter, so a reply with value [] shows the message over a list of zero rows.
            if (Seller.getValue() != null) {
                if (Seller.getValue().size() == 0)
                    Message.setVisibility(View.VISIBLE);
                else
                    Message.setVisibility(View.GONE);
                // Each successful load replaces any earlier adapter.
                showSellerRecyclerViewAdapter = new ShowSellerRecyclerViewAdapter(ShowSellersActivity.this, Seller.getValue(), ShowSellerRecyclerView);
                ShowSellerRecyclerView.setAdapter(showSellerRecyclerViewAdapter);
                showSellerRecyclerViewAdapter.notifyDataSetChanged();
                ShowSellerRecyclerView.invalidate();
            } else
                Message.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            // A parse or binding failure gives the same TryAgain toast as a network error.
            Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void LoadError(VolleyError volleyError) {
        LoadingDialog.dismiss();
        // A Volley error closes the dialog and shows only a toast; the list is left as it was.
        Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. The result intent carries one seller as
        // JSON under the "ViewModel" extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String json =  data.getStringExtra("ViewModel");
                Gson gson = new Gson();
                SellerViewModel ViewModel = gson.fromJson(json, new TypeToken<SellerViewModel>() {
                }.getType());
                // What SetViewModel changes in the list is decided inside
                // ShowSellerRecyclerViewAdapter.
                showSellerRecyclerViewAdapter.SetViewModel(ViewModel);

            }
        }
    }
}
