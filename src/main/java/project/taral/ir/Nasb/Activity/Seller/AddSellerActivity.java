/*
 * Collects a seller's name, family name, mobile, phone and market name, plus one address entered
 * in a dialog, and posts them as JSON to ServiceURL.Seller. Opening the address dialog requests
 * county and city data from ServiceURL.CountiesAll. LoadSuccess then fills the county spinner,
 * picking a county rebuilds the city spinner, and picking a city sets CityId. The dialog's OK
 * handler stores an AddressViewModel in CurrentModel and shows a joined summary. Send checks the
 * fields and CityId before posting, and PostSuccess or PostError closes the loading dialog.
 * CountyId, CityId, CountyName and CityName are shared by the spinner listeners, the OK handler
 * and Send.
 */
package project.taral.ir.Nasb.Activity.Seller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.CustomToastView;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.IPostService;
import project.taral.ir.Nasb.Share.MessageType;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.AddressViewModel;
import project.taral.ir.Nasb.ViewModel.AllAddressViewModel;
import project.taral.ir.Nasb.ViewModel.CityViewModel;
import project.taral.ir.Nasb.ViewModel.CountyViewModel;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.SellerViewModel;

/**
 * The activity is its own load and post callback: it passes itself to DataService as both
 * ILoadService and IPostService, so the replies arrive in LoadSuccess/LoadError and
 * PostSuccess/PostError.
 */
public class AddSellerActivity extends AppCompatActivity implements IPostService, ILoadService {

    private Context context;
    private ILoadService iLoadService;
    private IPostService iPostService;
    /**
     * The seller being built. The dialog's OK handler sets its address list, and Send fills the
     * text fields just before serializing it.
     */
    private SellerViewModel CurrentModel;
    private CustomToastView CustomToast = null;
    /**
     * Shown only while the seller post is running, and dismissed in both PostSuccess and
     * PostError.
     */
    private Dialog LoadingDialog;
    private TextView AddressTextView;
    private EditText SellerNameEditText;
    private EditText SellerFamilyEditText;
    private EditText SellerMobileEditText;
    private EditText SellerPhoneEditText;
    private EditText SellerMarketNameEditText;
    /**
     * The address dialog is built once in onCreate and reused on every open, so its fields keep
     * their text between openings.
     */
    private Dialog QuickDialog;
    /**
     * Names of the last matched city and county. They are used only in the address summary text
     * and start empty.
     */
    private String CityName = "";
    private String CountyName = "";
    private EditText AddressDialogPlaqueEditText;
    private EditText AddressDialogFloorEditText;
    private EditText AddressDialogUnitEditText;
    private EditText AddressDialogAdditionalEditText;
    private EditText AddressDialogRegionEditText;
    private EditText AddressDialogMainStreetEditText;
    private EditText AddressDialogApartmentEditText;
    private EditText AddressDialogPostalCodeEditText;
    private EditText AddressDialogAlleyEditText;
    private TextInputLayout AddressDialogAdditionalInput;
    private TextInputLayout AddressDialogMainStreetInput;
    private TextInputLayout AddressDialogPlaqueInput;
    private FrameLayout AddressDialogOkFrame;
    private Spinner AddressDialogCountySpinner;
    private Spinner AddressDialogCitySpinner;
    /**
     * Full county and city lists from the latest LoadSuccess. The county listener reads these
     * fields at selection time, so it always sees the newest load.
     */
    private List<CountyViewModel> CountyViewModel = new ArrayList<>();
    private List<CityViewModel> CityViewModel = new ArrayList<>();
    /**
     * 0 means no county or city has been matched. A non-zero CityId is required both by the
     * dialog's OK handler and by Send.
     */
    private int CountyId;
    private int CityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_seller);

        // Inside the anonymous listeners, this is the listener object. These fields let them reach
        // the activity as a Context and as the callback target.
        context = this;
        iLoadService = this;
        iPostService = this;
        CurrentModel = new SellerViewModel();
        CustomToast = new CustomToastView(this);

        // The loading dialog is built once with no title bar and is reused for every post.
        LoadingDialog = new Dialog(context);
        LoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LoadingDialog.setContentView(R.layout.dialog_loading);

        TextView ProfileTextView = findViewById(R.id.ProfileTextView);
        AddressTextView = findViewById(R.id.AddressTextView);
        SellerNameEditText = findViewById(R.id.SellerNameEditText);
        SellerFamilyEditText = findViewById(R.id.SellerFamilyEditText);
        SellerMobileEditText = findViewById(R.id.SellerMobileEditText);
        SellerPhoneEditText = findViewById(R.id.SellerPhoneEditText);
        SellerMarketNameEditText = findViewById(R.id.SellerMarketNameEditText);

        Button AddAddressButton = findViewById(R.id.AddAddressButton);
        Button SubmitButton = findViewById(R.id.SubmitButton);

        ProfileTextView.setTypeface(Utilities.getCustomTypeFace());
        SellerNameEditText.setTypeface(Utilities.getCustomTypeFace());
        SellerFamilyEditText.setTypeface(Utilities.getCustomTypeFace());
        SellerMobileEditText.setTypeface(Utilities.getCustomTypeFace());
        SellerPhoneEditText.setTypeface(Utilities.getCustomTypeFace());
        SellerMarketNameEditText.setTypeface(Utilities.getCustomTypeFace());
        AddAddressButton.setTypeface(Utilities.getCustomTypeFace());
        AddressTextView.setTypeface(Utilities.getCustomTypeFace());
        SubmitButton.setTypeface(Utilities.getCustomTypeFace());

        // Must run before any button listener can fire, because SetShowDialogAddress and
        // LoadSuccess use the dialog views it caches.
        DefinedDialogAddress();

        AddAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new county/city request. Any exception while starting the
                // request is swallowed, and the dialog still opens. Until LoadSuccess replaces the
                // adapters, the spinners hold only their hint rows.
                try {
                    DataService dataService = new DataService();
                    dataService.getService(iLoadService, ServiceURL.CountiesAll);
                } catch (Exception ignored) {

                }
                SetShowDialogAddress();
            }
        });

        SubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send does its own checks and posts only when all of them pass.
                Send();
            }
        });
    }

    /**
     * Inflates the address dialog and caches its edit texts, input layouts, spinners and OK frame
     * in fields. It then installs hint-only adapters, so the spinners have one row before any data
     * arrive.
     */
    private void DefinedDialogAddress() {

        QuickDialog = new Dialog(context);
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

        // Tapping the dialog's background hides the soft keyboard.
        LinearAddressDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(LinearAddressDialog.getWindowToken(), 0);
            }
        });

        // The county list starts with only the hint row. LoadSuccess later replaces it with a list
        // headed by R.string.SelectProvince.
        List<String> Province = new ArrayList<>();
        Province.add(getResources().getString(R.string.SelectCounty));

        // Position 0 is a hint. It is grey in the dropdown, and isEnabled returns false for it, so
        // it cannot be chosen from the list. Real rows are black. The same adapter pattern is used
        // for every spinner here.
        ArrayAdapter<String> ProvinceAdapter = new ArrayAdapter<String>(context,
                R.layout.support_simple_spinner_dropdown_item,
                Province) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                ((TextView) mView).setTypeface(Utilities.getCustomTypeFace());
                return mView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                    tv.setTypeface(Utilities.getCustomTypeFace());
                } else {
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(Utilities.getCustomTypeFace());
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };

        AddressDialogCountySpinner.setAdapter(ProvinceAdapter);

        // The city spinner also starts with only its hint row. A real city list appears only after
        // a county is picked.
        List<String> City = new ArrayList<>();
        City.add(getResources().getString(R.string.SelectCity));

        ArrayAdapter<String> CityAdapter = new ArrayAdapter<String>(context,
                R.layout.support_simple_spinner_dropdown_item,
                City) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                ((TextView) mView).setTypeface(Utilities.getCustomTypeFace());
                return mView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                    tv.setTypeface(Utilities.getCustomTypeFace());
                } else {
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(Utilities.getCustomTypeFace());
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };

        AddressDialogCitySpinner.setAdapter(CityAdapter);

    }

    /**
     * Shows the reused dialog and sets the OK listener on every call. setOnClickListener replaces
     * the earlier listener, so only one handler is ever active.
     */
    private void SetShowDialogAddress() {

        QuickDialog.show();

        AddressDialogOkFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in a fixed order: main street, then additional street, then a
                // matched city. The first failure shows a message and keeps the dialog open.
                if ("".equals(AddressDialogMainStreetEditText.getText().toString())) {

                    AddressDialogMainStreetInput.setError(getResources().getString(R.string.EnterMainStreet));
                    Toast.makeText(context, getResources().getString(R.string.EnterMainStreet), Toast.LENGTH_SHORT).show();
                    // Error display is turned off on the additional street and plaque inputs, so
                    // only the main street error is shown.
                    AddressDialogAdditionalInput.setErrorEnabled(false);
                    AddressDialogMainStreetInput.setErrorEnabled(true);
                    AddressDialogPlaqueInput.setErrorEnabled(false);

                } else {

                    if (("".equals(AddressDialogAdditionalEditText.getText().toString()))
                            ||
                            ("".equals(AddressDialogMainStreetEditText.getText().toString()))) {
                        // A missing additional street shows only a toast. No error is set on the
                        // input layout.
                        Toast.makeText(context, "خیابان فرعی را وارد نمایید", Toast.LENGTH_SHORT).show();
                    } else {
                        // A CityId of 0 means no city has been matched yet. A county change and the
                        // city lookup reset it to 0, and the lookup sets a real id only when a name
                        // matches.
                        if (CityId == 0) {
                            Toast.makeText(context, getResources().getString(R.string.EnterCity), Toast.LENGTH_SHORT).show();
                        } else {
                            // Built from the dialog's current text. Optional parts such as alley,
                            // apartment, plaque, floor and unit may be empty strings.
                            AddressViewModel AddressMdl = new AddressViewModel();
                            AddressMdl.setMainStreet(AddressDialogMainStreetEditText.getText().toString());
                            AddressMdl.setAdditionalStreet(AddressDialogAdditionalEditText.getText().toString());
                            AddressMdl.setAlley(AddressDialogAlleyEditText.getText().toString());
                            AddressMdl.setApartment(AddressDialogApartmentEditText.getText().toString());
                            AddressMdl.setPlaque(AddressDialogPlaqueEditText.getText().toString());
                            AddressMdl.setFloor(AddressDialogFloorEditText.getText().toString());
                            AddressMdl.setUnit(AddressDialogUnitEditText.getText().toString());
                            AddressMdl.setCityId(CityId);
                            // RegionId is sent as null, and the region number comes from the text
                            // field. An empty field stores 0, which the summary below treats as
                            // "no region".
                            AddressMdl.setRegionId(null);
                            if (!"".equals(AddressDialogRegionEditText.getText().toString())) {
                                AddressMdl.setRegion(Integer.valueOf(AddressDialogRegionEditText.getText().toString()));
                            } else {
                                AddressMdl.setRegion(0);
                            }
                            // Both branches store the field's text. An empty field gives "".
                            if (!"".equals(AddressDialogPostalCodeEditText.getText().toString())) {
                                AddressMdl.setPostalCode(AddressDialogPostalCodeEditText.getText().toString());
                            } else {
                                AddressMdl.setPostalCode("");
                            }

                            // A new one-element list is made on each accept, so the seller always
                            // carries only the most recently accepted address.
                            List<AddressViewModel> addressViewModelsList = new ArrayList<>();
                            addressViewModelsList.add(AddressMdl);

                            // The summary starts with county, city and main street, and each
                            // non-empty part is appended after " | ". For example, main street A,
                            // additional B, plaque 12 and region 3 give "County | City | A | B |
                            // <Plaque> 12 | <MunicipalityRegion> 3".
                            String Address = (CountyName + " | " +
                                    CityName + " | " +
                                    AddressMdl.getMainStreet());

                            if (AddressMdl.getAdditionalStreet() != null && !"".equals(AddressMdl.getAdditionalStreet())) {
                                Address = Address + " | " + AddressMdl.getAdditionalStreet();
                            }
                            if (AddressMdl.getAlley() != null && !"".equals(AddressMdl.getAlley())) {
                                Address = Address + " | " + AddressMdl.getAlley();
                            }
                            if (AddressMdl.getApartment() != null && !"".equals(AddressMdl.getApartment())) {
                                Address = Address + " | " + getResources().getString(R.string.Apartment) + " " + AddressMdl.getApartment();
                            }
                            if (AddressMdl.getPlaque() != null && !"".equals(AddressMdl.getPlaque())) {
                                Address = Address + " | " + getResources().getString(R.string.Plaque) + " " + AddressMdl.getPlaque();
                            }
                            if (AddressMdl.getFloor() != null && !"".equals(AddressMdl.getFloor())) {
                                Address = Address + " | " + getResources().getString(R.string.Floor) + " " + AddressMdl.getFloor();
                            }
                            if (AddressMdl.getUnit() != null && !"".equals(AddressMdl.getUnit())) {
                                Address = Address + " | " + getResources().getString(R.string.Unit) + " " + AddressMdl.getUnit();
                            }
                            if (AddressMdl.getPostalCode() != null && !"".equals(AddressMdl.getPostalCode())) {
                                Address = Address + " | " + getResources().getString(R.string.PostalCode) + " " + AddressMdl.getPostalCode();
                            }
                            // A region of 0 is left out, so typing 0 gives the same text as
                            // leaving the field empty.
                            if (AddressMdl.getRegion() != 0) {
                                Address = Address + " | " + getResources().getString(R.string.MunicipalityRegion) + " " + String.valueOf(AddressMdl.getRegion());
                            }

                            // The summary shown on screen and the stored address list are updated
                            // together, and only after all checks pass. The dialog closes only
                            // here.
                            AddressTextView.setText(Address);
                            CurrentModel.setAddresses(addressViewModelsList);
                            QuickDialog.dismiss();

                        }
                    }
                }
            }
        });

    }

    /**
     * Parses the reply string as Feedback<AllAddressViewModel>. A null result, such as the one
     * Gson returns for an empty body, leaves the spinners as they were.
     */
    @Override
    public <T> void LoadSuccess(T response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Feedback<AllAddressViewModel>>() {
        }.getType();
        Feedback<AllAddressViewModel> f = gson.fromJson((String) response, type);
        if (f != null) {
            // Replaces both lists. CountyId and CityId are not touched, so a city matched before a
            // reload stays in effect until a county is picked again.
            CountyViewModel = f.getValue().getCounties();
            CityViewModel = f.getValue().getCities();
            List<String> Province = new ArrayList<>();
            Province.add(getResources().getString(R.string.SelectProvince));
            // County names follow the server's order after the hint row, so spinner position i
            // shows CountyViewModel index i-1. The listener below still looks counties up by name.
            for (int i = 0; i < CountyViewModel.size(); i++) {
                Province.add(CountyViewModel.get(i).getCountyName());
            }
            ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(context,
                    R.layout.support_simple_spinner_dropdown_item,
                    Province) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getView(position, convertView, parent);
                    ((TextView) mView).setTypeface(Utilities.getCustomTypeFace());
                    return mView;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                        tv.setTypeface(Utilities.getCustomTypeFace());
                    } else {
                        tv.setTextColor(Color.BLACK);
                        tv.setTypeface(Utilities.getCustomTypeFace());
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    return position != 0;
                }
            };

            // Each load installs a new county adapter and a new selection listener. The city
            // spinner keeps its previous adapter until a county is picked.
            AddressDialogCountySpinner.setAdapter(provinceAdapter);

            AddressDialogCountySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(android.widget.AdapterView<?> adapterView, android.view.View view, int i, long l) {
                    // The spinner's first selection callback, for the hint row at position 0, is
                    // skipped by this test.
                    if (i != 0) {
                        String ProvinceName = (String) adapterView.getSelectedItem();
                        // If no county name matches, CountyId stays 0 and CountyName keeps its
                        // earlier value.
                        CountyId = 0;
                        // A city picked in the county before is no choice in this one.
                        CityId = 0;
                        // j runs from 1 to size and reads index j-1. The first county with an
                        // equal name wins.
                        for (int j = 1; j <= CountyViewModel.size(); j++) {
                            if (CountyViewModel.get(j - 1).getCountyName().equals(ProvinceName)) {
                                CountyId = (CountyViewModel.get(j - 1).getId());
                                CountyName = (CountyViewModel.get(j - 1).getCountyName());
                                break;
                            }
                        }
                        // Only the cities of the selected county are offered
                        List<String> City = new ArrayList<>();
                        City.add(getResources().getString(R.string.SelectCity));
                        // Keeps server order. For example, with CountyId 5, only cities whose
                        // getCountyId is 5 are added after the hint.
                        for (int j = 0; j < CityViewModel.size(); j++) {
                            if (CityViewModel.get(j).getCountyId() == CountyId) {
                                City.add(CityViewModel.get(j).getCityName());
                            }
                        }
                        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(context,
                                R.layout.support_simple_spinner_dropdown_item,
                                City) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View mView = super.getView(position, convertView, parent);
                                ((TextView) mView).setTypeface(Utilities.getCustomTypeFace());
                                return mView;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    tv.setTextColor(Color.GRAY);
                                    tv.setTypeface(Utilities.getCustomTypeFace());
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                    tv.setTypeface(Utilities.getCustomTypeFace());
                                }
                                return view;
                            }

                            @Override
                            public boolean isEnabled(int position) {
                                return position != 0;
                            }
                        };

                        // A new city adapter and listener are made for every county pick. The city
                        // spinner then shows its hint, and CityId stays 0 until a city is chosen.
                        AddressDialogCitySpinner.setAdapter(cityAdapter);
                        AddressDialogCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                                if (i != 0) {
                                    String CityString = (String) parent.getSelectedItem();
                                    // If the name does not match within the chosen county, CityId
                                    // stays 0, so both the dialog's OK handler and Send reject the
                                    // address.
                                    CityId = 0;
                                    // Cities are matched by name among those of the chosen county,
                                    // as another county may have a city of the same name.
                                    for (int j = 1; j <= CityViewModel.size(); j++) {
                                        if (CityViewModel.get(j - 1).getCityName().equals(CityString) && CityViewModel.get(j - 1).getCountyId() == CountyId) {
                                            CityId = CityViewModel.get(j - 1).getId();
                                            CityName = CityViewModel.get(j - 1).getCityName();
                                            break;
                                        }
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
                public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Only a toast is shown. The spinners keep whatever adapters they had, and the open dialog
     * stays open.
     */
    @Override
    public void LoadError(VolleyError e) {
        Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks run in a fixed order, and only the first failure's message is shown. CityId and the
     * address list are checked separately, because a city can be matched without the dialog ever
     * being accepted.
     */
    private void Send() {
        if (SellerNameEditText.getText().toString().equals("")) {
            Toast.makeText(context, "نام فروشنده را وارد نمایید", Toast.LENGTH_SHORT).show();
        } else if (SellerFamilyEditText.getText().toString().equals("")) {
            Toast.makeText(context, "فامیلی فروشنده را وارد نمایید", Toast.LENGTH_SHORT).show();
        } else if (SellerMobileEditText.getText().toString().equals("")) {
            Toast.makeText(context, "شماره همراه مورد نظر را وارد نمایید", Toast.LENGTH_SHORT).show();
        } else if (SellerPhoneEditText.getText().toString().equals("")) {
            Toast.makeText(context, "تلفن ثابت فروشگاه را وارد نمایید", Toast.LENGTH_SHORT).show();
        } else if (SellerMarketNameEditText.getText().toString().equals("")) {
            Toast.makeText(context, "نام فروشگاه را وارد نمایید.", Toast.LENGTH_SHORT).show();
        } else if (CityId == 0) {
            Toast.makeText(context, "ادرس فروشگاه را وارد نمایید.", Toast.LENGTH_SHORT).show();
        } else if (CurrentModel.getAddresses().size() == 0) {
            Toast.makeText(context, "ادرس فروشگاه را وارد نمایید.", Toast.LENGTH_SHORT).show();
        } else {
            // The text fields are copied into CurrentModel only after every check passes. Gson
            // then serializes the whole model, including the address list set by the dialog.
            CurrentModel.setFamily(SellerFamilyEditText.getText().toString());
            CurrentModel.setName(SellerNameEditText.getText().toString());
            CurrentModel.setMobile(SellerMobileEditText.getText().toString());
            CurrentModel.setPhone(SellerPhoneEditText.getText().toString());
            CurrentModel.setMarketName(SellerMarketNameEditText.getText().toString());

            String Model = new Gson().toJson(CurrentModel);
            // Shown before the post starts. PostSuccess and PostError both dismiss it.
            LoadingDialog.show();
            DataService dataService = new DataService();
            dataService.PostService(iPostService, ServiceURL.Seller, Model);
        }
    }

    @Override
    public <T> void PostSuccess(T response) {
        // Dismissed before parsing, so the dialog closes even when parsing throws.
        LoadingDialog.dismiss();

        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type Feedback<SellerViewModel>
            // for Gson, which a plain class literal would lose to erasure.
            Type type = new TypeToken<Feedback<SellerViewModel>>() {
            }.getType();
            // Any failure here is caught below and shown as an error toast. This includes a reply
            // that is not a String, or a null parse result. The activity stays open with its
            // fields filled.
            Feedback<SellerViewModel> f = gson.fromJson((String) response, type);
            // Status 29: this seller has already been registered
            if (f.getStatus() == 29) {
                Utilities.ShowToast(CustomToast, "شما این فروشنده را قبلا ثبت کرده اید", MessageType.Info);
            } else {
                // Any status other than 29 is reported as a successful registration.
                Utilities.ShowToast(CustomToast, "فروشنده با موفقیت ثبت شد", MessageType.Info);
            }
        } catch (Exception ex) {
            Utilities.ShowToast(CustomToast, getResources().getString(R.string.TryAgain), MessageType.Error);
        }

    }

    @Override
    public void PostError(VolleyError e) {
        // Closes the loading dialog and shows the retry message. The form keeps its contents, so
        // Send can be tapped again.
        LoadingDialog.dismiss();
        Utilities.ShowToast(CustomToast, getResources().getString(R.string.TryAgain), MessageType.Error);
    }
}
