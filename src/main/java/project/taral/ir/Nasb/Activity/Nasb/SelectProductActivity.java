/*
 * Lets the user pick a product from a server-loaded list and returns its id and name to the
 * calling activity. onCreate reads the "ParentId" and "IsPanel" extras, loads all products under
 * ParentId through ProductService, and wires both the keyboard search action and the search icon
 * to SearchProduct. Every request shows the loading dialog and reports back through LoadSuccess or
 * LoadError. LoadSuccess rebuilds the adapter over productsList; choosing a row sets RESULT_OK
 * with "ProductId" and "ProductName" extras and finishes. IsSearchList, set by whoever starts a
 * request, tells LoadSuccess whether to replace or append.
 */
package project.taral.ir.Nasb.Activity.Nasb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.ProductService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.IPostService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.AbstractProductViewModel;

public class SelectProductActivity extends AppCompatActivity
        implements ILoadService , IPostService {

    private Context context;
    private ListView SelectProductOfferListView;
    IPostService iPostService;
    private Dialog LoadingDialog;
    /**
     * Backing list shared by the adapter and the item click listener. A clicked position indexes
     * straight into it.
     */
    ArrayList<AbstractProductViewModel> productsList ;
    MyCustomAdapter dataAdapter = null;
    private TextView Message ;
    EditText EditSearch ;
    ImageView search;
    /**
     * True when the activity is created, so the initial load in onCreate always runs.
     */
    private boolean Continue = true;
    public boolean isSearch = false;
    /**
     * Holds the last encoded search term. If encoding throws, it keeps its previous value.
     */
    String TempUrl = "" ;
    /**
     * True for search requests so LoadSuccess replaces the list; false for the initial load, which
     * appends.
     */
    private boolean IsSearchList = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product);
        productsList = new ArrayList<>();
        String ParentId = getIntent().getExtras().getString("ParentId");
        boolean IsPanel = getIntent().getExtras().getBoolean("IsPanel");
        context = this;
        SelectProductOfferListView = findViewById(R.id.SelectProductOfferListView);
        search = findViewById(R.id.search);
        EditSearch = findViewById(R.id.EditSearch);
        Message = findViewById(R.id.Message);
        EditSearch.setTypeface(Utilities.getCustomTypeFace());
        Message.setTypeface(Utilities.getCustomTypeFace());
        Message.setVisibility(View.GONE);

        LoadingDialog = new Dialog(context);
        LoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LoadingDialog.setContentView(R.layout.dialog_loading);

        ProductService productService = new ProductService();
        ILoadService iLoadService = this ;

        // Only the IME search action starts a query. Returning true consumes it, and other actions
        // return false so default handling continues.
        EditSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                IsSearchList = true;
                try {
                    // Spaces become "***" before URL-encoding. URLEncoder leaves '*' unencoded, so
                    // "ab cd" becomes "ab***cd".
                    TempUrl = URLEncoder.encode(EditSearch.getText().toString().replace(" ", "***"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LoadingDialog.show();
                // The URL is SearchProduct + term + "/" + IsPanel, e.g. SearchProduct +
                // "ab***cd/true".
                productService.SearchProduct(iLoadService, ServiceURL.SearchProduct + TempUrl + "/" + IsPanel);
                return true;
            }
            return false;
        });

        // The icon runs the same search as the keyboard action, using the current text of
        // EditSearch.
        search.setOnClickListener(view -> {
            String content = EditSearch.getText().toString();
            try {
                TempUrl=URLEncoder.encode(content.replace(" ", "***"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            IsSearchList=true;
            LoadingDialog.show();
            productService.SearchProduct(iLoadService,ServiceURL.SearchProduct+TempUrl+"/"+IsPanel);
        });

        iPostService = this ;
        if (Continue) {
            LoadingDialog.show();
            isSearch=false;
            try {
                IsSearchList=false;
                // The first load runs with IsSearchList false, so results are appended to the
                // empty list.
                productService.getAllProduct(this, ParentId);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public <T> void LoadSuccess(T data) {
        LoadingDialog.dismiss();
        try {
            // Unchecked raw cast. Data of the wrong type throws and is only logged by the catch.
            List<AbstractProductViewModel> tempProductList = (List) data;
            if (tempProductList != null && tempProductList.size() > 0) {
                Message.setVisibility(View.GONE);
                if (tempProductList.size() == 0)
                    Continue = false;
                // Search results replace the list; other loads append to it.
                if(IsSearchList)
                    productsList.clear();
                productsList.addAll(tempProductList);
                // A new adapter is built over the same productsList each time, so ListView
                // positions match productsList indexes.
                dataAdapter = new MyCustomAdapter(context,
                        R.layout.list_select_product, productsList);
                SelectProductOfferListView.setAdapter(dataAdapter);
                SelectProductOfferListView.setOnItemClickListener((arg0, arg1, position, arg3) -> {
                    try {
                        Intent i = new Intent();
                        // The numeric id is sent back as a String extra.
                        i.putExtra("ProductId", String.valueOf(productsList.get(position).getId()));
                        i.putExtra("ProductName", productsList.get(position).getName());
                        setResult(Activity.RESULT_OK, i);
                        finish();
                    } catch (Exception e1) {
                    }
                });
            } else {
                // A null or empty result clears the list, rebinds an empty adapter and shows the
                // no-result Message. This happens for both searches and the initial load.
                productsList.clear();
                dataAdapter = new MyCustomAdapter(context, R.layout.list_select_product, productsList);
                SelectProductOfferListView.setAdapter(dataAdapter);
                Message.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void LoadError(VolleyError error) {
        LoadingDialog.dismiss();
        Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
    }

    @Override
    public <T> void PostSuccess(T data){
        // Closes the dialog and finishes without setting a result.
        LoadingDialog.dismiss();
        this.finish();
    }

    @Override
    public void PostError(VolleyError error){
        LoadingDialog.dismiss();
        // networkResponse is null when no HTTP reply arrived, such as on a timeout, and that case
        // falls to the generic retry toast. 403 maps to permission denied and 401 to wrong
        // credentials.
        if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
            Toast.makeText(context, getResources().getString(R.string.PermissionDenied), Toast.LENGTH_SHORT).show();
        } else if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            Toast.makeText(context, getResources().getString(R.string.WrongUsernamePassword), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds each product's trimmed name to the list_select_product row layout. productList is the
     * same instance as the activity's productsList.
     */
    private class MyCustomAdapter extends ArrayAdapter<AbstractProductViewModel> {
        private ArrayList<AbstractProductViewModel> productList;
        MyCustomAdapter(Context context, int textViewResourceId,
                        ArrayList<AbstractProductViewModel> productList) {
            super(context, textViewResourceId, productList);
            this.productList = productList;
        }

        private class ViewHolder {
            TextView ProductName;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // once per inflated row.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.list_select_product, null);
                holder = new ViewHolder();
                holder.ProductName = convertView.findViewById(R.id.ListItemSelectedProductTextView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AbstractProductViewModel product = productList.get(position);
            holder.ProductName.setText(product.getName().trim());
            return convertView;
        }
    }
}
