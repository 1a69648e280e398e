/*
 * Shows the details of one installation record fetched from the server. onCreate reads the integer
 * "Id" extra, shows a loading dialog and asks DataService to fetch ServiceURL.AfterSalesService
 * plus that id, with this activity as the ILoadService callback. Both LoadSuccess and LoadError
 * close the dialog. On success the JSON string is parsed by Gson into
 * Feedback<ServiceGetViewModel>, the header and customer TextViews are filled, and AddSeller and
 * AddProduct build one row per seller and product in code. Those rows are appended to the three
 * LinearLayouts and use the row height and text size that onCreate prepares before the request
 * starts.
 */
package project.taral.ir.Nasb.Activity.Nasb;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.SellerViewModel;
import project.taral.ir.Nasb.ViewModel.ServiceDetailsViewModel;
import project.taral.ir.Nasb.ViewModel.ServiceGetViewModel;

public class GetNasbActivity extends AppCompatActivity implements ILoadService {
    /**
     * Shown in onCreate just before the request and dismissed first thing in both callbacks, so it
     * stays up exactly while the request is pending.
     */
    private Dialog LoadingDialog;
    private Context context;
    private TextView DateNasb, MobileCustomer, PhoneCustomer, NumberNasb, AddressCustomer, UserNameCustomer;
    private LinearLayout SerialLinearLayout, ProductNameLinearLayout, SellerLinearLayout;
    /**
     * Passed to TextView.setTextSize(float), which reads the value in scaled pixels (sp).
     */
    private int TextSize = 14;
    /**
     * Row height in pixels for every view built by AddSeller and AddProduct. It is set once in
     * onCreate, so those methods must not run before onCreate.
     */
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_nasb);

        context = this;
        //***************************************************************LoadingDialog
        LoadingDialog = new Dialog(context);
        // A Dialog's window features must be requested before its content view is set, so this
        // order is required.
        LoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LoadingDialog.setContentView(R.layout.dialog_loading);

        // Converted once from 35 dp by Utilities, so seller and product rows have the same pixel
        // height and line up across columns.
        height = (int) Utilities.ConvertDpToPixel(35, context);

        SerialLinearLayout = findViewById(R.id.SerialLinearLayout);
        ProductNameLinearLayout = findViewById(R.id.ProductNameLinearLayout);
        SellerLinearLayout = findViewById(R.id.SellerLinearLayout);

        NumberNasb = findViewById(R.id.NumberNasb);
        DateNasb = findViewById(R.id.DateNasb);
        UserNameCustomer = findViewById(R.id.UserNameCustomer);
        MobileCustomer = findViewById(R.id.MobileCustomer);
        PhoneCustomer = findViewById(R.id.PhoneCustomer);
        AddressCustomer = findViewById(R.id.AddressCustomer);
        TextView TitlePage = findViewById(R.id.TitlePage);
        TextView TitleCustomer = findViewById(R.id.TitleCustomer);
        TextView TitleUserNameCustomer = findViewById(R.id.TitleUserNameCustomer);
        TextView TitleMobileCustomer = findViewById(R.id.TitleMobileCustomer);
        TextView TitlePhoneCustomer = findViewById(R.id.TitlePhoneCustomer);
        TextView TitleProduct = findViewById(R.id.TitleProduct);
        TextView SerialTextView = findViewById(R.id.SerialTextView);
        TextView ProductNameTitleTextView = findViewById(R.id.ProductNameTitleTextView);
        TextView TitleSellerTextView = findViewById(R.id.TitleSellerTextView);
        TextView MarketNameTextView = findViewById(R.id.MarketNameTextView);
        TextView UserSellerTextView = findViewById(R.id.UserSellerTextView);

        TitlePage.setTypeface(Utilities.getCustomTypeFace());
        NumberNasb.setTypeface(Utilities.getCustomTypeFace());
        DateNasb.setTypeface(Utilities.getCustomTypeFace());
        TitleCustomer.setTypeface(Utilities.getCustomTypeFace());
        TitleUserNameCustomer.setTypeface(Utilities.getCustomTypeFace());
        UserNameCustomer.setTypeface(Utilities.getCustomTypeFace());
        TitleMobileCustomer.setTypeface(Utilities.getCustomTypeFace());
        MobileCustomer.setTypeface(Utilities.getCustomTypeFace());
        TitlePhoneCustomer.setTypeface(Utilities.getCustomTypeFace());
        PhoneCustomer.setTypeface(Utilities.getCustomTypeFace());
        AddressCustomer.setTypeface(Utilities.getCustomTypeFace());
        TitleProduct.setTypeface(Utilities.getCustomTypeFace());
        SerialTextView.setTypeface(Utilities.getCustomTypeFace());
        ProductNameTitleTextView.setTypeface(Utilities.getCustomTypeFace());
        TitleSellerTextView.setTypeface(Utilities.getCustomTypeFace());
        MarketNameTextView.setTypeface(Utilities.getCustomTypeFace());
        UserSellerTextView.setTypeface(Utilities.getCustomTypeFace());

        // getInt returns 0 when the "Id" key is absent. The value is appended directly to the URL,
        // so id 57 requests AfterSalesService + "57".
        int id = getIntent().getExtras().getInt("Id");

        LoadingDialog.show();

        // Any exception while creating or starting the request is caught and ignored.
        try {
            DataService dataService = new DataService();
            dataService.getService(this, ServiceURL.AfterSalesService + id);
        } catch (Exception e) {
        }
    }

    @Override
    public <T> void LoadSuccess(T data) {
        // Dismissed before parsing, so the dialog closes whether parsing succeeds, fails or the
        // record is missing.
        LoadingDialog.dismiss();
        try {
            Gson g = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
            // ServiceGetViewModel inside Feedback instead of a plain map.
            Type collectionType = new TypeToken<Feedback<ServiceGetViewModel>>() {
            }.getType();
            // The callback data is cast to String. A non-String value throws ClassCastException,
            // which the catch below turns into the retry toast.
            Feedback<ServiceGetViewModel> myResponse = g.fromJson((String) data, collectionType);
            // A null value means the server returned no record, and its message is shown instead.
            if (myResponse.getValue() != null) {
                NumberNasb.setText("شماره نصب: " + myResponse.getValue().getId());
                DateNasb.setText("تاریخ نصب: " + myResponse.getValue().getCreatedDatePersian());
                // The management user name is used only when both name and family are empty. A
                // null name or family counts as empty.
                if (myResponse.getValue().getCustomer().getName() == null) myResponse.getValue().getCustomer().setName("");
                if (myResponse.getValue().getCustomer().getFamily() == null) myResponse.getValue().getCustomer().setFamily("");
                if (myResponse.getValue().getCustomer().getName().equals("") && myResponse.getValue().getCustomer().getFamily().equals(""))
                    UserNameCustomer.setText(myResponse.getValue().getUserNameManagment());
                else
                    UserNameCustomer.setText((myResponse.getValue().getCustomer().getName() + " " + myResponse.getValue().getCustomer().getFamily()));
                // The customer's username fills the mobile field.
                MobileCustomer.setText(myResponse.getValue().getCustomer().getUsername());
                // A null or empty phone shows a fixed placeholder label instead of a blank field.
                if (myResponse.getValue().getCustomer().getPhone() == null || myResponse.getValue().getCustomer().getPhone().equals(""))
                    PhoneCustomer.setText("ثبت نشده");
                else
                    PhoneCustomer.setText(myResponse.getValue().getCustomer().getPhone());
                AddressCustomer.setText(myResponse.getValue().getAddresses());
                // Each seller's name and family are joined with one space. The rows are appended
                // without clearing SellerLinearLayout first, so each successful load adds its rows
                // after any that already exist.
                for (int i = 0; i < myResponse.getValue().getSellerViewModelList().size(); i++)
                    AddSeller((myResponse.getValue().getSellerViewModelList().get(i).getName() + " " + myResponse.getValue().getSellerViewModelList().get(i).getFamily()), myResponse.getValue().getSellerViewModelList().get(i).getMarketName());
                // Each product adds one entry to the serial column and one to the name column, so
                // index i in both columns describes the same product.
                for (int i = 0; i < myResponse.getValue().getServiceDetailsList().size(); i++)
                    AddProduct(myResponse.getValue().getServiceDetailsList().get(i).getProductName(), myResponse.getValue().getServiceDetailsList().get(i).getSerial());

            } else {
                // The server's message is shown when it returns no record.
                Toast.makeText(context, myResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure lands here, including a null customer or list. Fields filled before the
            // failure keep their new text.
            Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void LoadError(VolleyError error) {
        LoadingDialog.dismiss();
        Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one horizontal row in SellerLinearLayout holding the market name and the seller name.
     * Both children have weight 1, so each takes half of the row width.
     */
    private void AddSeller(String Name, String Market) {
        LinearLayout Parent = new LinearLayout(context);
        Parent.setOrientation(LinearLayout.HORIZONTAL);
        // The row is attached first and its layout params are replaced below. setMargins only
        // works once the view has MarginLayoutParams, which LinearLayout.LayoutParams are.
        SellerLinearLayout.addView(Parent);
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        Parent.setLayoutParams(rowLayoutParams);
        // Margins go through setLayoutParams in raw pixels, not dp: an 8 px gap above each row.
        this.setMargins(Parent, 0, 8, 0, 0);
        Parent.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

        TextView MarketNameTextView = new TextView(context);
        // MATCH_PARENT width with equal weight 1 on both children splits the row width evenly.
        LinearLayout.LayoutParams MarketNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height, 1);
        MarketNameTextView.setLayoutParams(MarketNameLayoutParams);
        MarketNameTextView.setText(Market);
        MarketNameTextView.setTypeface(Utilities.getCustomTypeFace());
        MarketNameTextView.setTextColor(getResources().getColor(R.color.TextLabelColor85));
        MarketNameTextView.setTextSize(TextSize);
        Parent.addView(MarketNameTextView);
        MarketNameTextView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        setMargins(MarketNameTextView, 0, 0, 4, 0);

        TextView SellerNameTextView = new TextView(context);
        LinearLayout.LayoutParams SellerNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height, 1);
        SellerNameTextView.setLayoutParams(SellerNameLayoutParams);
        SellerNameTextView.setText(Name);
        SellerNameTextView.setTypeface(Utilities.getCustomTypeFace());
        SellerNameTextView.setTextColor(getResources().getColor(R.color.TextLabelColor85));
        SellerNameTextView.setTextSize(TextSize);
        Parent.addView(SellerNameTextView);
        SellerNameTextView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
    }

    /**
     * Adds one fixed-height TextView to each of the serial and product-name columns. Both use the
     * same height, so row i in the two columns stays aligned.
     */
    private void AddProduct(String ProductName, String ProductSerial) {
        TextView ProductSerialTextView = new TextView(context);
        LinearLayout.LayoutParams ProductSerialLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        ProductSerialTextView.setLayoutParams(ProductSerialLayoutParams);
        ProductSerialTextView.setText(ProductSerial);
        ProductSerialTextView.setTypeface(Utilities.getCustomTypeFace());
        ProductSerialTextView.setTextColor(getResources().getColor(R.color.TextLabelColor85));
        ProductSerialTextView.setTextSize(TextSize);
        ProductSerialTextView.setHintTextColor(getResources().getColor(R.color.TextLabelColor85));
        // The hint label is what shows when the serial text is null or empty.
        ProductSerialTextView.setHint("سریال");
        SerialLinearLayout.addView(ProductSerialTextView);
        ProductSerialTextView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

        TextView ProductNameTextView = new TextView(context);
        LinearLayout.LayoutParams ProductNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        ProductNameTextView.setLayoutParams(ProductNameLayoutParams);
        ProductNameTextView.setText(ProductName);
        ProductNameTextView.setTypeface(Utilities.getCustomTypeFace());
        ProductNameTextView.setTextColor(getResources().getColor(R.color.TextLabelColor85));
        ProductNameTextView.setTextSize(TextSize);
        // Single-line text keeps a long product name from wrapping past the fixed row height,
        // which would break alignment with the serial column.
        ProductNameTextView.setSingleLine(true);
        ProductNameLinearLayout.addView(ProductNameTextView);
        ProductNameTextView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
    }

    /**
     * Casts the view's current layout params. The view must already have MarginLayoutParams set,
     * or the cast fails. Both callers set LinearLayout.LayoutParams before calling this. The
     * values are pixels.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        p.setMargins(left, top, right, bottom);
        view.setLayoutParams(p);
    }
}
