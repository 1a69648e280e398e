/*
 * Shows a list of after-sales service records fetched from the server in a RecyclerView, with a
 * search box that asks for a filtered list. onCreate connects the keyboard search action and the
 * search icon to the search endpoint. It then shows the loading dialog and asks for the full list
 * with the "IsAdmin/false" suffix. Every response comes back through LoadSuccess or LoadError, and
 * both of them dismiss the dialog. LoadSuccess either puts in a new adapter or, when there is
 * nothing to show, hides the list and shows the message.
 */
package project.taral.ir.Nasb.Activity.Nasb;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

import project.taral.ir.Nasb.Adapter.ShowNasbRecyclerViewAdapter;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.ServiceGetViewModel;

public class ShowNasbCompleteActivity extends AppCompatActivity implements ILoadService
{

    private Dialog LoadingDialog;
    private Context context;
    private TextView Message;
    private boolean IsSearchList = false;
    private ImageView search;
    private EditText EditSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_nasb_complete);

        context = this;

        TextView TitlePage = findViewById(R.id.TitlePage);
        TitlePage.setTypeface(Utilities.getCustomTypeFace());

        Message = findViewById(R.id.Message);
        Message.setTypeface(Utilities.getCustomTypeFace());

        search = findViewById(R.id.search);

        EditSearch = findViewById(R.id.EditSearch);
        EditSearch.setTypeface(Utilities.getCustomTypeFace());

        Message.setVisibility(View.GONE);

        //dialog loading
        LoadingDialog = new Dialog(context);
        LoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LoadingDialog.setContentView(R.layout.dialog_loading);

        final DataService dataServices = new DataService();
        // The activity is captured because inside the anonymous listeners `this` means the
        // listener.
        final ILoadService iLoadService = this;

        EditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    IsSearchList = true;
                    String SearchText = EditSearch.getText().toString();
                    String TempUrl = "";
                    try
                    {
                        // Spaces become "***" before URL encoding, and '*' stays unencoded, so
                        // "red shoe" is sent as red***shoe.
                        TempUrl = URLEncoder.encode(SearchText.replace(" ", "***"), "utf-8");

                    } catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                    LoadingDialog.show();
                    // The encoded term goes between the search base URL and a fixed "/false"
                    // segment.
                    dataServices.getService(iLoadService, ServiceURL.AfterSalesServiceSearch + TempUrl + "/false");
                    return true;
                }
                return false;
            }

        });
        search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String SearchText = EditSearch.getText().toString();
                String TempUrl = "";
                try
                {
                    TempUrl = URLEncoder.encode(SearchText.replace(" ", "***"), "utf-8");

                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                IsSearchList = true;
                LoadingDialog.show();
                dataServices.getService(iLoadService, ServiceURL.AfterSalesServiceSearch + TempUrl + "/false");
            }
        });

        // The dialog is shown before the first request so it is up while the full list loads.
        LoadingDialog.show();
        try
        {
            IsSearchList = false;

            dataServices.getService(this, ServiceURL.AfterSalesService + "IsAdmin/false");
        } catch (Exception e)
        {

        }
    }

    /**
     * Parses the JSON string as a Feedback that wraps a list of ServiceGetViewModel. A response
     * that parses to null, or that is not a string, throws inside the try and ends in the retry
     * toast.
     */
    @Override
    public <T> void LoadSuccess(T json)
    {
        LoadingDialog.dismiss();

        try
        {
            Gson gson = new Gson();
            Type NewListOfNasbType = new TypeToken<Feedback<List<ServiceGetViewModel>>>()
            {
            }.getType();
            Feedback<List<ServiceGetViewModel>> newListOfNasb = gson.fromJson((String) json, NewListOfNasbType);
            RecyclerView RecyclerView = findViewById(R.id.ShowNasbRecyclerView);

            // The RecyclerView is looked up again and given a new layout manager on every
            // response.
            RecyclerView.setLayoutManager(new LinearLayoutManager(context));

            // A null value and an empty list are treated the same way: the message is shown and
            // the list is hidden.
            if (newListOfNasb.getValue() != null)
            {
                if (newListOfNasb.getValue().size() == 0)
                {
                    Message.setVisibility(View.VISIBLE);
                    RecyclerView.setVisibility(View.GONE);

                } else
                {
                    Message.setVisibility(View.GONE);
                    RecyclerView.setVisibility(View.VISIBLE);

                    List<ServiceGetViewModel> list = newListOfNasb.getValue();
                    // Each result gets a new adapter, so search results replace the earlier rows
                    // instead of being added to them.
                    RecyclerView.setAdapter(new ShowNasbRecyclerViewAdapter(ShowNasbCompleteActivity.this, list));
                }

            } else
            {
                Message.setVisibility(View.VISIBLE);
                RecyclerView.setVisibility(View.GONE);
            }

        } catch (Exception e)
        {
            Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void LoadError(VolleyError error)
    {
        LoadingDialog.dismiss();
        // A network failure shows the same retry toast as a parse failure, and the current list is
        // left unchanged.
        Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
    }
}
