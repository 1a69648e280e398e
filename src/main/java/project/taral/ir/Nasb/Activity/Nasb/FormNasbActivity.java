/*
 * Collects one installation record and posts it to the server as JSON. The record holds picked
 * phone products with serial numbers, an optional panel, picked sellers, the customer's name and
 * mobile number, and an address entered in a dialog. Product, panel and seller pickers and the
 * barcode scanner return through onActivityResult, keyed by the request-code constants. The county
 * and city spinners are filled from a list that DataService loads and hands back through
 * LoadSuccess. Per product row, six parallel lists hold entries at the same index, and row button
 * tags store that index. Send validates the form, builds a ServiceViewModel and posts it;
 * PostSuccess and PostError close the loading dialog and report the outcome.
 */
package project.taral.ir.Nasb.Activity.Nasb;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import project.taral.ir.Nasb.Activity.Barcode.BarcodeReaderActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.CustomToastView;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.IPostService;
import project.taral.ir.Nasb.Share.MessageType;
import project.taral.ir.Nasb.Share.PersianReshape;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.AddressViewModel;
import project.taral.ir.Nasb.ViewModel.AllAddressViewModel;
import project.taral.ir.Nasb.ViewModel.CityViewModel;
import project.taral.ir.Nasb.ViewModel.CountyViewModel;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.ServiceDetailsViewModel;
import project.taral.ir.Nasb.ViewModel.ServiceViewModel;
import project.taral.ir.Nasb.ViewModel.UserViewModel;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Acts as its own ILoadService and IPostService, so DataService results for the counties list and
 * for the final post arrive in the LoadSuccess/LoadError and PostSuccess/PostError methods below.
 */
public class FormNasbActivity extends AppCompatActivity implements ILoadService, IPostService {
    /**
     * Request codes for startActivityForResult. onActivityResult tells results apart only by these
     * values, so they must stay distinct from one another.
     */
    private static final int Seller = 13;
    private static final int Product = 66;
    private static final int Panel = 67;
    private static final int MapID = 9;
    private static final int Barcode = 31;
    /**
     * Passed as the request code of the camera permission request in askForPermission, not used
     * with startActivityForResult.
     */
    static final Integer CAMERA = 5;

    private Context context;
    /**
     * Fixed height in pixels for the rows that AddSeller and AddProduct build in code, taken from
     * Utilities.ConvertDpToPixel(45, this) in onCreate.
     */
    private int height;
    /**
     * Reference to this activity, handed to DataService.PostService as the callback target from
     * inside Send.
     */
    private IPostService iPostService;

    private TextView PanelNameTextView;
    private LinearLayout ProductLinearLayout, SellerLinearLayout;
    /**
     * Shown just before the post in Send and dismissed in both PostSuccess and PostError.
     */
    private Dialog LoadingDialog;
    /**
     * Reference to this activity, handed to DataService.getService from the address button's
     * anonymous listener, where "this" would mean the listener.
     */
    private ILoadService iLoadService;
    private String CityName = "", CountyName = "";
    /**
     * Index of the product row whose barcode or delete button was tapped, kept as text. It is set
     * from the button's tag, read back when the scanner result arrives, and reset to ""
     * afterwards.
     */
    private String PositionSerial = "";
    /**
     * A CityId of 0 means no city is chosen. The dialog's OK check and Send both refuse to go on
     * while it is 0. The county listener clears it and the city listener sets it.
     */
    private int CityId, CountyId;
    /**
     * Filled by LoadSuccess from the server response. The spinner listeners look names up in these
     * lists to find the ids.
     */
    private List<CountyViewModel> CountyViewModel = new ArrayList<>();
    private List<CityViewModel> CityViewModel = new ArrayList<>();
    /**
     * Stays 0 until a panel is picked. Send adds a panel detail only when it is non-zero, and a
     * new pick replaces the old one.
     */
    private int PanelId = 0;
    /**
     * Index i of SerialNumberEdit, ProductsId, BarcodeImageView, DeleteImageView,
     * ProductsNameTextView and LineList always refers to the same product row. AddProduct appends
     * to each list and the delete handler removes from each, so any new list must be kept in step
     * the same way.
     */
    private List<EditText> SerialNumberEdit = new ArrayList<>();
    /**
     * SellerId holds the ids of picked sellers in the order their rows were added, with no
     * repeats. ProductsId may hold the same product id several times, once per row.
     */
    private List<Integer> SellerId = new ArrayList<>(),ProductsId = new ArrayList<>();
    private List<ImageView> BarcodeImageView = new ArrayList<>(), DeleteImageView = new ArrayList<>();
    private List<TextView> ProductsNameTextView = new ArrayList<>();
    private List<LinearLayout> LineList = new ArrayList<>();
    /**
     * Passed to TextView.setTextSize, which reads a plain float as scaled pixels.
     */
    private int TextSize = 14;
    /**
     * Replaced with a fresh object each time the address dialog's OK passes its checks. Send puts
     * this object into the customer's address list.
     */
    private AddressViewModel addressViewModel = new AddressViewModel();
    private TextView AddressTextView;
    private EditText UsernameEditText,InstallCountEditText,MobileEditText,AddressDialogAdditionalEditText,
            AddressDialogRegionEditText,AddressDialogMainStreetEditText,AddressDialogApartmentEditText,AddressDialogPlaqueEditText,
            AddressDialogPostalCodeEditText,AddressDialogAlleyEditText,AddressDialogFloorEditText,AddressDialogUnitEditText
            ,UserNameManagementLEditText,FamilyEditText;
    /**
     * The address dialog is built once in DefinedDialogAddress and reused, so the text typed into
     * its fields is still there when it is opened again.
     */
    private Dialog QuickDialog;
    private Spinner AddressDialogCitySpinner,AddressDialogCountySpinner;
    private FrameLayout AddressDialogOkFrame;
    private TextInputLayout AddressDialogMainStreetInput,AddressDialogAdditionalInput,AddressDialogPlaqueInput;
    private CustomToastView CustomToast = null;
    /**
     * True only while the mobile field holds exactly 11 characters and the RegexMobile pattern
     * finds a match in them. Send refuses to post while it is false.
     */
    private boolean MobileUsernameRegexBool = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_nasb);

        context = this;
        iLoadService = this;
        iPostService = this;
        // Row height, computed once here and reused by every row built later.
        height = (int)Utilities.ConvertDpToPixel(45, this);
        CustomToast = new CustomToastView(this);

        // Built here but only shown from Send, so it exists before any post can start.
        LoadingDialog=new Dialog(context); //for loading of page
        LoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LoadingDialog.setContentView(R.layout.dialog_loading);

        TextView
                titlePage = findViewById(R.id.TitlePage),
                titleProduct = findViewById(R.id.TitleProductTextView),
                titlePanel = findViewById(R.id.TitlePanelTextView),
                productNameTitle = findViewById(R.id.ProductNameTitleTextView),
                panelNameTitle = findViewById(R.id.PanelNameTitleTextView),
                titleSeller = findViewById(R.id.TitleSellerTextView),
                serialTextView = findViewById(R.id.SerialTextView),
                marketNameTextView = findViewById(R.id.MarketNameTextView),
                userSellerTextView = findViewById(R.id.UserSellerTextView),
                titleCustomer = findViewById(R.id.TitleCustomerTextView),
                addSellerTitle = findViewById(R.id.AddSellerTitle),
                addProductTitle = findViewById(R.id.AddProductTitle);

        AddressTextView = findViewById(R.id.AddressTextView); InstallCountEditText = findViewById(R.id.InstallCountEditText); UsernameEditText = findViewById(R.id.UsernameEditText); MobileEditText = findViewById(R.id.MobileEditText);
        UserNameManagementLEditText = findViewById(R.id.UserNameManagementLEditText);
        PanelNameTextView = findViewById(R.id.PanelNameTextView); FamilyEditText = findViewById(R.id.FamilyEditText);
        Button addAddressButton = findViewById(R.id.AddAddressButton), selectPanelButton = findViewById(R.id.SelectPanelButton), submitButton = findViewById(R.id.SubmitButton);
        RelativeLayout selectProductButton = findViewById(R.id.SelectProductButton), selectSellerButton = findViewById(R.id.SelectSellerButton);;
        SellerLinearLayout = findViewById(R.id.SellerLinearLayout);
        ProductLinearLayout = findViewById(R.id.ProductLinearLayout);

        titlePage.setTypeface(Utilities.getCustomTypeFace());
        titlePanel.setTypeface(Utilities.getCustomTypeFace());
        titleProduct.setTypeface(Utilities.getCustomTypeFace());
        productNameTitle.setTypeface(Utilities.getCustomTypeFace());
        PanelNameTextView.setTypeface(Utilities.getCustomTypeFace());
        panelNameTitle.setTypeface(Utilities.getCustomTypeFace());
        InstallCountEditText.setTypeface(Utilities.getCustomTypeFace());
        titleSeller.setTypeface(Utilities.getCustomTypeFace());
        serialTextView.setTypeface(Utilities.getCustomTypeFace());
        marketNameTextView.setTypeface(Utilities.getCustomTypeFace());
        userSellerTextView.setTypeface(Utilities.getCustomTypeFace());
        titleCustomer.setTypeface(Utilities.getCustomTypeFace());
        UsernameEditText.setTypeface(Utilities.getCustomTypeFace());
        MobileEditText.setTypeface(Utilities.getCustomTypeFace());
        // The hint text is passed through PersianReshape before it is set, unlike the other texts
        // in this method.
        MobileEditText.setHint(PersianReshape.reshape(getResources().getString(R.string.UsernameMobile)));
        UserNameManagementLEditText.setTypeface(Utilities.getCustomTypeFace());;
        AddressTextView.setTypeface(Utilities.getCustomTypeFace());
        addAddressButton.setTypeface(Utilities.getCustomTypeFace());
        addSellerTitle.setTypeface(Utilities.getCustomTypeFace());
        selectPanelButton.setTypeface(Utilities.getCustomTypeFace());
        addProductTitle.setTypeface(Utilities.getCustomTypeFace());
        submitButton.setTypeface(Utilities.getCustomTypeFace());
        FamilyEditText.setTypeface(Utilities.getCustomTypeFace());

        // Must run before any handler below can fire: SetShowDialogAddress, LoadSuccess and
        // onActivityResult all use the dialog fields that this call assigns.
        DefinedDialogAddress();

        MobileEditText.requestFocus();

        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Each tap requests the counties list again and shows the dialog at once, without
                // waiting. Until LoadSuccess runs, the spinners show the placeholder adapters
                // holding only a prompt. A failed request call is ignored here, and a failed
                // response is reported by LoadError.
                try { new DataService().getService(iLoadService, ServiceURL.CountiesAll); } catch (Exception e) {}
                SetShowDialogAddress();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Send();
            }
        });

        selectSellerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked seller comes back in onActivityResult under the Seller request code.
                Intent inten = new Intent(context, SelectSellerActivity.class);
                startActivityForResult(inten, Seller);
            }
        });

        selectProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inten = new Intent(context, SelectProductActivity.class);
                // The same picker serves products and panels. The ParentId and IsPanel extras
                // choose which list it shows, and the request code decides how onActivityResult
                // treats the answer.
                inten.putExtra("ParentId", "30720");
                inten.putExtra("IsPanel", false);
                startActivityForResult(inten, Product);
            }
        });

        selectPanelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inten = new Intent(context, SelectProductActivity.class);
                // Opened as a panel picker; its answer is handled under the Panel request code.
                inten.putExtra("ParentId", "30721");
                inten.putExtra("IsPanel", true);
                startActivityForResult(inten, Panel);
            }
        });

        MobileEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { if(s.toString().length()==0) { } }
            @Override public void afterTextChanged(Editable s) {
                // The pattern is compiled from the RegexMobile string resource on every edit.
                Pattern p = Pattern.compile(getResources().getString(R.string.RegexMobile));
                Matcher m = p.matcher(s.toString());

                // Only an 11-character value is tested. Any other length clears the flag without
                // showing an error, so a 10-character entry shows no error until Send sets one.
                if(s.length() == 11)
                {
                    if (!s.toString().equals(""))
                    {
                        // Matcher.find accepts a match anywhere in the text, so the whole value
                        // must match only if the resource pattern is anchored.
                        if (!m.find())
                        {
                            MobileUsernameRegexBool = false;
                            MobileEditText.setError(getResources().getString(R.string.EnterMobileWarning));
                        }
                        else
                        {
                            MobileEditText.setError(null);
                            MobileUsernameRegexBool = true;
                        }
                    }
                }
                else
                    MobileUsernameRegexBool = false;
            }
        });
    }

    /**
     * Builds the address dialog once and keeps its fields and spinners in members. It also gives
     * both spinners a placeholder adapter that holds only a prompt entry, so they are usable
     * before LoadSuccess supplies the real lists.
     */
    private void DefinedDialogAddress()
    {
        QuickDialog = new Dialog(context); //Address Dialog
        // Tapping outside closes the dialog without saving. addressViewModel and AddressTextView
        // keep their last accepted values.
        QuickDialog.setCanceledOnTouchOutside(true);
        QuickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        QuickDialog.setContentView(R.layout.dialog_address);
        final LinearLayout LinearAddressDialog = QuickDialog.findViewById(R.id.LinearAddressDialog);
        AddressDialogAdditionalEditText = QuickDialog.findViewById(R.id.AddressDialogAdditionalEditText);
        AddressDialogRegionEditText = QuickDialog.findViewById(R.id.AddressDialogRegionEditText);
        AddressDialogPlaqueEditText = QuickDialog.findViewById(R.id.AddressDialogPlaqueEditText);
        AddressDialogFloorEditText = QuickDialog.findViewById(R.id.AddressDialogFloorEditText);
        AddressDialogUnitEditText = QuickDialog.findViewById(R.id.AddressDialogUnitEditText);
        AddressDialogMainStreetEditText = QuickDialog.findViewById(R.id.AddressDialogMainStreetEditText);
        AddressDialogApartmentEditText = QuickDialog.findViewById(R.id.AddressDialogApartmentEditText);
        AddressDialogPostalCodeEditText = QuickDialog.findViewById(R.id.AddressDialogPostalCodeEditText);
        AddressDialogAlleyEditText = QuickDialog.findViewById(R.id.AddressDialogAlleyEditText);
        AddressDialogCountySpinner = QuickDialog.findViewById(R.id.AddressDialogCountySpinner);
        AddressDialogCitySpinner = QuickDialog.findViewById(R.id.AddressDialogCitySpinner);
        AddressDialogAdditionalInput = QuickDialog.findViewById(R.id.AddressDialogAdditionalInput);
        AddressDialogMainStreetInput = QuickDialog.findViewById(R.id.AddressDialogMainStreetInput);
        TextInputLayout AddressDialogAlleyInput = QuickDialog.findViewById(R.id.AddressDialogAlleyInput);
        TextInputLayout AddressDialogPostalCodeInput = QuickDialog.findViewById(R.id.AddressDialogPostalCodeInput);
        AddressDialogPlaqueInput = QuickDialog.findViewById(R.id.AddressDialogPlaqueInput);
        TextInputLayout AddressDialogApartmentInput = QuickDialog.findViewById(R.id.AddressDialogApartmentInput);
        TextInputLayout AddressDialogFloorInput = QuickDialog.findViewById(R.id.AddressDialogFloorInput);
        TextInputLayout AddressDialogUnitInput = QuickDialog.findViewById(R.id.AddressDialogUnitInput);
        AddressDialogOkFrame = QuickDialog.findViewById(R.id.AddressDialogOkFrame);
        TextView AddressDialogAcceptText = QuickDialog.findViewById(R.id.AddressDialogAcceptText);

        AddressDialogPlaqueEditText.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogFloorEditText.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogUnitEditText.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogAdditionalEditText.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogRegionEditText.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogMainStreetEditText.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogApartmentEditText.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogPostalCodeEditText.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogAlleyEditText.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogAlleyInput.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogMainStreetInput.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogPostalCodeInput.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogAdditionalInput.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogAcceptText.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogPlaqueInput.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogFloorInput.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogUnitInput.setTypeface(Utilities.getCustomTypeFace());
        AddressDialogApartmentInput.setTypeface(Utilities.getCustomTypeFace());
        // A tap on the dialog's background hides the soft keyboard.
        LinearAddressDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(LinearAddressDialog.getWindowToken(), 0);
            }
        });

        final List<String> CountyList = new ArrayList<String>();
        CountyList.add(getResources().getString(R.string.SelectCounty));
        // In all the spinner adapters of this class, position 0 holds the prompt. It is drawn gray
        // in the drop-down, and isEnabled returns false for it, so it cannot be picked from the
        // list.
        final ArrayAdapter<String> CountyAdapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, CountyList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View ViewItem = super.getView(position, convertView, parent);
                ((TextView) ViewItem).setTypeface(Utilities.getCustomTypeFace());
                return ViewItem;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View ViewItem = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) ViewItem;
                if (position == 0)
                {
                    tv.setTextColor(Color.GRAY);
                    tv.setTypeface(Utilities.getCustomTypeFace());
                }
                else
                {
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(Utilities.getCustomTypeFace());
                }
                return ViewItem;
            }

            @Override public boolean isEnabled(int position) {
                if (position == 0)
                    return false;
                else
                    return true;
            }
        };
        AddressDialogCountySpinner.setAdapter(CountyAdapter);

        // The city placeholder stays until a county is picked after LoadSuccess has run. The
        // county listener installs the real city adapter.
        final List<String> CityList = new ArrayList<String>();
        CityList.add(getResources().getString(R.string.SelectCity));
        final ArrayAdapter<String> CityAdapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, CityList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(Utilities.getCustomTypeFace());
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View ViewItem = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) ViewItem;
                if (position == 0)
                {
                    tv.setTextColor(Color.GRAY);
                    tv.setTypeface(Utilities.getCustomTypeFace());
                }
                else
                {
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(Utilities.getCustomTypeFace());
                }
                return ViewItem;
            }

            @Override public boolean isEnabled(int position) {
                if (position == 0)
                    return false;
                else
                    return true;
            }
        };
        AddressDialogCitySpinner.setAdapter(CityAdapter);
    }

    /**
     * Shows the dialog and sets the OK listener again on each call, replacing the one set before.
     * The checks run in order (main street, additional street, alley, city), and only the first
     * failure is reported.
     */
    private void SetShowDialogAddress()
    {
        QuickDialog.show();
        AddressDialogOkFrame.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the main-street check marks an input layout with an error. It turns off the
                // error marks of the additional-street and plaque layouts and turns on that of the
                // main street.
                if ("".equals(AddressDialogMainStreetEditText.getText().toString())) {
                    AddressDialogMainStreetInput.setError(getResources().getString(R.string.EnterMainStreet));
                    Toast.makeText(context, getResources().getString(R.string.EnterMainStreet), Toast.LENGTH_SHORT).show();
                    AddressDialogAdditionalInput.setErrorEnabled(false);
                    AddressDialogMainStreetInput.setErrorEnabled(true);
                    AddressDialogPlaqueInput.setErrorEnabled(false);
                    return;
                } else if ("".equals(AddressDialogAdditionalEditText.getText().toString())) {
                    Toast.makeText(context, "خیابان فرعی را وارد نمایید", Toast.LENGTH_SHORT).show();
                    return;
                } else if ("".equals(AddressDialogAlleyEditText.getText().toString())) {
                    Toast.makeText(context, "کوچه را وارد نمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (CityId == 0) {
                    // CityId is 0 until a city of the chosen county is picked in the spinner.
                    Toast.makeText(context, getResources().getString(R.string.EnterCity), Toast.LENGTH_SHORT).show();
                    return;
                }

                // A new object on each accept, so no field of an earlier accepted address carries
                // over.
                addressViewModel = new AddressViewModel();
                addressViewModel.setMainStreet(AddressDialogMainStreetEditText.getText().toString());
                addressViewModel.setAdditionalStreet(AddressDialogAdditionalEditText.getText().toString());
                addressViewModel.setAlley(AddressDialogAlleyEditText.getText().toString());
                addressViewModel.setApartment(AddressDialogApartmentEditText.getText().toString());
                addressViewModel.setPlaque(AddressDialogPlaqueEditText.getText().toString());
                addressViewModel.setFloor(AddressDialogFloorEditText.getText().toString());
                addressViewModel.setUnit(AddressDialogUnitEditText.getText().toString());
                addressViewModel.setCityId(CityId);
                addressViewModel.setRegionId(null);
                addressViewModel.setSellerId(null);

                // An empty region field is stored as 0, and 0 also leaves the region out of the
                // address text below.
                if(!"".equals(AddressDialogRegionEditText.getText().toString()))
                    addressViewModel.setRegion(Integer.valueOf(AddressDialogRegionEditText.getText().toString()));
                else
                    addressViewModel.setRegion(0);

                if(!"".equals(AddressDialogPostalCodeEditText.getText().toString()))
                    addressViewModel.setPostalCode(AddressDialogPostalCodeEditText.getText().toString());
                else
                    addressViewModel.setPostalCode("");

                // Builds the text shown on the form and sent by Send. It starts with county, city
                // and main street, then adds each non-empty optional part after " - " with its
                // resource label. Example: county A, city B, main street C, plaque 12, region 0
                // gives "A - B - C - <Plaque label> 12", with no region part.
                String Address = CountyName + " - " + CityName + " - " + addressViewModel.getMainStreet();
                if (addressViewModel.getAdditionalStreet() != null && !"".equals(addressViewModel.getAdditionalStreet())) { Address += " - " + addressViewModel.getAdditionalStreet(); }
                if (addressViewModel.getAlley() != null && !"".equals(addressViewModel.getAlley())) { Address += " - " + addressViewModel.getAlley(); }
                if (addressViewModel.getApartment() != null && !"".equals(addressViewModel.getApartment())) { Address += " - " + getResources().getString(R.string.Apartment) + " " + addressViewModel.getApartment(); }
                if (addressViewModel.getPlaque() != null && !"".equals(addressViewModel.getPlaque())) { Address += " - " + getResources().getString(R.string.Plaque) + " " + addressViewModel.getPlaque(); }
                if (addressViewModel.getFloor() != null && !"".equals(addressViewModel.getFloor())) { Address += " - " + getResources().getString(R.string.Floor) + " " + addressViewModel.getFloor(); }
                if (addressViewModel.getUnit() != null && !"".equals(addressViewModel.getUnit())) { Address += " - " + getResources().getString(R.string.Unit) + " " + addressViewModel.getUnit(); }
                if (addressViewModel.getPostalCode() != null && !"".equals(addressViewModel.getPostalCode())) { Address += " - " + getResources().getString(R.string.PostalCode) + " " + addressViewModel.getPostalCode(); }
                if (addressViewModel.getRegion() != 0) { Address += " - " + getResources().getString(R.string.MunicipalityRegion) + " " + String.valueOf(addressViewModel.getRegion()); }

                // This text, not the structured model, is what Send passes to
                // Service.setAddresses.
                AddressTextView.setText(Address);

                QuickDialog.dismiss();
            }
        });
    }

    /**
     * Parses the counties response as Feedback<AllAddressViewModel> and stores the county and city
     * lists. It then replaces the county adapter with the prompt plus every county name in server
     * order, and attaches the listener that rebuilds the city spinner.
     */
    @Override
    public <T> void LoadSuccess(T response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Feedback<AllAddressViewModel>>() {}.getType();
        Feedback<AllAddressViewModel> Result = gson.fromJson((String) response, type);

        // When parsing yields null, nothing changes and the spinners keep the adapters they
        // already had.
        if (Result != null) {
            CountyViewModel = Result.getValue().getCounties();
            CityViewModel = Result.getValue().getCities();

            final List<String> CountyList= new ArrayList<String>();
            // This prompt comes from the SelectProvince resource, while the placeholder adapter
            // used SelectCounty.
            CountyList.add(getResources().getString(R.string.SelectProvince));
            for (int a = 0; a < CountyViewModel.size(); a++)
            {
                CountyList.add(CountyViewModel.get(a).getCountyName());
            }

            ArrayAdapter<String>CountyAdapter=new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, CountyList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View ViewItem = super.getView(position, convertView, parent);
                    ((TextView) ViewItem).setTypeface(Utilities.getCustomTypeFace());
                    return ViewItem;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View ViewItem = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) ViewItem;
                    if (position == 0)
                    {
                        tv.setTextColor(Color.GRAY);
                        tv.setTypeface(Utilities.getCustomTypeFace());
                    }
                    else
                    {
                        tv.setTextColor(Color.BLACK);
                        tv.setTypeface(Utilities.getCustomTypeFace());
                    }
                    return ViewItem;
                }

                @Override public boolean isEnabled(int position) {
                    if (position == 0)
                        return false;
                    else
                        return true;
                }
            };
            AddressDialogCountySpinner.setAdapter(CountyAdapter);
            // Setting this listener on every load replaces the previous one. Each county pick
            // rebuilds the city adapter from the newest CityViewModel.
            AddressDialogCountySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the prompt, so picking it leaves CountyId, CityId and the city
                    // list unchanged.
                    if(position != 0) {
                        String SelectedCountyName = (String) parent.getSelectedItem();
                        CountyId = 0;
                        // A city picked in the county before is no choice in this one.
                        CityId = 0;
                        // The county is found by its name, and the first county with that name
                        // wins. Its id then filters the cities below.
                        for (int i = 1; i <= CountyViewModel.size(); i++)
                            if (CountyViewModel.get(i - 1).getCountyName().equals(SelectedCountyName)) {
                                CountyId = CountyViewModel.get(i - 1).getId();
                                CountyName = CountyViewModel.get(i - 1).getCountyName();
                                break;
                            }

                        // Keeps only the cities whose county id equals the chosen one, in server
                        // order. Example: cities with county ids 3, 5 and 3, with county 3 chosen,
                        // give the prompt plus the first and third city names.
                        List<String> CityList = new ArrayList<String>();
                        CityList.add(getResources().getString(R.string.SelectCity));
                        for (int i = 0; i < CityViewModel.size(); i++)
                            if (CityViewModel.get(i).getCountyId() == CountyId) {
                                CityList.add(CityViewModel.get(i).getCityName());
                            }

                        ArrayAdapter<String> CityAdapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, CityList) {
                            @Override public View getView(int position, View convertView, ViewGroup parent) {
                                View ViewItem = super.getView(position, convertView, parent);
                                ((TextView) ViewItem).setTypeface(Utilities.getCustomTypeFace());
                                return ViewItem;
                            }

                            @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View ViewItem = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) ViewItem;
                                if (position == 0)
                                {
                                    tv.setTextColor(Color.GRAY);
                                    tv.setTypeface(Utilities.getCustomTypeFace());
                                }
                                else
                                {
                                    tv.setTextColor(Color.BLACK);
                                    tv.setTypeface(Utilities.getCustomTypeFace());
                                }
                                return ViewItem;
                            }

                            @Override public boolean isEnabled(int position) {
                                if (position == 0)
                                    return false;
                                else
                                    return true;
                            }
                        };
                        AddressDialogCitySpinner.setAdapter(CityAdapter);
                        // Picking a city sets CityId and CityName. Changing the county rebuilds
                        // this adapter and clears CityId until another city is picked.
                        AddressDialogCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 is the prompt, so picking it keeps the CityId that
                                // the county change cleared, and the dialog's OK check then
                                // rejects the address.
                                if (position != 0) {
                                    String SelectedCityName = (String) parent.getSelectedItem();
                                    CityId = 0;
                                    // The name is looked up among the cities of the chosen county,
                                    // as another county may have a city of the same name. That
                                    // city supplies CityId and CityName.
                                    for (int i = 1; i <= CityViewModel.size(); i++)
                                        if (CityViewModel.get(i - 1).getCityName().equals(SelectedCityName) && CityViewModel.get(i - 1).getCountyId() == CountyId) {
                                            CityId = CityViewModel.get(i - 1).getId();
                                            CityName = CityViewModel.get(i - 1).getCityName();
                                            break;
                                        }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Only a toast is shown; the spinners keep whatever adapters they held before.
     */
    @Override
    public void LoadError(VolleyError volleyError) {
        Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only RESULT_OK answers are handled, and the request code picks the branch. In each branch
     * the extras are read without a null check, so they must be present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK) {
            // Clears the three street fields, then fills them from the returned text split on the
            // Arabic comma "،". Example: "a،b،c،d" gives main street "a", additional street "b"
            // and alley "c d " with a trailing space, since every extra part is followed by a
            // space.
            if (requestCode == MapID) {
                AddressDialogMainStreetEditText.setText("");
                AddressDialogAdditionalEditText.setText("");
                AddressDialogAlleyEditText.setText("");

                String Result = data.getStringExtra("address");
                String[] ArrayResult = Result.split("،");

                if (ArrayResult.length == 1)
                    AddressDialogMainStreetEditText.setText(ArrayResult[0]);
                else if (ArrayResult.length == 2) {
                    AddressDialogMainStreetEditText.setText(ArrayResult[0]);
                    AddressDialogAdditionalEditText.setText(ArrayResult[1]);
                } else if (ArrayResult.length > 2) {
                    AddressDialogMainStreetEditText.setText(ArrayResult[0]);
                    AddressDialogAdditionalEditText.setText(ArrayResult[1]);
                    String Alley = "";
                    for (int i = 2; i < ArrayResult.length; i++)
                        Alley += ArrayResult[i] + " ";
                    AddressDialogAlleyEditText.setText(Alley);
                }
            } else if (requestCode == Seller) {
                String
                        SellerId_ = data.getStringExtra("SellerId"),
                        SellerName_ = data.getStringExtra("SellerName"),
                        MarketName_ = data.getStringExtra("MarketName");

                // A seller whose id is already in SellerId only causes a toast, so each seller
                // appears once in both the list and the rows.
                boolean IsDuplicated = false;
                for (int e = 0; e < SellerId.size(); e++) {
                    if (SellerId.get(e) == Integer.parseInt(SellerId_)) {
                        IsDuplicated = true;
                    }
                }

                if (IsDuplicated) {
                    Toast.makeText(context, "فروشنده مورد نظر قبلا اضافه شده است", Toast.LENGTH_LONG).show();
                } else {
                    // The id is stored before the row is drawn, so SellerId order matches the
                    // order of the rows.
                    SellerId.add(Integer.parseInt(SellerId_));
                    AddSeller(SellerName_, MarketName_);
                }
            } else if (requestCode == Product) {
                String
                        ProductId_ = data.getStringExtra("ProductId"),
                        ProductName_ = data.getStringExtra("ProductName");

                // Must come before AddProduct, which tags the row's buttons with ProductsId.size()
                // - 1 as the new row's index. Products are not checked for duplicates here; Send
                // rejects a repeated product and serial pair.
                ProductsId.add(Integer.parseInt(ProductId_));

                AddProduct(ProductName_, Integer.parseInt(ProductId_));
            } else if (requestCode == Panel) {
                // Only one panel is kept; a new pick overwrites PanelId and the shown name.
                PanelId = Integer.parseInt(data.getStringExtra("ProductId"));
                String ProductName = data.getStringExtra("ProductName");
                PanelNameTextView.setText(ProductName);
            } else if (requestCode == Barcode) {
                String ResultBarcode = data.getStringExtra("result");
                // PositionSerial was set from the barcode button's tag before the scanner opened,
                // so the scanned text goes into that row's serial field.
                int Position = Integer.parseInt(PositionSerial);
                SerialNumberEdit.get(Position).setText(ResultBarcode);
                PositionSerial = "";
            }
        }
    }

    /**
     * Appends one horizontal row to SellerLinearLayout with the market name and the seller name,
     * each taking weight 1 of the width. These rows have no delete button, and nothing here
     * removes them.
     */
    private void AddSeller(String SellerName, String MarketName)
    {
        LinearLayout LinearSell = new LinearLayout(context);
        LinearSell.setOrientation(LinearLayout.HORIZONTAL);;
        SellerLinearLayout.addView(LinearSell);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        LinearSell.setLayoutParams(layoutParams);
        // setMargins casts the view's current layout params, so it is called only after
        // setLayoutParams has given LinearLayout.LayoutParams.
        setMargins(LinearSell, 0, 8, 0, 0);
        LinearSell.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        TextView MarketNameTextView = new TextView(context);
        MarketNameTextView.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, height, 1));
        MarketNameTextView.setText(MarketName);
        MarketNameTextView.setTypeface(Utilities.getCustomTypeFace());
        MarketNameTextView.setTextColor(getResources().getColor(R.color.TextLabelColor85));
        MarketNameTextView.setTextSize(TextSize);
        LinearSell.addView(MarketNameTextView);
        MarketNameTextView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        setMargins(MarketNameTextView, 0, 0, 4, 0);

        TextView SellerNameTextView = new TextView(context);
        SellerNameTextView.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, height, 1));
        SellerNameTextView.setText(SellerName);
        SellerNameTextView.setTypeface(Utilities.getCustomTypeFace());
        SellerNameTextView.setTextColor(getResources().getColor(R.color.TextLabelColor85));
        SellerNameTextView.setTextSize(TextSize);
        LinearSell.addView(SellerNameTextView);
        SellerNameTextView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }

    /**
     * Appends a product row to ProductLinearLayout in three parts: a colored divider, a line with
     * the serial field (weight 0.6) and product name (weight 0.4), and a line with the barcode and
     * delete buttons. Each tracked view is pushed onto its list, so the new row's index is the
     * same in all six lists.
     */
    private void AddProduct(String ProductName, int ProductId_)
    {
        final int sdk = Build.VERSION.SDK_INT;

        float density = getResources().getDisplayMetrics().density;
        // 6 dp converted to pixels and rounded: at density 2.0, 6 * 2 + 0.5 = 12.5, which
        // truncates to 12.
        int padding = (int) (density * 6 + 0.5f);

        LinearLayout LineTop = new LinearLayout(context);
        LineTop.setOrientation(LinearLayout.HORIZONTAL);
        LineList.add(LineTop);
        // The divider is 7 raw pixels high, not converted from dp.
        LineTop.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, 7));
        LineTop.setBackgroundColor(getResources().getColor(R.color.BaseColor));
        setMargins(LineTop, 0, 16, 0, 4);
        ProductLinearLayout.addView(LineTop);

        LinearLayout LinearLinearSerial = new LinearLayout(context);
        LinearLinearSerial.setOrientation(LinearLayout.HORIZONTAL);;
        ProductLinearLayout.addView(LinearLinearSerial);

        EditText SerialNumberEdit_ = new EditText(context);
        SerialNumberEdit.add(SerialNumberEdit_);
        SerialNumberEdit_.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, height, (float)0.6));
        SerialNumberEdit_.setText("");
        SerialNumberEdit_.setTypeface(Utilities.getCustomTypeFace());
        SerialNumberEdit_.setTextColor(getResources().getColor(R.color.Black80));
        SerialNumberEdit_.setTextSize(TextSize);
        SerialNumberEdit_.setHintTextColor(getResources().getColor(R.color.TextLabelColor85));
        SerialNumberEdit_.setPadding(padding, 0, padding, 0);
        // Chooses between the older setBackgroundDrawable and setBackground by the device's SDK
        // level. The same pattern repeats for the name view and both buttons.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {SerialNumberEdit_.setBackgroundDrawable(context.getDrawable(R.drawable.edit_border));} else {SerialNumberEdit_.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_border));}
        SerialNumberEdit_.setHint("سریال");
        LinearLinearSerial.addView(SerialNumberEdit_);
        setMargins(SerialNumberEdit_, 0, 16, 4, 0);
        SerialNumberEdit_.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        TextView  ProductsNameTextView_ = new TextView(context);
        ProductsNameTextView_.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, height, 0.4f));
        ProductsNameTextView_.setText(ProductName);
        ProductsNameTextView_.setTypeface(Utilities.getCustomTypeFace());
        ProductsNameTextView_.setTextColor(getResources().getColor(R.color.TextLabelColor85));
        ProductsNameTextView_.setTextSize(TextSize);
        ProductsNameTextView_.setSingleLine(true);
        ProductsNameTextView_.setPadding(padding, 0, padding, 0);
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {ProductsNameTextView_.setBackgroundDrawable(context.getDrawable(R.drawable.edit_border));} else {ProductsNameTextView_.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_border));}
        LinearLinearSerial.addView(ProductsNameTextView_);
        setMargins(ProductsNameTextView_, 4, 16, 0, 0);
        ProductsNameTextView_.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        ProductsNameTextView.add(ProductsNameTextView_);

        LinearLayout LinearLinearAdd = new LinearLayout(context);
        LinearLinearAdd.setOrientation(LinearLayout.HORIZONTAL);;
        ProductLinearLayout.addView(LinearLinearAdd);

        // Width of the barcode button. The delete button is square at the row height.
        int width = (int)Utilities.ConvertDpToPixel(60, context);

        ImageView BarcodeW = new ImageView(context);
        BarcodeW.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        BarcodeW.setScaleType(ImageView.ScaleType.FIT_CENTER);
        BarcodeW.setAdjustViewBounds(true);
        // The tag is this row's index. The delete handler rewrites the tags when a row before this
        // one is removed.
        BarcodeW.setTag(ProductsId.size() - 1);
        setMargins(BarcodeW, 16, 8, 0, 8);
        BarcodeImageView.add(BarcodeW);
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) { BarcodeW.setBackgroundDrawable(context.getDrawable(R.drawable.ic_barcode)); } else { BarcodeW.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_barcode)); }
        LinearLinearAdd.addView(BarcodeW);

        ImageView DeleteW = new ImageView(context);
        DeleteW.setLayoutParams(new LinearLayout.LayoutParams(height, height));
        DeleteW.setScaleType(ImageView.ScaleType.FIT_CENTER);
        DeleteW.setAdjustViewBounds(true);
        DeleteW.setTag(ProductsId.size() - 1);
        setMargins(DeleteW, 16, 8, 0, 8);
        DeleteImageView.add(DeleteW);
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) { DeleteW.setBackgroundDrawable(context.getDrawable(R.drawable.ic_delete)); } else { DeleteW.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_delete)); }
        LinearLinearAdd.addView(DeleteW);

        BarcodeW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which row asked for a scan. The scanner opens right away only if the
                // camera permission is already granted.
                PositionSerial = v.getTag() + "";
                askForPermission(Manifest.permission.CAMERA, CAMERA);
            }
        });

        DeleteW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PositionSerial = v.getTag() + "";
                int pos = Integer.parseInt(PositionSerial);
                // A tag of -1 would mean ProductsId was empty when the row was built, which the
                // ordering in onActivityResult prevents.
                if (pos != -1) {
                    ((ViewGroup) SerialNumberEdit.get(pos).getParent()).removeView(SerialNumberEdit.get(pos));
                    ((ViewGroup) DeleteImageView.get(pos).getParent()).removeView(DeleteImageView.get(pos));
                    ((ViewGroup) BarcodeImageView.get(pos).getParent()).removeView(BarcodeImageView.get(pos));
                    ((ViewGroup) ProductsNameTextView.get(pos).getParent()).removeView(ProductsNameTextView.get(pos));
                    ((ViewGroup) LineList.get(pos).getParent()).removeView(LineList.get(pos));

                    // Views are removed from their parents first, while the lists can still find
                    // them. Then the entry at pos is dropped from every list; pos is an int, so
                    // ProductsId.remove takes the index form, not the value form.
                    ProductsId.remove(pos);
                    SerialNumberEdit.remove(pos);
                    BarcodeImageView.remove(pos);
                    DeleteImageView.remove(pos);
                    ProductsNameTextView.remove(pos);
                    LineList.remove(pos);

                    // Re-index the remaining rows so each tag matches its list position
                    for (int i = 0; i < ProductsId.size(); i++) {
                        // Example: with rows 0, 1 and 2, deleting row 1 moves the old row 2 to
                        // index 1, and its buttons are retagged 1 so later taps reach the right
                        // entries.
                        DeleteImageView.get(i).setTag(i);
                        BarcodeImageView.get(i).setTag(i);
                    }
                }
                PositionSerial = "";
            }
        });
    }

    /**
     * The margins are raw pixels. The view must already have MarginLayoutParams, or the cast
     * throws.
     */
    private void setMargins (View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        p.setMargins(left, top, right, bottom);
        view.setLayoutParams(p);
    }

    /**
     * The scanner is started here only when the permission is already granted, using the Barcode
     * request code. Otherwise both branches make the same request with the given code and return
     * without opening the scanner.
     */
    private void askForPermission(String permission, Integer requestCode)
    {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) { ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode); }
            else { ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode); }
        } else { startActivityForResult(new Intent(context, BarcodeReaderActivity.class), Barcode); }
    }

    //region Send
    private void Send()
    {
        // Checks run in a fixed order, and the first failure shows a message and returns. The
        // order is: empty serials, no products, install count, mobile, mobile format, names, city,
        // count against rows, and name/family rules. Duplicate rows are checked after that, before
        // anything is posted.
        ServiceViewModel Service = new ServiceViewModel();
        List<ServiceDetailsViewModel> ServiceDetailsList = new ArrayList<>();
        UserViewModel CustomerViewModel = new UserViewModel();
        List<AddressViewModel> AddressViewModelList = new ArrayList<>();

        // With no product rows this loop finds nothing, so the next check is the one that reports
        // the empty product list.
        boolean NullSerial = false;

        for(int t=0;t<SerialNumberEdit.size();t++)
            if(SerialNumberEdit.get(t).getText().toString().equals(""))
                NullSerial = true;

        if(NullSerial)
        {
            Toast.makeText(context, "سریال گوشی خود را وارد نمایید", Toast.LENGTH_LONG).show();
            return;
        }
        else if(ProductsId.size() == 0)
        {
            Toast.makeText(context, "گوشی خود را انتخاب نمایید", Toast.LENGTH_LONG).show();
            return;
        }
        else if(InstallCountEditText.getText().toString().equals(""))
        {
            Toast.makeText(context, "تعداد نصب را مشخص نمایید", Toast.LENGTH_LONG).show();
            return;
        }
        else if(MobileEditText.getText().toString().equals(""))
        {
            Toast.makeText(context, "شماره همراه را وارد نمایید", Toast.LENGTH_LONG).show();
            return;
        }
        else if (!MobileUsernameRegexBool)
        {
            MobileEditText.setError(getResources().getString(R.string.EnterMobileWarning));
            return;
        }
        else if(UsernameEditText.getText().toString().equals("") && FamilyEditText.getText().toString().equals("") && UserNameManagementLEditText.getText().toString().equals(""))
        {
            Toast.makeText(context, "یکی از مشخصات مصرف کننده را وارد نمایید", Toast.LENGTH_LONG).show();
            return;
        }
        else if(CityId == 0)
        {
            Toast.makeText(context, "ادرس مصرف کننده را وارد نمایید", Toast.LENGTH_LONG).show();
            return;
        }
        else if(ProductsId.size() != Integer.parseInt(InstallCountEditText.getText().toString()))
        {
            Toast.makeText(context, "تعداد نصب ها با تعداد گوشی های انتخاب شده یکسان نمی باشد.", Toast.LENGTH_LONG).show();
            return;
        }

        // The earlier check asks for any one of the three name fields. With no management name,
        // these two checks require both name and family.
        if(UserNameManagementLEditText.getText().toString().equals("") && (UsernameEditText.getText().toString().equals("")))
        {
            Toast.makeText(context, "نام را وارد نمایید", Toast.LENGTH_LONG).show();
            return;
        }

        if(UserNameManagementLEditText.getText().toString().equals("") && FamilyEditText.getText().toString().equals(""))
        {
            Toast.makeText(context, "نام خانوادگی را وارد نمایید", Toast.LENGTH_LONG).show();
            return;
        }

        //Validation Duplicate Serial
        boolean Duplicate = false,
                isDuplicate;
        // Builds one detail per row and skips a row when an earlier kept detail has the same
        // product id and identical serial text. Example: rows (A,"11"), (A,"11"), (B,"11") flag
        // the second row, and the third is kept because its product differs. Any flagged row stops
        // the post.
        for (int a = 0; a < ProductsId.size(); a++)
        {
            // The first row has nothing to compare against, so it is added directly.
            if (a == 0)
            {
                ServiceDetailsViewModel ServiceDetails = new ServiceDetailsViewModel();
                ServiceDetails.setPanel(false);
                ServiceDetails.setProductId((ProductsId.get(a)));
                ServiceDetails.setSerial(SerialNumberEdit.get(a).getText().toString());
                ServiceDetailsList.add(ServiceDetails);
            }
            else
            {
                isDuplicate = false;
                for (int b = 0; b < ServiceDetailsList.size(); b++)
                {
                    if (ProductsId.get(a) == ServiceDetailsList.get(b).getProductId() &&
                            ServiceDetailsList.get(b).getSerial().equals(SerialNumberEdit.get(a).getText().toString()))
                    {
                        Duplicate = true;
                        isDuplicate = true;
                    }
                }

                if (!isDuplicate)
                {
                    ServiceDetailsViewModel ServiceDetails = new ServiceDetailsViewModel();
                    ServiceDetails.setPanel(false);
                    ServiceDetails.setProductId((ProductsId.get(a)));
                    ServiceDetails.setSerial(SerialNumberEdit.get(a).getText().toString());
                    ServiceDetailsList.add(ServiceDetails);
                }
            }
        }

        if (Duplicate) { Toast.makeText(context, "یک گوشی با سریال تکراری وارد کرده اید", Toast.LENGTH_LONG).show(); }
        else
        {
            //Valid Data

            //Panel
            if(PanelId != 0)
            {
                ServiceDetailsViewModel ServiceDetails = new ServiceDetailsViewModel();
                ServiceDetails.setPanel(true);
                ServiceDetails.setProductId((PanelId));
                ServiceDetails.setSerial("");
                ServiceDetailsList.add(ServiceDetails);
            }

            //CustomerViewModel
            AddressViewModelList.add(addressViewModel);
            boolean EnterName = false;
            CustomerViewModel.setActive(false);
            CustomerViewModel.setAddresses(AddressViewModelList);
            // When a management name is given, it becomes the family if the family field is empty,
            // and the name if the name field is empty.
            if(UserNameManagementLEditText.getText().toString().equals(""))
            {
                if(FamilyEditText.getText().toString().equals("")) { EnterName = true; }
                else CustomerViewModel.setFamily(FamilyEditText.getText().toString());

                if(UsernameEditText.getText().toString().equals("")) { EnterName = true; }
                else CustomerViewModel.setName(UsernameEditText.getText().toString());
            }
            else
            {
                if(!FamilyEditText.getText().toString().equals("")) { CustomerViewModel.setFamily(FamilyEditText.getText().toString()); }
                else CustomerViewModel.setFamily(UserNameManagementLEditText.getText().toString());

                if(!UsernameEditText.getText().toString().equals("")) { CustomerViewModel.setName(UsernameEditText.getText().toString()); }
                else CustomerViewModel.setName(UserNameManagementLEditText.getText().toString());
            }
            CustomerViewModel.setUsername(MobileEditText.getText().toString());
            // Each new customer gets an unguessable password of its own; the customer can have it sent
            // by the forgotten-password SMS.
            CustomerViewModel.setPassword(new BigInteger(130, new SecureRandom()).toString(32));
            CustomerViewModel.setPhone("03133333333");

            // Already checked above to equal the number of product rows.
            Service.setCount(Integer.parseInt(InstallCountEditText.getText().toString()));
            Service.setUserCustomerId(0);
            Service.setUserNameManagment(UserNameManagementLEditText.getText().toString());
            Service.setServiceDetailsList(ServiceDetailsList);
            Service.setCustomer(CustomerViewModel);
            // Sends the display text from the form, while the structured address travels in the
            // customer's address list.
            Service.setAddresses(AddressTextView.getText().toString());
            // The id 1 goes into a copy, so that it does not pile up in the picked sellers on each send.
            List<Integer> SentSellerId = new ArrayList<>(SellerId);
            SentSellerId.add(1);
            Service.setSellersId(SentSellerId);
            if(EnterName)
                Toast.makeText(context, "مشخصات مصرف کننده را تکمیل کنید.", Toast.LENGTH_LONG).show();
            else
            {
                //Send Services
                Gson gson = new Gson();
                String jsonServices = gson.toJson(Service);
                // Shown before the asynchronous post starts, and dismissed in PostSuccess or
                // PostError.
                LoadingDialog.show();
                new DataService().PostService(iPostService, ServiceURL.AfterSalesService, jsonServices);
            }
        }
    }

    /**
     * Dismisses the loading dialog first, so it closes even when parsing fails. Status 5 or 6
     * shows the server message as information. Any other status shows it as an error and paints
     * red the serial of each returned detail marked invalid. A null result or a parse failure
     * falls into the catch and shows TryAgain.
     */
    @Override
    public <T> void PostSuccess(T response) {
        LoadingDialog.dismiss();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Feedback<ServiceViewModel>>() {}.getType();
            Feedback<ServiceViewModel> Result = gson.fromJson((String) response, type);

            if(Result.getStatus() == 5)
                Utilities.ShowToast(CustomToast, Result.getMessage(), MessageType.Info);
            else if (Result.getStatus() == 6)
                Utilities.ShowToast(CustomToast, Result.getMessage(), MessageType.Info);
            else {
                Utilities.ShowToast(CustomToast, Result.getMessage(), MessageType.Error);
                if (Result.getValue() != null) {
                    List<ServiceDetailsViewModel> vm = new ArrayList<>();
                    if (Result.getValue().getServiceDetailsList() != null) {
                        vm = Result.getValue().getServiceDetailsList();
                        // Detail a of the reply is matched to serial field a, so the reply is read
                        // as listing the product details in the order they were sent.
                        for (int a = 0; a < vm.size(); a++)
                            if (!vm.get(a).isValid())
                                SerialNumberEdit.get(a).setTextColor(getResources().getColor(R.color.RegularRed));
                    }
                }
            }
        } catch (Exception e){ Utilities.ShowToast(CustomToast, getResources().getString(R.string.TryAgain), MessageType.Error); }
    }

    /**
     * The form is left as it was, so the user can press submit again.
     */
    @Override
    public void PostError(VolleyError volleyError) {
        LoadingDialog.dismiss();
        Utilities.ShowToast(CustomToast, getResources().getString(R.string.TryAgain), MessageType.Error);
    }
    //endregion Send
}
