/*
 * Lets the user pick a seller from a list loaded from the server, and returns that choice to the
 * activity that started this screen. onCreate shows a loading dialog and asks for the first seller
 * list with the path suffix "0/1000". The keyboard search action and the search icon both ask for
 * a filtered list. Every response comes back through LoadSuccess or LoadError, and both of them
 * dismiss the dialog. The rows live in sellerViewModelList, which the inner adapter shares.
 * Tapping a row puts the seller's id, full name and market name into a result intent and closes
 * the screen.
 */
package project.taral.ir.Nasb.Activity.Nasb;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.SellerViewModel;

public class SelectSellerActivity extends AppCompatActivity implements ILoadService
{

    private Dialog LoadingDialog;
    private Context context;
    private ArrayList<SellerViewModel> sellerViewModelList;
    private MyCustomAdapter dataAdapter = null;
    private ListView SelectProductOfferListView;
    private ImageView search;
    private EditText EditSearch;
    private TextView Message;
    /**
     * Set to true when any search is sent and never set back to false afterwards. While it is
     * true, LoadSuccess replaces the rows instead of adding to them.
     */
    private boolean IsSearchList = false;
    /**
     * The last encoded search term, kept in a field so both search handlers can write it.
     */
    String TempUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_seller);

        sellerViewModelList = new ArrayList<SellerViewModel>();
        context = this;

        SelectProductOfferListView = findViewById(R.id.SelectProductOfferListView);
        search = findViewById(R.id.search);
        EditSearch = findViewById(R.id.EditSearch);
        EditSearch.setTypeface(Utilities.getCustomTypeFace());
        Message = findViewById(R.id.Message);
        Message.setTypeface(Utilities.getCustomTypeFace());
        Message.setVisibility(View.GONE);


        //dialog loading
        LoadingDialog = new Dialog(context);
        LoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LoadingDialog.setContentView(R.layout.dialog_loading);
        // The dialog is shown before the first request so it covers the first load; only
        // LoadSuccess and LoadError dismiss it.
        LoadingDialog.show();
        IsSearchList = false;


        //call from server
        final DataService dataService = new DataService();
        // The activity is captured here because inside the anonymous listeners `this` means the
        // listener, not the activity.
        final ILoadService iLoadService = this;
        dataService.getService(this, ServiceURL.Seller + "0/1000");


        EditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search key sends a query. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    IsSearchList = true;
                    String SearchText = EditSearch.getText().toString();

                    try
                    {
                        // Spaces become "***" before URL encoding, and URLEncoder leaves '*' as it
                        // is, so "red shoe" is sent as Search/red***shoe.
                        TempUrl = URLEncoder.encode(SearchText.replace(" ", "***"), "utf-8");

                    } catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }

                    LoadingDialog.show();
                    dataService.getService(iLoadService, ServiceURL.Seller + "Search/" + TempUrl);
                    return true;
                }
                return false;
            }

        });

        //On SearchClick
        search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String SearchText = EditSearch.getText().toString();

                try
                {
                    TempUrl = URLEncoder.encode(SearchText.replace(" ", "***"), "utf-8");

                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }

                IsSearchList = true;
                LoadingDialog.show();
                dataService.getService(iLoadService, ServiceURL.Seller + "Search/" + TempUrl);
            }
        });


    }


    /**
     * Parses the response as a Feedback that wraps a seller list. Any cast or parse failure is
     * only printed; the dialog is already dismissed and the rows stay as they were.
     */
    @Override
    public <T> void LoadSuccess(T json)
    {
        LoadingDialog.dismiss();
        try
        {
            Type feedbackType = new TypeToken<Feedback<List<SellerViewModel>>>()
            {
            }.getType();
            Gson gson = new Gson();
            Feedback<List<SellerViewModel>> feedbackModel = gson.fromJson((String) json, feedbackType);
            List<SellerViewModel> list = feedbackModel.getValue();

            if (list != null && list.size() > 0)
            {
                if (list.size() == 0)
                    Message.setVisibility(View.VISIBLE);
                else
                    Message.setVisibility(View.GONE);

                // A search throws away the current rows. The first load adds to a list that is
                // still empty.
                if (IsSearchList)
                    sellerViewModelList.clear();
                sellerViewModelList.addAll(list);
                // A new adapter over the same list is set on each response, and that also redraws
                // the ListView.
                dataAdapter = new MyCustomAdapter(context, R.layout.list_select_product, sellerViewModelList);
                SelectProductOfferListView.setAdapter(dataAdapter);

                SelectProductOfferListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
                    {
                        try
                        {

                            Intent intent = new Intent();
                            // Reads the shared list by position, which matches the adapter's rows
                            // because both use the same ArrayList instance.
                            intent.putExtra("SellerId", String.valueOf(sellerViewModelList.get(position).getId()));
                            intent.putExtra("SellerName", sellerViewModelList.get(position).getName() + " " + sellerViewModelList.get(position).getFamily());
                            intent.putExtra("MarketName", sellerViewModelList.get(position).getMarketName());
                            // The extras are delivered with RESULT_OK to the activity that started
                            // this one. If building them throws, the exception is swallowed and
                            // the screen stays open.
                            setResult(RESULT_OK, intent);
                            finish();

                        } catch (Exception ex)
                        {
                        }
                    }
                });

            } else
            {
                // A null or empty result shows the message and clears all rows, whether it came
                // from a search or from the first load.
                Message.setVisibility(View.VISIBLE);
                sellerViewModelList.clear();
                dataAdapter = new MyCustomAdapter(context, R.layout.list_select_product, sellerViewModelList);
                SelectProductOfferListView.setAdapter(dataAdapter);

            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    @Override
    public void LoadError(VolleyError error)
    {
        LoadingDialog.dismiss();
        Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
    }

    private class MyCustomAdapter extends ArrayAdapter<SellerViewModel>
    {
        private class ViewHolder
        {
            TextView SellerName;
        }

        /**
         * This is the same instance as sellerViewModelList, so changes the activity makes to it
         * show up here.
         */
        private ArrayList<SellerViewModel> sellerList;

        MyCustomAdapter(Context context, int textViewResourceId, ArrayList<SellerViewModel> sellerList)
        {
            super(context, textViewResourceId, sellerList);
            this.sellerList = sellerList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            // A recycled row already carries its holder in its tag, so the text view is looked up
            // only when a row is first inflated.
            if (convertView == null)
            {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.list_select_product, null);
                holder = new ViewHolder();
                holder.SellerName = convertView.findViewById(R.id.ListItemSelectedProductTextView);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            SellerViewModel seller = sellerList.get(position);
            // Each row shows the seller's name and family joined by one space, the same form that
            // goes into the SellerName extra.
            holder.SellerName.setText(seller.getName() + " " + seller.getFamily());
            return convertView;
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }


}
