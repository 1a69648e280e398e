/*
 * Loads one seller by the id in the launching intent, lets the user edit the name, family, mobile,
 * phone, market name and first address, and sends the whole seller back with a PUT. The activity
 * is its own load and put callback, and the int ExpectedLoad decides how LoadSuccess reads a
 * reply: 1 means the seller from onCreate, and any other value means the county and city lists
 * that the address dialog requests each time it opens. The address dialog is built once, gets
 * fresh spinner adapters from each county reply, and writes its result into entry 0 of
 * addressViewModelList. After the seller loads, that list is the same object the seller model
 * holds, so Send submits the edit without copying it. Spinner choices land in CountyId and CityId,
 * where 0 means nothing is chosen, and the dialog's OK handler will not save while either is 0.
 */
package project.taral.ir.Nasb.Activity.Seller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import project.taral.ir.Nasb.Share.IPutService;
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
 * Both callback interfaces point at this instance. LoadSuccess and LoadError serve every GET,
 * whether it is the seller or the county lists, and PutSuccess and PutError serve the single PUT
 * from Send.
 */
public class EditSellerActivity extends AppCompatActivity implements ILoadService, IPutService {
    /**
     * Ids picked in the dialog's county and city spinners. A new county choice resets both to 0,
     * and the OK handler refuses to save while either is 0. They are fields, not dialog state, so
     * they keep the last choice between openings of the dialog.
     */
    private int CityId,
            CountyId;
    private Context context;
    /**
     * Both point at this activity, and the service calls receive them as their callbacks.
     */
    private ILoadService iLoadService;
    private IPutService iPutService;
    private EditText
            SellerNameEditText,
            SellerFamilyEditText,
            SellerMobileEditText,
            SellerPhoneEditText,
            SellerMarketNameEditText;
    private TextView
            AddressTextView;
    /**
     * Names used in the summary the OK handler builds. They are set whenever a county or city is
     * matched, both by the automatic preselection and by a user choice.
     */
    private String CityName = "", CountyName = "";
    /**
     * Starts empty so the buttons can use it before the GET returns. LoadSuccess replaces it with
     * the server's seller, and Send writes the form into that object before serializing it.
     */
    private SellerViewModel CurrentViewModel;
    /**
     * QuickDialog is the address editor built once in DefinedDialogAddress. LoadingDialog covers
     * the network calls, and every success and error callback dismisses it.
     */
    private Dialog QuickDialog, LoadingDialog;
    /**
     * County and city lists from the latest county reply. Each city carries its county id, which
     * the county listener uses to filter the city spinner.
     */
    private List<CountyViewModel> CountyViewModel = new ArrayList<>();
    private List<CityViewModel> CityViewModel = new ArrayList<>();
    /**
     * Once the seller loads, this is the seller model's own address list, not a copy, so adding an
     * address here also adds it to CurrentViewModel. Only index 0 is shown in the summary or
     * edited in the dialog.
     */
    private List<AddressViewModel> addressViewModelList = new ArrayList<>();
    /**
     * 1 until the address dialog first opens, then 5 for the rest of the activity's life.
     * LoadSuccess only tests for 1, so every later reply is read as county and city lists.
     */
    private int ExpectedLoad = 1;
    /**
     * Set when the dialog opens so the selection callbacks move each spinner to the stored county
     * or city. Each flag clears only once its id is found in the list.
     */
    private boolean editCounty = false, editCity = false;
    private CustomToastView CustomToast = null;
    private FrameLayout AddressDialogOkFrame;
    private Spinner AddressDialogCountySpinner, AddressDialogCitySpinner;
    private EditText
            AddressDialogFloorEditText,
            AddressDialogUnitEditText,
            AddressDialogPlaqueEditText,
            AddressDialogRegionEditText,
            AddressDialogAdditionalEditText,
            AddressDialogMainStreetEditText,
            AddressDialogApartmentEditText,
            AddressDialogPostalCodeEditText, AddressDialogAlleyEditText;
    /**
     * Seller id from the intent. It is appended to the GET URL and written into the model and into
     * each address before the PUT.
     */
    private int Id;
    private TextInputLayout AddressDialogAdditionalInput,
            AddressDialogMainStreetInput,
            AddressDialogPlaqueInput;
    /**
     * County and city ids of the address being edited, read by the spinner listeners to preselect
     * them. Unlike CountyId and CityId, they do not change while the dialog is open.
     */
    public int CitysId, CountysId;

    /**
     * Wires the views, both dialogs and both buttons, then requests the seller whose id the intent
     * carries. The form stays empty until LoadSuccess fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_seller);
        context = EditSellerActivity.this;
        iLoadService = this;
        iPutService = this;
        CurrentViewModel = new SellerViewModel();
        // Built once and reused for the initial GET and for the PUT.
        LoadingDialog = new Dialog(context);
        LoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
        LoadingDialog.setContentView(R.layout.dialog_loading);
        CustomToast = new CustomToastView(EditSellerActivity.this);

        TextView
                ProfileSeller = findViewById(R.id.ProfileTextView);
        AddressTextView = findViewById(R.id.AddressTextView);
        SellerNameEditText = findViewById(R.id.SellerNameEditText);
        SellerFamilyEditText = findViewById(R.id.SellerFamilyEditText);
        SellerMobileEditText = findViewById(R.id.SellerMobileEditText);
        SellerPhoneEditText = findViewById(R.id.SellerPhoneEditText);
        SellerMarketNameEditText = findViewById(R.id.SellerMarketNameEditText);
        Button
                AddAddressButton = findViewById(R.id.AddAddressButton),
                SubmitButton = findViewById(R.id.SubmitButton);
        // Each form view gets the shared custom typeface. The dialog's views get theirs in
        // DefinedDialogAddress.
        ProfileSeller.setTypeface(Utilities.getCustomTypeFace());
        SellerNameEditText.setTypeface(Utilities.getCustomTypeFace());
        SellerFamilyEditText.setTypeface(Utilities.getCustomTypeFace());
        SellerMobileEditText.setTypeface(Utilities.getCustomTypeFace());
        SellerPhoneEditText.setTypeface(Utilities.getCustomTypeFace());
        SellerMarketNameEditText.setTypeface(Utilities.getCustomTypeFace());
        AddAddressButton.setTypeface(Utilities.getCustomTypeFace());
        AddressTextView.setTypeface(Utilities.getCustomTypeFace());
        SubmitButton.setTypeface(Utilities.getCustomTypeFace());
        // Must run before any click can reach SetAddressDialog, which fills the views and the
        // dialog created here.
        DefinedDialogAddress();

        AddAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetAddressDialog();
            }
        });
        SubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Send();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the Id key is missing, and that 0 then goes into the URL
        // and later into the PUT body.
        Id = bundle.getInt("Id");
        // Shown before the request, and LoadSuccess or LoadError dismisses it. If the call itself
        // throws, the empty catch leaves the dialog showing.
        LoadingDialog.show();
        try {
            DataService dataService = new DataService();
            // ExpectedLoad is still 1 here, so LoadSuccess parses this reply as the seller.
            dataService.getService(iLoadService, ServiceURL.Seller + Id);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the address dialog filled from the first address and reloads the county and city
     * lists. A seller without addresses gets a new one, which OK puts first in the list. Only that
     * first address is ever edited. Before the seller has loaded, a tap does nothing.
     */
    private void SetAddressDialog() {
        // The seller's reply would otherwise be parsed as the county list.
        if (CurrentViewModel.getAddresses() == null) return;
        // When the list holds addresses, item is the very object inside it, and the OK handler
        // edits it in place. A new item only joins the list when OK succeeds.
        final AddressViewModel item = addressViewModelList.isEmpty() ? new AddressViewModel() : addressViewModelList.get(0);
        // Switches LoadSuccess to the county parser before the request goes out. No code sets it
        // back to 1.
        ExpectedLoad = 5;
        // The dialog opens before the lists arrive. Until then, its spinners keep their
        // placeholder adapters or the ones from the previous opening.
        QuickDialog.show();
        // Arms the preselection. The county listener then looks for CountysId, and the city
        // listener looks for CitysId, on each call until found.
        editCounty = true;
        editCity = true;
        CitysId = item.getCityId();
        CountysId = item.getCountyId();
        try {
            DataService dataService = new DataService();
            // The loading dialog is not shown for this request, but LoadSuccess and LoadError
            // still dismiss it.
            dataService.getService(iLoadService, ServiceURL.CountiesAll);
        } catch (Exception e) {
        }
        // The text fields are filled from item right away, independent of the pending request.
        AddressDialogMainStreetEditText.setText(item.getMainStreet());
        AddressDialogAdditionalEditText.setText(item.getAdditionalStreet());
        AddressDialogAlleyEditText.setText(item.getAlley());
        AddressDialogApartmentEditText.setText(item.getApartment());
        AddressDialogPlaqueEditText.setText(item.getPlaque());
        AddressDialogFloorEditText.setText(item.getFloor());
        AddressDialogUnitEditText.setText(item.getUnit());
        AddressDialogPostalCodeEditText.setText(item.getPostalCode());
        // Concatenation turns the numeric region into text, so a region of 0 appears as 0 in the
        // field.
        AddressDialogRegionEditText.setText(item.getRegion() + "");

                // Each opening replaces the handler that validates and saves the address
                AddressDialogOkFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order and stop at the first failure: county, city, main
                        // street, then additional street. Only the main-street case marks the
                        // input itself, and it also clears the error state on the additional and
                        // plaque inputs.
                        if (CountyId == 0)
                            Toast.makeText(context, getResources().getString(R.string.EnterProvince), Toast.LENGTH_SHORT).show();
                        else if (CityId == 0)
                            Toast.makeText(context, getResources().getString(R.string.EnterCounty), Toast.LENGTH_SHORT).show();
                        else if ("".equals(AddressDialogMainStreetEditText.getText().toString())) {
                            // setError puts the message on the main-street input, and the
                            // setErrorEnabled calls below leave only that input in error state.
                            AddressDialogMainStreetInput.setError(getResources().getString(R.string.EnterMainStreet));
                            Toast.makeText(context, getResources().getString(R.string.EnterMainStreet), Toast.LENGTH_SHORT).show();
                            AddressDialogAdditionalInput.setErrorEnabled(false);
                            AddressDialogMainStreetInput.setErrorEnabled(true);
                            AddressDialogPlaqueInput.setErrorEnabled(false);
                        } else if ("".equals(AddressDialogAdditionalEditText.getText().toString()) || "".equals(AddressDialogMainStreetEditText.getText().toString())) {
                            Toast.makeText(context, "خیابان فرعی را وارد نمایید", Toast.LENGTH_SHORT).show();
                        } else {
                            // No copy is made: the edits land on the object already in the list,
                            // or on the new one that is added below.
                            AddressViewModel addressViewModel = item;
                            addressViewModel.setMainStreet(AddressDialogMainStreetEditText.getText().toString());
                            addressViewModel.setAdditionalStreet(AddressDialogAdditionalEditText.getText().toString());
                            addressViewModel.setAlley(AddressDialogAlleyEditText.getText().toString());
                            addressViewModel.setApartment(AddressDialogApartmentEditText.getText().toString());
                            addressViewModel.setPlaque(AddressDialogPlaqueEditText.getText().toString());
                            addressViewModel.setFloor(AddressDialogFloorEditText.getText().toString());
                            addressViewModel.setUnit(AddressDialogUnitEditText.getText().toString());
                            // The ids come from the spinner choices, not from item, so the address
                            // takes whatever the user last picked.
                            addressViewModel.setCityId(CityId);
                            addressViewModel.setCountyId(CountyId);
                            // RegionId is cleared on every save, while Region keeps the number
                            // typed below.
                            addressViewModel.setRegionId(null);
                            // Empty region text saves 0, which the summary then leaves out. Other
                            // text is parsed with Integer.valueOf.
                            if (!"".equals(AddressDialogRegionEditText.getText().toString()))
                                addressViewModel.setRegion(Integer.valueOf(AddressDialogRegionEditText.getText().toString()));
                            else
                                addressViewModel.setRegion(0);
                            if (!"".equals(AddressDialogPostalCodeEditText.getText().toString()))
                                addressViewModel.setPostalCode(AddressDialogPostalCodeEditText.getText().toString());
                            else
                                addressViewModel.setPostalCode("");
                            // County, city and main street always lead. Every other part is
                            // appended only when it is non-empty, the labelled ones with their
                            // label. With county A, city B, main street M, no additional street
                            // and plaque 12, the text is "A | B | M | " followed by the Plaque
                            // label, a space and 12.
                            String displayAddress = ((CountyName + " | " + CityName) + " | " + addressViewModel.getMainStreet());
                            if (addressViewModel.getAdditionalStreet() != null && !"".equals(addressViewModel.getAdditionalStreet()))
                                displayAddress += (" | " + addressViewModel.getAdditionalStreet());
                            if (addressViewModel.getAlley() != null && !"".equals(addressViewModel.getAlley()))
                                displayAddress += (" | " + addressViewModel.getAlley());
                            if (addressViewModel.getApartment() != null && !"".equals(addressViewModel.getApartment()))
                                displayAddress += (" | " + getResources().getString(R.string.Apartment) + " " + addressViewModel.getApartment());
                            if (addressViewModel.getPlaque() != null && !"".equals(addressViewModel.getPlaque()))
                                displayAddress += (" | " + getResources().getString(R.string.Plaque) + " " + addressViewModel.getPlaque());
                            if (addressViewModel.getFloor() != null && !"".equals(addressViewModel.getFloor()))
                                displayAddress += (" | " + getResources().getString(R.string.Floor) + " " + addressViewModel.getFloor());
                            if (addressViewModel.getUnit() != null && !"".equals(addressViewModel.getUnit()))
                                displayAddress += (" | " + getResources().getString(R.string.Unit) + " " + addressViewModel.getUnit());
                            if (addressViewModel.getPostalCode() != null && !"".equals(addressViewModel.getPostalCode()))
                                displayAddress += (" | " + getResources().getString(R.string.PostalCode) + " " + addressViewModel.getPostalCode());
                            // A region of 0 stands for none and is left out.
                            if (addressViewModel.getRegion() != 0)
                                displayAddress += (" | " + getResources().getString(R.string.MunicipalityRegion) + " " + addressViewModel.getRegion());
                            // addressViewModel is entry 0, or a new address that goes first, so
                            // the next opening edits it again.
                            if (!addressViewModelList.contains(addressViewModel))
                                addressViewModelList.add(0, addressViewModel);
                            // Only the summary view changes. Nothing reaches the server until
                            // Send.
                            AddressTextView.setText(displayAddress);
                            QuickDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Builds the address dialog and finds its views once, with one-row placeholder adapters on
     * both spinners. LoadSuccess later replaces the adapters, and SetAddressDialog replaces the OK
     * handler on each opening.
     */
    private void DefinedDialogAddress() {
        QuickDialog = new Dialog(context);
        // Touching outside the dialog closes it without saving. Item and the list keep what they
        // held before.
        QuickDialog.setCanceledOnTouchOutside(true);
        QuickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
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
        TextInputLayout
                AddressDialogAlleyInput = QuickDialog.findViewById(R.id.AddressDialogAlleyInput),
                AddressDialogPostalCodeInput = QuickDialog.findViewById(R.id.AddressDialogPostalCodeInput);
        AddressDialogPlaqueInput = QuickDialog.findViewById(R.id.AddressDialogPlaqueInput);
        TextInputLayout
                AddressDialogApartmentInput = QuickDialog.findViewById(R.id.AddressDialogApartmentInput),
                AddressDialogFloorInput = QuickDialog.findViewById(R.id.AddressDialogFloorInput),
                AddressDialogUnitInput = QuickDialog.findViewById(R.id.AddressDialogUnitInput);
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
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(LinearAddressDialog.getWindowToken(), 0);
            }
        });
        final List<String> listCountyItem = new ArrayList<>();
        listCountyItem.add(getResources().getString(R.string.SelectCounty));
        // Row 0 is a prompt. isEnabled keeps it from being picked in the dropdown, and
        // getDropDownView greys it while real rows are black.
        ArrayAdapter<String> countyRowChooser = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, listCountyItem) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTypeface(Utilities.getCustomTypeFace());
                return view;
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
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        AddressDialogCountySpinner.setAdapter(countyRowChooser);
        // Same placeholder pattern for the city spinner, which stays empty until a county is
        // chosen.
        final List<String> listCityItem = new ArrayList<>();
        listCityItem.add(getResources().getString(R.string.SelectCity));
        ArrayAdapter<String> cityRowChooser = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, listCityItem) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTypeface(Utilities.getCustomTypeFace());
                return view;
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
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        AddressDialogCitySpinner.setAdapter(cityRowChooser);
    }

    /**
     * One callback serves two requests, and ExpectedLoad decides which model the JSON is parsed
     * into. The loading dialog is dismissed first on both paths.
     */
    @Override
    public <T> void LoadSuccess(T data) {
        // Runs before the branch, so either reply closes the loading dialog, even for the county
        // request that never showed it.
        LoadingDialog.dismiss();
        if (ExpectedLoad == 1) {
            Gson Gson = new Gson();
            Type feedbackType = new TypeToken<Feedback<SellerViewModel>>() {
            }.getType();
            Feedback<SellerViewModel> feedback = Gson.fromJson((String) data, feedbackType);
            // A reply that parses to null shows the retry toast and leaves the form and
            // CurrentViewModel as they were.
            if (feedback != null) {
                // From here on CurrentViewModel is the server's model. Send writes the form into
                // it, so fields not on the form go back as they were received.
                CurrentViewModel = feedback.getValue();
                SellerNameEditText.setText(CurrentViewModel.getName());
                SellerFamilyEditText.setText(CurrentViewModel.getFamily());
                SellerMobileEditText.setText(CurrentViewModel.getMobile());
                SellerPhoneEditText.setText(CurrentViewModel.getPhone());
                SellerMarketNameEditText.setText(CurrentViewModel.getMarketName());
                // A seller without addresses gets an empty list, which the address dialog fills.
                if (CurrentViewModel.getAddresses() == null)
                    CurrentViewModel.setAddresses(new ArrayList<AddressViewModel>());
                // This is the shared list: what the dialog adds or edits is exactly what Send
                // submits.
                addressViewModelList = CurrentViewModel.getAddresses();
                // The summary stays a dash when there is no address.
                String s = " - ";
                if (addressViewModelList != null && addressViewModelList.size() > 0) {
                    final AddressViewModel item = addressViewModelList.get(0);
                    // Unlike the dialog's summary, this one starts from the server's FullState
                    // text instead of CountyName and CityName. The optional parts then follow the
                    // same rules.
                    s = item.getFullState() + " | " + item.getMainStreet();
                    if (item.getAdditionalStreet() != null && !"".equals(item.getAdditionalStreet()))
                        s += (" | " + item.getAdditionalStreet());
                    if (item.getAlley() != null && !"".equals(item.getAlley()))
                        s += (" | " + item.getAlley());
                    if (item.getApartment() != null && !"".equals(item.getApartment()))
                        s += (" | " + context.getResources().getString(R.string.Apartment) + " " + item.getApartment());
                    if (item.getPlaque() != null && !"".equals(item.getPlaque()))
                        s += (" | " + context.getResources().getString(R.string.Plaque) + " " + item.getPlaque());
                    if (item.getFloor() != null && !"".equals(item.getFloor()))
                        s += (" | " + context.getResources().getString(R.string.Floor) + " " + item.getFloor());
                    if (item.getUnit() != null && !"".equals(item.getUnit()))
                        s += (" | " + context.getResources().getString(R.string.Unit) + " " + item.getUnit());
                    if (item.getPostalCode() != null && !"".equals(item.getPostalCode()))
                        s += (" | " + context.getResources().getString(R.string.PostalCode) + " " + item.getPostalCode());
                    if (item.getRegion() != 0)
                        s += (" | " + context.getResources().getString(R.string.MunicipalityRegion) + " " + item.getRegion());
                }
                // Shows either the dash or the summary of address 0. Any further addresses are not
                // displayed.
                AddressTextView.setText(s);
            } else Utilities.ShowToast(CustomToast, getResources().getString(R.string.TryAgain), MessageType.Error);
        } else {
            // Any ExpectedLoad other than 1 lands here.
            Gson Gson = new Gson();
            Type feedbackType = new TypeToken<Feedback<AllAddressViewModel>>() {
            }.getType();
            Feedback<AllAddressViewModel> feedback = Gson.fromJson((String) data, feedbackType);
            if (feedback != null) {
                // Row 0 is the prompt, so spinner row p maps to CountyViewModel index p - 1. The
                // preselection and the name search below rely on this.
                final List<String> listCountyItem = new ArrayList<>();
                // Replaced on every reply, so the listeners always read the latest lists through
                // these fields.
                CountyViewModel = feedback.getValue().getCounties();
                CityViewModel = feedback.getValue().getCities();
                listCountyItem.add(getResources().getString(R.string.SelectProvince));
                for (int i = 0; i < CountyViewModel.size(); ) {
                    listCountyItem.add(CountyViewModel.get(i).getCountyName());
                    i++;
                }
                ArrayAdapter<String> countyRowChooser = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, listCountyItem) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        tv.setTypeface(Utilities.getCustomTypeFace());
                        return view;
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
                        if (position == 0) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                };
                // A new adapter and a new listener are set on every reply, replacing those from
                // the placeholder or from the previous opening.
                AddressDialogCountySpinner.setAdapter(countyRowChooser);
                // With editCounty set, the first call, usually for row 0, moves the selection to
                // the stored county. That setSelection fires this listener again with the county's
                // row, which runs the branch below.
                AddressDialogCountySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Scans the whole list without breaking and selects row i + 1 for the
                        // match. editCounty clears only on a match, so an id not in the list keeps
                        // this scan running on later selections.
                        if (editCounty == true) {
                            for (int i = 0; i < CountyViewModel.size(); i++) {
                                if (CountysId == CountyViewModel.get(i).getId()) {
                                    AddressDialogCountySpinner.setSelection((i + 1));
                                    CountyName = CountyViewModel.get(i).getCountyName();
                                    editCounty = false;
                                }
                            }
                        }
                        // Row 0 chooses nothing and leaves CountyId and CityId as they were.
                        if (position != 0) {
                            // The county is found by its displayed name, not by position. If two
                            // counties share a name, the first one in the list wins.
                            String countyItem = (String) parent.getSelectedItem();
                            AddressDialogCountySpinner.setSelection(position);
                            // Reset so that a failed name match leaves no stale county id behind.
                            CountyId = 0;
                            // A city picked in the county before is no choice in this one.
                            CityId = 0;
                            // i runs from 1 to size and reads index i - 1, so each county is
                            // checked once.
                            for (int i = 1; i <= CountyViewModel.size(); ) {
                                if (CountyViewModel.get(i - 1).getCountyName().equals(countyItem)) {
                                    CountyId = CountyViewModel.get(i - 1).getId();
                                    CountyName = CountyViewModel.get(i - 1).getCountyName();
                                    break;
                                }
                                i++;
                            }
                            // listCityItem and CityViewChooser stay parallel: city row r is
                            // CityViewChooser entry r - 1, because row 0 is the prompt.
                            final List<String> listCityItem = new ArrayList<>();
                            final List<CityViewModel> CityViewChooser = new ArrayList<>();
                            listCityItem.add(getResources().getString(R.string.SelectCity));
                            // Lists only the cities whose county id equals the chosen CountyId.
                            for (int i = 0; i < CityViewModel.size(); ) {
                                if (CityViewModel.get(i).getCountyId() == CountyId) {
                                    listCityItem.add(CityViewModel.get(i).getCityName());
                                    CityViewChooser.add(CityViewModel.get(i));
                                }
                                i++;
                            }
                            ArrayAdapter<String> cityRowChooser = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, listCityItem) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getView(position, convertView, parent);
                                    TextView tv = (TextView) view;
                                    tv.setTypeface(Utilities.getCustomTypeFace());
                                    return view;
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
                                    if (position == 0) {
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                            };
                            // A fresh adapter for each county choice, so no city of the previous
                            // county remains selectable.
                            AddressDialogCitySpinner.setAdapter(cityRowChooser);
                            // This listener reads the CityViewChooser of the county chosen here.
                            // Each county choice replaces both the listener and the adapter.
                            AddressDialogCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Same preselection as for counties, against CitysId and this
                                    // county's cities. editCity clears only when CitysId is found,
                                    // so a county change made before that still tries the stored
                                    // city.
                                    if (editCity == true) {
                                        for (int i = 0; i < CityViewChooser.size(); i++) {
                                            if (CitysId == CityViewChooser.get(i).getId()) {
                                                AddressDialogCitySpinner.setSelection((i + 1));
                                                CityName = CityViewChooser.get(i).getCityName();
                                                editCity = false;
                                            }
                                        }
                                    }
                                    // Row 0 leaves CityId at 0 from the county reset, so OK then
                                    // asks for a city.
                                    if (position != 0) {
                                        String cityItem = (String) parent.getSelectedItem();
                                        AddressDialogCitySpinner.setSelection(position);
                                        // Reset so that a failed name match leaves no city from an
                                        // earlier choice.
                                        CityId = 0;
                                        // The search runs over the cities of the chosen county,
                                        // as another county may have a city of the same name.
                                        for (int i = 1; i <= CityViewModel.size(); ) {
                                            if (CityViewModel.get(i - 1).getCityName().equals(cityItem) && CityViewModel.get(i - 1).getCountyId() == CountyId) {
                                                CityId = CityViewModel.get(i - 1).getId();
                                                CityName = CityViewModel.get(i - 1).getCityName();
                                                break;
                                            }
                                            i++;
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
    }

    /**
     * Serves both kinds of GET. The form and the spinners keep whatever they showed before.
     */
    @Override
    public void LoadError(VolleyError error) {
        LoadingDialog.dismiss();
        Utilities.ShowToast(CustomToast, getResources().getString(R.string.TryAgain), MessageType.Error);
    }

    /**
     * Checks the five text fields in order, then that at least one address exists, and shows a
     * toast for the first failure. Otherwise it copies the form into CurrentViewModel and PUTs it
     * as JSON.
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
        } else if (CurrentViewModel.getAddresses().size() == 0) {
            // After the seller loads, this list is addressViewModelList, so an address saved in
            // the dialog passes this check.
            Toast.makeText(context, "ادرس فروشگاه را وارد نمایید.", Toast.LENGTH_SHORT).show();
        } else {
            // The id comes from the intent, not from the server reply.
            CurrentViewModel.setId(Id);
            CurrentViewModel.setFamily(SellerFamilyEditText.getText().toString());
            CurrentViewModel.setName(SellerNameEditText.getText().toString());
            CurrentViewModel.setMobile(SellerMobileEditText.getText().toString());
            CurrentViewModel.setPhone(SellerPhoneEditText.getText().toString());
            CurrentViewModel.setMarketName(SellerMarketNameEditText.getText().toString());
            // Ties each address, including one just added in the dialog, to this seller.
            for (int i = 0; i < addressViewModelList.size(); i++) {
                addressViewModelList.get(i).setSellerId(Id);
            }
            // After this call the model holds addressViewModelList, whether or not it did already.
            CurrentViewModel.setAddresses(addressViewModelList);
            Gson Gson = new Gson();
            String EditSellerModel = Gson.toJson(CurrentViewModel);
            // Dismissed by PutSuccess or PutError.
            LoadingDialog.show();
            DataService dataService = new DataService();
            // The PUT goes to the bare seller URL, and the id travels in the JSON body.
            dataService.PutService(iPutService, ServiceURL.Seller, EditSellerModel);
        }
    }

    /**
     * Parses the reply as seller feedback. A non-null value goes back to the caller as JSON under
     * the ViewModel extra with RESULT_OK. The activity stays open, so that result is delivered
     * only when it finishes. A null value shows the server's message, and a reply that fails to
     * parse, or parses to null, throws inside the try and shows the retry toast.
     */
    @Override
    public <T> void PutSuccess(T data) {
        LoadingDialog.dismiss();
        try {
            Gson Gson = new Gson();
            Type feedbackType = new TypeToken<Feedback<SellerViewModel>>() {
            }.getType();
            Feedback<SellerViewModel> feedback = Gson.fromJson((String) data, feedbackType);
            if (feedback.getValue() != null) {
                Intent returnIntent = new Intent();
                String returnString = Gson.toJson(feedback.getValue());
                returnIntent.putExtra("ViewModel", returnString);
                setResult(RESULT_OK, returnIntent);
                Utilities.ShowToast(CustomToast, "اطلاعات با موفقیت ویرایش شد", MessageType.Info);
            } else {
                Utilities.ShowToast(CustomToast, feedback.getMessage(), MessageType.Error);
            }
        } catch (Exception e) {
            Utilities.ShowToast(CustomToast, getResources().getString(R.string.TryAgain), MessageType.Error);
        }
    }

    /**
     * The form keeps the user's edits, so Send can be tapped again.
     */
    @Override
    public void PutError(VolleyError error) {
        LoadingDialog.dismiss();
        Utilities.ShowToast(CustomToast, getResources().getString(R.string.TryAgain), MessageType.Error);
    }
}
