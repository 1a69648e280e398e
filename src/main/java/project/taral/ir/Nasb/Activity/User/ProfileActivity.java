/*
 * Shows and edits a user's profile. For group id 1 the form starts empty and the mobile field
 * stays editable; for any other group the profile is fetched through UserService, and its fields,
 * dates and first address fill the form. Text watchers keep per-field validity flags, which
 * UpdateProfile checks in order before it serializes a UserRegisterViewModel with Gson and sends
 * it with putRegister. The activity is its own load and put callback, so the shared loadDataType
 * field decides whether a LoadSuccess reply is the profile (0) or the county and city lists for
 * the address dialog (5). PutSuccess then either logs a guest out or stores the returned token and
 * user data in shared preferences and Utilities.
 */
package project.taral.ir.Nasb.Activity.User;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import project.taral.ir.Nasb.Activity.Login.LoginActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Service.UserService;
import project.taral.ir.Nasb.Share.CustomToastView;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.IPutService;
import project.taral.ir.Nasb.Share.MessageType;
import project.taral.ir.Nasb.Share.PersianCalendarConverter;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.AddressViewModel;
import project.taral.ir.Nasb.ViewModel.AllAddressViewModel;
import project.taral.ir.Nasb.ViewModel.CityViewModel;
import project.taral.ir.Nasb.ViewModel.CountyViewModel;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.TokenResultViewModel;
import project.taral.ir.Nasb.ViewModel.UserRegisterViewModel;
import project.taral.ir.Nasb.ViewModel.UserViewModel;

/**
 * LocationListener lets this activity receive the network updates requested in onCreate.
 * IPutService and ILoadService make it the callback target for the update request and for both
 * load requests.
 */
public class ProfileActivity extends AppCompatActivity implements LocationListener, IPutService, ILoadService {

    /**
     * Form fields read by UpdateProfile. The mobile field is also the username that is sent to the
     * server and stored under USERNAME after a successful update.
     */
    private EditText ProfileRegionCodeEditText, ProfileNameEditText, ProfileFamilyEditText, ProfileMobileEditText, ProfilePasswordEditText,
            ProfilePhoneEditText, ProfileEmailEditText, ProfileAccountNumberEditText;
    /**
     * Display or click-to-pick views. The birth and marriage views open the date picker, and
     * UserAddressTextView opens the address dialog and shows the address summary built from it.
     */
    private TextView ProfileAddressTextView, ProfileBirthdateEditText,ProfileMarriedEditText, ProfileNationalCodeEditText, ProfileReagentCodeEditText,UserAddressTextView;
    private ScrollView ProfileScrollView;
    /**
     * Set to this activity in onCreate and used by the dialogs, adapters and toasts.
     */
    private Context context;
    /**
     * Reused request body. UpdateProfile fills it and serializes the whole object, so a value set
     * by an earlier attempt stays in it unless a later attempt overwrites it.
     */
    private UserRegisterViewModel userRegisterViewModel;
    /**
     * Validity flags kept by the text watchers and read by UpdateProfile. They start true, so a
     * field whose watcher never fired is not rejected by its pattern check.
     */
    private boolean MobileUsernameRegexBool = true;
    private boolean PasswordBoolRegex = true;
    private boolean HomePhoneRegex = true;
    private boolean EmailRegex = true;
    /**
     * Whether the password is shown in clear text; the eye image toggles it.
     */
    private boolean isShown = false;
    /**
     * Loading dialog shown before the profile load and the update request, and dismissed in their
     * success and error callbacks.
     */
    private Dialog dialog;
    /**
     * Both hold this activity once onCreate runs; they are handed to the services as callback
     * targets.
     */
    private ILoadService iLoadService;
    private IPutService iPutService;
    /**
     * Editor for the app's private preferences file, created once in onCreate; its writes take
     * effect on apply().
     */
    private SharedPreferences.Editor editor;
    /**
     * Preference keys written by PutSuccess and LoadSuccess.
     */
    public static final String NAME = "Name";
    public static final String REAGENTCODE = "ReagentCode";
    public static final String EXPIRETIME = "ExpireTime";
    public static final String TOKEN = "Token";
    public static final String FIRSTTIME = "FirstTime";
    public static final String GROUP_ID = "GroupId";
    /**
     * Request code whose result carries a single address string, which is split into the dialog's
     * street fields.
     */
    private static final int MapID = 9;
    private UserViewModel userViewModel;
    /**
     * Selects the branch in LoadSuccess: 0 for the profile request and 5 for the county and city
     * request. It must be set before each request, because a reply is routed by the value present
     * when it arrives.
     */
    private int loadDataType;
    /**
     * Read from the launching intent's isMainPage extra; it keeps false when no extras are passed.
     */
    private boolean isMainPage = false;
    protected LocationManager locationManager;
    /**
     * Address editing dialog. DefinedDialogAddress builds it once and SetAddressDialog shows it
     * again each time.
     */
    private Dialog QuickDialog;
    private TextInputLayout AddressDialogAdditionalInput, AddressDialogMainStreetInput;
    /**
     * True while the spinners still have to preselect the county and the city of the address being
     * edited; each flag is cleared once its match is found.
     */
    private boolean editCounty = false;
    private boolean editCity = false;
    private  EditText  AddressDialogAdditionalEditText,AddressDialogRegionEditText,
            AddressDialogPlaqueEditText, AddressDialogFloorEditText, AddressDialogUnitEditText, AddressDialogMainStreetEditText,
            AddressDialogApartmentEditText, AddressDialogPostalCodeEditText,AddressDialogAlleyEditText;
    private Spinner AddressDialogCountySpinner, AddressDialogCitySpinner;
    /**
     * Full county and city lists from the last type 5 reply. The city spinner is filtered from
     * CityViewModel by county id.
     */
    List<CountyViewModel> CountyViewModel = new ArrayList<>();
    List<CityViewModel> CityViewModel = new ArrayList<>();
    /**
     * Address used when no loaded address exists. It also takes the fields of a request code 1
     * result, and UpdateProfile may send it with the loaded addresses.
     */
    AddressViewModel addressSaveViewModel = new AddressViewModel();
    private TextInputLayout AddressDialogPlaqueInput;
    private FrameLayout AddressDialogOkFrame;
    /**
     * Ids chosen in the dialog spinners. A value of 0 means nothing is chosen, and the dialog's OK
     * button then refuses to save.
     */
    private int CityId, CountyId;
    /**
     * Ids of the address being edited, used only to preselect the spinners.
     */
    public int CitysId, CountysId;
    /**
     * Addresses from the loaded profile. Only the first one is shown and edited, and the list
     * stays null when no profile is loaded.
     */
    private List<AddressViewModel> ListAddressViewModels;
    /**
     * Address ids to drop from the list that the non-guest branch of UpdateProfile sends.
     */
    ArrayList<Integer> IdAddressDelete = new ArrayList<>();
    /**
     * Set from the group id in onCreate; it decides what PutSuccess does after an update.
     */
    private boolean IsGuest = false;
    /**
     * Names of the chosen county and city. The dialog's OK handler starts the address summary with
     * them.
     */
    private String CityName = "", CountyName = "";
    private CustomToastView CustomToast = null;


    /**
     * Text copied from the picker preview when the user saves a date.
     */
    private String PersianDate = "";
    /**
     * Date picker state shared by the Calender dialog and its three listeners. Each listener reads
     * the other values to recompute the day limit.
     */
    int Year = 0, Month = 0, Day = 0;
    /**
     * Persian birth and marriage dates from the loaded profile, cut to their first ten characters.
     * When they are empty, UpdateProfile falls back to the picked text in the date views.
     */
    String MarriageDate = "", BirthdayDate = "";
    private boolean RegexMarriedYearBool, RegexMarriedMonthBool, RegexMarriedDayBool, RegexBirthYearBool,
            RegexBirthMonthBool, RegexBirthDayBool;

    /**
     * Preference keys for the stored credentials. PutSuccess writes the username and removes the
     * password.
     */
    public static final String USERNAME = "Username";
    public static final String PASSWORD = "Password";

    /**
     * Binds the form, builds the loading and address dialogs, and attaches the watchers and click
     * handlers. For a non-guest it also starts the profile load, whose reply arrives in
     * LoadSuccess.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before every findViewById below, since they search this layout.
        setContentView(R.layout.activity_profile);
        context = this;
        iPutService = this;
        iLoadService = this;
        CustomToast = new CustomToastView(this);
        // Views used only for wiring in this method stay local; fields keep the views that later
        // methods read.
        TextView ProfileTextView = findViewById(R.id.ProfileTextView);
        ProfileRegionCodeEditText = findViewById(R.id.ProfileRegionCodeEditText);
        ProfileNameEditText = findViewById(R.id.ProfileNameEditText);
        ProfileFamilyEditText = findViewById(R.id.ProfileFamilyEditText);
        ProfileMobileEditText = findViewById(R.id.ProfileMobileEditText);
        ProfilePasswordEditText = findViewById(R.id.ProfilePasswordEditText);
        ProfileAddressTextView = findViewById(R.id.ProfileAddressTextView);
        ProfilePhoneEditText = findViewById(R.id.ProfilePhoneEditText);
        ProfileNationalCodeEditText = findViewById(R.id.ProfileNationalCodeEditText);
        ProfileBirthdateEditText = findViewById(R.id.ProfileBirthdateEditText);
        ProfileMarriedEditText = findViewById(R.id.ProfileMarriedEditText);
        ProfileReagentCodeEditText = findViewById(R.id.ProfileReagentCodeEditText);
        ProfileEmailEditText = findViewById(R.id.ProfileEmailEditText);
        Button ProfileUpdateButton = findViewById(R.id.ProfileUpdateButton);
        Button ProfileExitButton = findViewById(R.id.ProfileExitButton);
        ProfileAccountNumberEditText = findViewById(R.id.ProfileAccountNumberEditText);
        ImageView ProfileVisiblePasswordImg = findViewById(R.id.ProfileVisiblePasswordImg);
        TextView ProfileLoginInsteadTextView = findViewById(R.id.ProfileLoginInsteadTextView);
        TextView ProfileLoginReminderText = findViewById(R.id.ProfileLoginReminderText);
        ProfileScrollView = findViewById(R.id.ProfileScrollView);
        UserAddressTextView = findViewById(R.id.UserAddressTextView);

        // Every visible text element gets the shared custom typeface.
        ProfileTextView.setTypeface(Utilities.getCustomTypeFace());
        ProfileNameEditText.setTypeface(Utilities.getCustomTypeFace());
        ProfileFamilyEditText.setTypeface(Utilities.getCustomTypeFace());
        ProfileMobileEditText.setTypeface(Utilities.getCustomTypeFace());
        ProfilePasswordEditText.setTypeface(Utilities.getCustomTypeFace());
        ProfileAddressTextView.setTypeface(Utilities.getCustomTypeFace());
        ProfilePhoneEditText.setTypeface(Utilities.getCustomTypeFace());
        ProfileBirthdateEditText.setTypeface(Utilities.getCustomTypeFace());
        ProfileMarriedEditText.setTypeface(Utilities.getCustomTypeFace());
        ProfileEmailEditText.setTypeface(Utilities.getCustomTypeFace());
        ProfileUpdateButton.setTypeface(Utilities.getCustomTypeFace());
        ProfileExitButton.setTypeface(Utilities.getCustomTypeFace());
        ProfileLoginInsteadTextView.setTypeface(Utilities.getCustomTypeFace());
        ProfileLoginReminderText.setTypeface(Utilities.getCustomTypeFace());
        ProfileNationalCodeEditText.setTypeface(Utilities.getCustomTypeFace());
        ProfileReagentCodeEditText.setTypeface(Utilities.getCustomTypeFace());
        ProfileRegionCodeEditText.setTypeface(Utilities.getCustomTypeFace());
        UserAddressTextView.setTypeface(Utilities.getCustomTypeFace());
        ProfileAccountNumberEditText.setTypeface(Utilities.getCustomTypeFace());

        // userViewModel starts empty and is replaced by the loaded profile; the guest branch of
        // UpdateProfile reads its address list as it stands.
        userRegisterViewModel = new UserRegisterViewModel();
        userViewModel = new UserViewModel();
        // The same private preferences file is cleared by the exit button and after a guest's
        // successful update.
        editor = getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE).edit();

        // A touch outside does not close this dialog; the request callbacks close it.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);

        // Extras are optional; without them isMainPage keeps its false default.
        if (getIntent().getExtras() != null) {
            isMainPage = getIntent().getExtras().getBoolean("isMainPage");
        }



        // Goes to the login screen and finishes this activity first, so pressing back does not
        // return here.
        ProfileLoginInsteadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LoginActivity.class);
                finish();
                startActivity(intent);
            }
        });



        // Logs out. It clears every stored preference and the in-memory token, and finishAffinity
        // closes this task's activities before the login screen starts.
        ProfileExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSharedPreferences("BombeKalaPref",
                        Context.MODE_PRIVATE).edit().clear().apply();

                Utilities.setToken("");
                Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                finishAffinity();
                startActivity(intent);
            }
        });


        // A null transformation shows the password as plain text, and a new
        // PasswordTransformationMethod masks it again.
        ProfileVisiblePasswordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShown) {
                    ProfilePasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
                    isShown = false;
                } else {
                    isShown = true;
                    ProfilePasswordEditText.setTransformationMethod(null);
                }
            }
        });


        // Group id 1 takes the guest path: the mobile field stays editable and nothing is loaded.
        // Any other id locks the mobile field, shows the loading dialog and requests the user with
        // loadDataType 0, which tells LoadSuccess to fill the form.
        if (Utilities.getGroupId()==1) {
            ProfileMobileEditText.setEnabled(true);
            IsGuest=true;
        } else {
            IsGuest=false;
            ProfileMobileEditText.setEnabled(false);
            loadDataType = 0;
            dialog.show();
            // An exception thrown while starting the request is ignored; only the callbacks
            // dismiss the loading dialog.
            try {
                new UserService().getUser(iLoadService, ServiceURL.Users);
            } catch (Exception e) {
            }
        }


        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);


        // With fine location granted, network updates are requested with zero minimum time and
        // distance and go to this activity's listener methods. Otherwise permission is requested
        // with code 1, and no updates are registered in this call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
                    0, this);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }




        // Both date views open the same picker, which writes the chosen date back into the view
        // that was tapped.
        ProfileBirthdateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Calender(ProfileBirthdateEditText);
            }
        });



        ProfileMarriedEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calender(ProfileMarriedEditText);
            }
        });




        // Each watcher recomputes its flag after every edit. find() accepts a match anywhere in
        // the text, so unless the resource pattern is anchored, text that only contains a valid
        // part also passes.
        ProfileMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The RegexMobile resource is read and compiled again on every change.
                Pattern pattern = Pattern.compile(getResources().getString(R.string.RegexMobile));
                Matcher matcher = pattern.matcher(editable.toString());
                if (!matcher.find()) {
                    MobileUsernameRegexBool = false;

                } else {
                    MobileUsernameRegexBool = true;
                }
            }
        });

        ProfilePasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Password validity comes from the RegexMinLength resource pattern.
                Pattern pattern = Pattern.compile(getResources().getString(R.string.RegexMinLength));
                Matcher matcher = pattern.matcher(editable.toString());
                if (!matcher.find()) {
                    PasswordBoolRegex = false;

                } else {
                    PasswordBoolRegex = true;
                }
            }
        });

        ProfilePhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                Pattern pattern = Pattern.compile(getResources().getString(R.string.RegexHomePhone));
                Matcher matcher = pattern.matcher(editable.toString());
                // Empty text leaves HomePhoneRegex unchanged. UpdateProfile reports an empty phone
                // through its own empty check before it reads the flag.
                if (!editable.toString().equals("")) {

                    if (!matcher.find()) {
                        HomePhoneRegex = false;
                    } else {
                        HomePhoneRegex = true;
                    }
                }
            }
        });

        ProfileEmailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Uses the platform email pattern and also colours the text red while it is
                // invalid and dark once it is valid.
                Pattern pattern = Patterns.EMAIL_ADDRESS;
                Matcher matcher = pattern.matcher(editable.toString());
                if (!matcher.find()) {
                    EmailRegex = false;
                    ProfileEmailEditText.setTextColor(getResources().getColor(R.color.RegularRed));
                } else {
                    EmailRegex = true;
                    ProfileEmailEditText.setTextColor(getResources().getColor(R.color.Black85));
                }

            }
        });


        // All validation and sending happen in UpdateProfile.
        ProfileUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateProfile();

            }
        });

        // Builds the address dialog once here, so its views exist when a tap on
        // UserAddressTextView calls SetAddressDialog.
        DefinedDialogAddress();


        UserAddressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SetAddressDialog();
            }
        });




    }

    /**
     * Inflates the address dialog, keeps references to its fields, applies the custom typeface and
     * gives both spinners a single hint item. The real lists replace these adapters when the type
     * 5 load returns.
     */
    private void DefinedDialogAddress() {
        QuickDialog = new Dialog(context);
        // Unlike the loading dialog, a touch outside closes this one without saving.
        QuickDialog.setCanceledOnTouchOutside(true);
        QuickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        QuickDialog.setContentView(R.layout.dialog_address);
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

        // Hint-only list: its single item sits at position 0, which isEnabled blocks in the
        // dropdown.
        List<String> DefaultCounty = new ArrayList<>();
        DefaultCounty.add(getResources().getString(R.string.SelectProvince));

        // Position 0 is the hint. isEnabled returns false for it so it cannot be chosen from the
        // dropdown, and getDropDownView greys it while other rows are black. The same adapter
        // shape is repeated for cities here and for both real lists in LoadSuccess.
        ArrayAdapter<String> CountySpinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, DefaultCounty) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The spinner item layout yields a TextView, so the cast lets the typeface be set
                // on each row.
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
        };
        AddressDialogCountySpinner.setAdapter(CountySpinnerArrayAdapter);


        // The city spinner holds only its hint until a county is chosen.
        List<String> DefaultCity = new ArrayList<>();
        DefaultCity.add(getResources().getString(R.string.SelectCounty));
        ArrayAdapter<String> CitySpinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, DefaultCity) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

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
        };

        AddressDialogCitySpinner.setAdapter(CitySpinnerArrayAdapter);

    }


    /**
     * Opens the address dialog on the first loaded address, or on addressSaveViewModel when there
     * is none, and fills the text fields from it. It also requests the county and city lists with
     * loadDataType 5, so the spinners can preselect that address's county and city.
     */
    private void SetAddressDialog() {



        AddressViewModel viewModel = ListAddressViewModels == null || ListAddressViewModels.isEmpty() ? addressSaveViewModel : ListAddressViewModels.get(0);
        // Set before the request, so LoadSuccess treats the reply as county and city data.
        loadDataType = 5;
        QuickDialog.show();
        // Both flags make the spinner listeners select CountysId and CitysId once the lists
        // arrive.
        editCounty = true;
        editCity = true;
        // These ids only guide the preselection; the values actually saved come from CountyId and
        // CityId, which the spinners set.
        CitysId = viewModel.getCityId();
        CountysId = viewModel.getCountyId();
        try {
            new DataService().getService(iLoadService, ServiceURL.CountiesAll);
        } catch (Exception e) {
        }


        AddressDialogMainStreetEditText.setText(viewModel.getMainStreet());
        AddressDialogAdditionalEditText.setText(viewModel.getAdditionalStreet());
        AddressDialogAlleyEditText.setText(viewModel.getAlley());
        AddressDialogApartmentEditText.setText(viewModel.getApartment());
        AddressDialogPlaqueEditText.setText(viewModel.getPlaque());
        AddressDialogFloorEditText.setText(viewModel.getFloor());
        AddressDialogUnitEditText.setText(viewModel.getUnit());
        AddressDialogPostalCodeEditText.setText(viewModel.getPostalCode());
        // The region is concatenated onto an empty string so the number can be shown as text.
        AddressDialogRegionEditText.setText(""+viewModel.getRegion());

        // The OK handler is installed again on each opening, so it always works on the address
        // chosen here.
        SetShowDialogAddress();

    }

    /**
     * Installs the dialog's OK handler, replacing any earlier one. The handler validates the
     * input, writes the fields into the edited address and rebuilds the summary text.
     */
    private void SetShowDialogAddress() {
        AddressDialogOkFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: county, city, main street,
                // then additional street.
                if (CountyId == 0) {
                    Toast.makeText(context, getResources().getString(R.string.EnterProvince), Toast.LENGTH_SHORT).show();
                } else if (CityId == 0) {
                    Toast.makeText(context, getResources().getString(R.string.EnterCounty), Toast.LENGTH_SHORT).show();
                } else if ("".equals(AddressDialogMainStreetEditText.getText().toString())) {
                    // Only the main street layout shows an error; the error display of the
                    // additional street and plaque layouts is switched off.
                    AddressDialogMainStreetInput.setError(getResources().getString(R.string.EnterMainStreet));
                    Toast.makeText(context, getResources().getString(R.string.EnterMainStreet), Toast.LENGTH_SHORT).show();
                    AddressDialogAdditionalInput.setErrorEnabled(false);
                    AddressDialogMainStreetInput.setErrorEnabled(true);
                    AddressDialogPlaqueInput.setErrorEnabled(false);

                } else if ("".equals(AddressDialogAdditionalEditText.getText().toString()) || "".equals(AddressDialogMainStreetEditText.getText().toString())) {
                    Toast.makeText(context, "خیابان فرعی را وارد نمایید", Toast.LENGTH_SHORT).show();
                } else {

                    // Resolved the same way as in SetAddressDialog, so the object updated is the
                    // one that was shown in the dialog.
                    AddressViewModel addressViewModel = ListAddressViewModels == null || ListAddressViewModels.isEmpty() ? addressSaveViewModel : ListAddressViewModels.get(0);
                    addressViewModel.setMainStreet(AddressDialogMainStreetEditText.getText().toString());
                    addressViewModel.setAdditionalStreet(AddressDialogAdditionalEditText.getText().toString());
                    addressViewModel.setAlley(AddressDialogAlleyEditText.getText().toString());
                    addressViewModel.setApartment(AddressDialogApartmentEditText.getText().toString());
                    addressViewModel.setPlaque(AddressDialogPlaqueEditText.getText().toString());
                    addressViewModel.setFloor(AddressDialogFloorEditText.getText().toString());
                    addressViewModel.setUnit(AddressDialogUnitEditText.getText().toString());



                    // Only the city id is stored on the address, and RegionId is cleared on every
                    // save.
                    addressViewModel.setCityId(CityId);
                    addressViewModel.setRegionId(null);
                    // An empty region becomes 0, which the summary below treats as absent. For
                    // example, the text "12" is stored as 12 and shown after the municipality
                    // region label.
                    if (!"".equals(AddressDialogRegionEditText.getText().toString())) {
                        addressViewModel.setRegion(Integer.valueOf(AddressDialogRegionEditText.getText().toString()));

                    } else {
                        addressViewModel.setRegion(0);
                    }
                    // An empty postal code is stored as an empty string, and the summary below
                    // then leaves it out.
                    if (!"".equals(AddressDialogPostalCodeEditText.getText().toString())) {

                        addressViewModel.setPostalCode(AddressDialogPostalCodeEditText.getText().toString());
                    } else {
                        addressViewModel.setPostalCode("");
                    }

                    // Parts are joined with " | ", starting with county, city and main street, and
                    // each optional part is added only when it is non-empty. For example, with
                    // only a plaque of 5 the summary reads county | city | main street | plaque
                    // label 5.
                    String fullAddress=CountyName+" | "+CityName+" | "+addressViewModel.getMainStreet();

                    if (addressViewModel.getAdditionalStreet()!= null && !"".equals(addressViewModel.getAdditionalStreet())) {

                        fullAddress+=" | "+addressViewModel.getAdditionalStreet();
                    }

                    if (addressViewModel.getAlley()!= null && !"".equals(addressViewModel.getAlley())) {
                        fullAddress+=" | "+addressViewModel.getAlley();
                    }

                    if (addressViewModel.getApartment()!= null && !"".equals(addressViewModel.getApartment())) {
                        fullAddress+=" | "+getResources().getString(R.string.Apartment)+" "+addressViewModel.getApartment();
                    }

                    if (addressViewModel.getPlaque()!= null && !"".equals(addressViewModel.getPlaque())) {
                        fullAddress+=" | "+getResources().getString(R.string.Plaque)+" "+addressViewModel.getPlaque();
                    }

                    if (addressViewModel.getFloor()!= null && !"".equals(addressViewModel.getFloor())) {
                        fullAddress+=" | "+getResources().getString(R.string.Floor)+" "+addressViewModel.getFloor();
                    }

                    if (addressViewModel.getUnit()!= null && !"".equals(addressViewModel.getUnit())) {
                        fullAddress+=" | "+getResources().getString(R.string.Unit)+" "+addressViewModel.getUnit();
                    }

                    if (addressViewModel.getPostalCode()!= null && !"".equals(addressViewModel.getPostalCode())) {
                        fullAddress+=" | "+getResources().getString(R.string.PostalCode)+" "+addressViewModel.getPostalCode();
                    }

                    if (addressViewModel.getRegion()!= 0) {
                        fullAddress+=" | "+getResources().getString(R.string.MunicipalityRegion)+" "+String.valueOf(addressViewModel.getRegion());
                    }



                    // Only a loaded address needs this step. Removing and reinserting the same
                    // object keeps it at index 0, where the non-guest branch of UpdateProfile
                    // finds it.
                    if (addressViewModel != addressSaveViewModel) {
                        ListAddressViewModels.remove(0);
                        ListAddressViewModels.add(0,addressViewModel);
                    }
                    // The summary uses CountyName and CityName, which the spinner listeners set
                    // when a choice is made.
                    UserAddressTextView.setText(fullAddress);
                    QuickDialog.dismiss();


                }

            }
        });
    }

    /**
     * Validates the form and, if every check passes, fills userRegisterViewModel, serializes it
     * with Gson and sends it with putRegister; the reply arrives in PutSuccess or PutError. The
     * guest branch checks name, family, mobile, password and phone, and the email only if one is
     * given. The other branch skips the mobile checks, recomputes the phone and email flags first,
     * and also sends the reagent code.
     */
    private void UpdateProfile() {
        if (Utilities.getGroupId()==1) {
            // An else-if chain: only the first failing check shows its error and toast, and
            // nothing is sent.
            if ("".equals(ProfileNameEditText.getText().toString())) {
                ProfileNameEditText.setError(getResources().getString(R.string.EnterName));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterName), Toast.LENGTH_SHORT).show();
            } else if ("".equals(ProfileFamilyEditText.getText().toString())) {
                ProfileFamilyEditText.setError(getResources().getString(R.string.EnterFamily));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterFamily), Toast.LENGTH_SHORT).show();
            } else if ("".equals(ProfileMobileEditText.getText().toString())) {
                ProfileMobileEditText.setError(getResources().getString(R.string.EnterMobileWarning));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterMobileWarning), Toast.LENGTH_SHORT).show();
            } else if (!MobileUsernameRegexBool) {
                ProfileMobileEditText.setError(getResources().getString(R.string.EnterMobileWarning));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterMobileWarning), Toast.LENGTH_SHORT).show();
            } else if ("".equals(ProfilePasswordEditText.getText().toString())) {
                ProfilePasswordEditText.setError(getResources().getString(R.string.EnterPassword));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterPassword), Toast.LENGTH_SHORT).show();
            } else if (!PasswordBoolRegex) {
                ProfilePasswordEditText.setError(getResources().getString(R.string.EnterPassword4));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterPassword4), Toast.LENGTH_SHORT).show();
            } else if ("".equals(ProfilePhoneEditText.getText().toString())) {
                ProfilePhoneEditText.setError(getResources().getString(R.string.EnterHomePhone));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterHomePhone), Toast.LENGTH_SHORT).show();
            } else if (!HomePhoneRegex) {
                ProfilePhoneEditText.setError(getResources().getString(R.string.EnterHomePhoneCode));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterHomePhoneCode), Toast.LENGTH_SHORT).show();
            }  else if (!EmailRegex&&!ProfileEmailEditText.getText().toString().equals("")) {
                ProfileEmailEditText.setError(getResources().getString(R.string.EmailWarning));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EmailWarning), Toast.LENGTH_SHORT).show();
            }  else {
                userRegisterViewModel.setName(ProfileNameEditText.getText().toString());
                userRegisterViewModel.setFamily(ProfileFamilyEditText.getText().toString());
                userRegisterViewModel.setUsername(ProfileMobileEditText.getText().toString());
                userRegisterViewModel.setPassword(ProfilePasswordEditText.getText().toString());
                userRegisterViewModel.setPhone(ProfilePhoneEditText.getText().toString());
                userRegisterViewModel.setEmail(ProfileEmailEditText.getText().toString());
                userRegisterViewModel.setAccountNumber(ProfileAccountNumberEditText.getText().toString());


                // A date loaded from the server takes precedence. Otherwise the view's text is
                // sent only if it contains "/", which holds after a pick; for example, month 7 and
                // day 3 end the text in "/7/3", without zero padding.
                if (MarriageDate.equals("")) {
                    if (ProfileMarriedEditText.getText().toString().contains("/")){
                        userRegisterViewModel.setMarriedDate(ProfileMarriedEditText.getText().toString());
                    }
                } else {
                    userRegisterViewModel.setMarriedDate(MarriageDate);
                }

                if (BirthdayDate.equals("")) {

                    if (ProfileBirthdateEditText.getText().toString().contains("/")){
                        userRegisterViewModel.setBirthDate(ProfileBirthdateEditText.getText().toString());
                    }
                } else {

                    userRegisterViewModel.setBirthDate(BirthdayDate);
                }

                // Guest addresses are those in userViewModel, if any, followed by
                // addressSaveViewModel. That field is initialised at declaration and never
                // reassigned here, so it is always added.
                List<AddressViewModel> adressDetailViewModelList = new ArrayList<>();


                if (userViewModel.getAddresses()!=null) {
                    for (int i = 0; i < userViewModel.getAddresses().size(); i++) {
                        adressDetailViewModelList.add(userViewModel.getAddresses().get(i));
                    }

                }

                if (addressSaveViewModel!=null){
                    adressDetailViewModelList.add(addressSaveViewModel);
                }

                userRegisterViewModel.setAddresses(adressDetailViewModelList);
                userRegisterViewModel.setRegionId(null);

                Gson gson = new Gson();
                String json = gson.toJson(userRegisterViewModel);
                // The loading dialog stays open until PutSuccess or PutError dismisses it.
                dialog.show();

                try {
                    new UserService().putRegister(iPutService, ServiceURL.Account, json);
                } catch (Exception e) {
                }


            }
        }else {
            // The phone and email flags are recomputed from the current text before any check in
            // this branch runs.
            Pattern patternHome = Pattern.compile(getResources().getString(R.string.RegexHomePhone));
            Matcher matcherHome = patternHome.matcher(ProfilePhoneEditText.getText().toString());
            if (!ProfilePhoneEditText.toString().equals("")) {

                if (!matcherHome.find()) {
                    HomePhoneRegex = false;
                } else {
                    HomePhoneRegex = true;
                }
            }

            Pattern patternEmail = Patterns.EMAIL_ADDRESS;
            Matcher matcherEmail = patternEmail.matcher(ProfileEmailEditText.getText().toString());
            // An empty email fails this match, but the check below ignores the flag when the text
            // is empty.
            if (!matcherEmail.find()) {
                EmailRegex = false;
                ProfileEmailEditText.setTextColor(getResources().getColor(R.color.RegularRed));
            } else {
                EmailRegex = true;
                ProfileEmailEditText.setTextColor(getResources().getColor(R.color.Black85));
            }


            if ("".equals(ProfileNameEditText.getText().toString())) {
                ProfileNameEditText.setError(getResources().getString(R.string.EnterName));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterName), Toast.LENGTH_SHORT).show();
            } else if ("".equals(ProfileFamilyEditText.getText().toString())) {
                ProfileFamilyEditText.setError(getResources().getString(R.string.EnterFamily));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterFamily), Toast.LENGTH_SHORT).show();
            } else if ("".equals(ProfilePasswordEditText.getText().toString())) {
                ProfilePasswordEditText.setError(getResources().getString(R.string.EnterPassword));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterPassword), Toast.LENGTH_SHORT).show();
            } else if (!PasswordBoolRegex) {
                ProfilePasswordEditText.setError(getResources().getString(R.string.EnterPassword4));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterPassword4), Toast.LENGTH_SHORT).show();
            } else if ("".equals(ProfilePhoneEditText.getText().toString())) {
                ProfilePhoneEditText.setError(getResources().getString(R.string.EnterHomePhone));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterHomePhone), Toast.LENGTH_SHORT).show();
            } else if (!HomePhoneRegex) {
                ProfilePhoneEditText.setError(getResources().getString(R.string.EnterHomePhoneCode));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EnterHomePhoneCode), Toast.LENGTH_SHORT).show();
            }else if (!EmailRegex&&!ProfileEmailEditText.getText().toString().equals("")) {
                ProfileEmailEditText.setError(getResources().getString(R.string.EmailWarning));
                Toast.makeText(ProfileActivity.this, getResources().getString(R.string.EmailWarning), Toast.LENGTH_SHORT).show();
            }else {
                userRegisterViewModel.setName(ProfileNameEditText.getText().toString());
                userRegisterViewModel.setFamily(ProfileFamilyEditText.getText().toString());
                userRegisterViewModel.setUsername(ProfileMobileEditText.getText().toString());
                userRegisterViewModel.setPassword(ProfilePasswordEditText.getText().toString());
                userRegisterViewModel.setPhone(ProfilePhoneEditText.getText().toString());
                userRegisterViewModel.setEmail(ProfileEmailEditText.getText().toString());
                // Only this branch sends the reagent code.
                userRegisterViewModel.setReagentCode(ProfileReagentCodeEditText.getText().toString());
                userRegisterViewModel.setAccountNumber(ProfileAccountNumberEditText.getText().toString());


                if (MarriageDate.equals("")) {
                    if (ProfileMarriedEditText.getText().toString().contains("/")){
                        userRegisterViewModel.setMarriedDate(ProfileMarriedEditText.getText().toString());
                    }
                } else {
                    userRegisterViewModel.setMarriedDate(MarriageDate);
                }

                if (BirthdayDate.equals("")) {

                    if (ProfileBirthdateEditText.getText().toString().contains("/")){
                        userRegisterViewModel.setBirthDate(ProfileBirthdateEditText.getText().toString());
                    }
                } else {

                    userRegisterViewModel.setBirthDate(BirthdayDate);
                }

                List<AddressViewModel> adressDetailViewModelList = new ArrayList<>();


                // Relies on ListAddressViewModels having been set by the profile load. Addresses
                // whose city id is 0 are left out, so an address that never received a city is not
                // sent.
                for (int i = 0; i < ListAddressViewModels.size(); i++) {
                    if (ListAddressViewModels.get(i).getCityId() != 0) {
                        adressDetailViewModelList.add(ListAddressViewModels.get(i));

                    }
                }
                // addressSaveViewModel is sent only once a city is set on it, either by the dialog
                // or by a request code 1 result.
                if (addressSaveViewModel != null && addressSaveViewModel.getCityId() != 0) {
                    adressDetailViewModelList.add(addressSaveViewModel);
                }
                // Each id in IdAddressDelete removes addresses with a matching id from the
                // outgoing list.
                if (IdAddressDelete.size() > 0) {
                    for (int k = 0; k < IdAddressDelete.size(); k++) {
                        for (int m = 0; m < adressDetailViewModelList.size(); m++) {
                            if (adressDetailViewModelList.get(m).getId() == IdAddressDelete.get(k).intValue()) {
                                adressDetailViewModelList.remove(m);
                            }
                        }
                    }
                }
                userRegisterViewModel.setAddresses(adressDetailViewModelList);
                userRegisterViewModel.setRegionId(null);

                Gson gson = new Gson();
                String json = gson.toJson(userRegisterViewModel);
                dialog.show();

                try {
                    new UserService().putRegister(iPutService, ServiceURL.Account, json);
                } catch (Exception e) {
                }


            }


        }
    }



    /**
     * Asks for a garbage collection after teardown; the VM treats the call as a hint.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }


    /**
     * Only forwards to the framework; onStop also calls this method.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    /**
     * Handles the update reply. A guest is logged out and sent to the login screen. Otherwise the
     * reply is parsed as Feedback<TokenResultViewModel>, and a non-null value replaces the stored
     * session.
     */
    @Override
    public <T> void PutSuccess(T response) {


        dialog.dismiss();
        // The same logout steps as the exit button.
        if (IsGuest){
            getSharedPreferences("BombeKalaPref",
                    Context.MODE_PRIVATE).edit().clear().apply();

            Utilities.setToken("");
            Intent intent = new Intent(this, LoginActivity.class);
            finishAffinity();
            startActivity(intent);
        }else {
            Gson gson = new Gson();
            Type feedbakType = new TypeToken<Feedback<TokenResultViewModel>>() {
            }.getType();
            // The response is cast to String. A null value leaves the stored session unchanged and
            // shows no message.
            Feedback<TokenResultViewModel> Result = gson.fromJson((String) response, feedbakType);

            if (Result.getValue() != null) {


                TokenResultViewModel tokenResultViewModel = Result.getValue();
                // ExpireTime is treated as hours and turned into an absolute time in milliseconds.
                // For example, "24" adds 24 × 60 × 60 × 1000 = 86,400,000 ms to the current time.
                long Loginexpire = System.currentTimeMillis() + (Integer.valueOf(tokenResultViewModel.getExpireTime()) * 60 * 60 * 1000L);
                editor.putString(USERNAME, ProfileMobileEditText.getText().toString());
                // Any stored password is removed, and only the username is kept.
                editor.remove(PASSWORD);
                editor.putString(EXPIRETIME, String.valueOf(Loginexpire));
                editor.putString(TOKEN, tokenResultViewModel.getToken());
                editor.putBoolean(FIRSTTIME, false);
                String FullName = tokenResultViewModel.getFirstName() + " " + tokenResultViewModel.getLastName();
                editor.putString(NAME, FullName);
                editor.putInt(GROUP_ID, tokenResultViewModel.getGroupId());
                editor.apply();
                // The same values go into Utilities, so its in-memory state matches what was just
                // written to preferences.
                Utilities.setToken(tokenResultViewModel.getToken());
                Utilities.setFullName(tokenResultViewModel.getFirstName() + " " + tokenResultViewModel.getLastName());
                Utilities.setGroupId(tokenResultViewModel.getGroupId());
                Utilities.setIsActive(tokenResultViewModel.isActive());
                Utilities.setEXPIRETIME(String.valueOf(Loginexpire));
                // Shows a fixed info message once the session is stored.
                Utilities.ShowToast(CustomToast, "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0648\u06cc\u0631\u0627\u06cc\u0634 \u0634\u062f", MessageType.Info);

            }
        }

    }

    /**
     * A 403 or a 401 status shows the wrong username or password message. Any other status, or no
     * network response at all, shows the retry message.
     */
    @Override
    public void PutError(VolleyError volleyError) {
        dialog.dismiss();
        NetworkResponse networkResponse = volleyError.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 403) {
            Utilities.ShowToast(CustomToast, getResources().getString(R.string.WrongUsernamePassword), MessageType.Error);
        } else if (networkResponse != null && networkResponse.statusCode == 401) {
            Utilities.ShowToast(CustomToast, getResources().getString(R.string.WrongUsernamePassword), MessageType.Error);
        } else {
            Utilities.ShowToast(CustomToast, getResources().getString(R.string.TryAgain), MessageType.Error);
        }

    }


    /**
     * The location callbacks are empty, so updates requested in onCreate arrive and are ignored.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Builds and shows a dialog whose OK button opens the system location settings and whose
     * cancel button just closes it. Each call creates a new dialog.
     */
    private void buildAlertMessageNoGps() {

        final Dialog GPSDialog = new Dialog(context);
        GPSDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GPSDialog.setContentView(R.layout.dialog_gps);

        TextView TitleTextView = GPSDialog.findViewById(R.id.DialogGPSTitleTextView);
        TextView DescriptionTextView = GPSDialog.findViewById(R.id.DialogGPSDescriptionTextView);
        TextView OkButton = GPSDialog.findViewById(R.id.DialogGPSOkButton);
        TextView CancelButton = GPSDialog.findViewById(R.id.DialogGPSCancelButton);


        TitleTextView.setTypeface(Utilities.getCustomTypeFace());
        DescriptionTextView.setTypeface(Utilities.getCustomTypeFace());
        OkButton.setTypeface(Utilities.getCustomTypeFace());
        CancelButton.setTypeface(Utilities.getCustomTypeFace());

        OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                GPSDialog.dismiss();

            }
        });


        CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPSDialog.dismiss();
            }
        });

        GPSDialog.show();

    }




    /**
     * Routes each load reply by loadDataType. Type 0 fills the form from Feedback<UserViewModel>;
     * type 5 fills the county spinner from Feedback<AllAddressViewModel> and wires the county and
     * city selection logic. Any other value ignores the reply.
     */
    @Override
    public <T> void LoadSuccess(T response) {
        if (loadDataType == 0) {
            try {


                // The loading dialog closes before parsing, so it also closes when parsing fails.
                dialog.dismiss();
                Gson gson = new Gson();
                Type feedbakType = new TypeToken<Feedback<UserViewModel>>() {
                }.getType();
                Feedback<UserViewModel> Result = gson.fromJson((String) response, feedbakType);
                // A null value leaves the form as it was, neither showing nor hiding the scroll
                // view.
                if (Result.getValue() != null) {


                    // The form becomes visible only after a successful parse.
                    ProfileScrollView.setVisibility(View.VISIBLE);
                    userViewModel = Result.getValue();
                    // Setting these texts fires the watchers registered in onCreate, so the
                    // mobile, password, phone and email flags follow the loaded values.
                    ProfileNameEditText.setText(userViewModel.getName());
                    ProfileFamilyEditText.setText(userViewModel.getFamily());
                    ProfileNationalCodeEditText.setText(userViewModel.getNationalCode());
                    ProfileMobileEditText.setText(userViewModel.getUsername());
                    ProfilePasswordEditText.setText(userViewModel.getPassword());


                    // The list is kept by reference, so edits made through the address dialog
                    // change the same objects that UpdateProfile sends.
                    ListAddressViewModels = userViewModel.getAddresses();


                    ProfileReagentCodeEditText.setText(userViewModel.getReagentCode());
                    ProfileRegionCodeEditText.setText(""+userViewModel.getRegionId());
                    ProfileAccountNumberEditText.setText(userViewModel.getAccountNumber());

                    // Every profile load saves the reagent code to both preferences and Utilities.
                    editor.putString(REAGENTCODE, userViewModel.getReagentCode());
                    editor.apply();
                    Utilities.setReagentCode(userViewModel.getReagentCode());

                    if (userViewModel.getPhone()!= null ){
                        ProfilePhoneEditText.setText(userViewModel.getPhone());
                    }
                    // A non-empty date is cut to its first ten characters, shown after its label,
                    // and the view is disabled so it cannot be picked again. A null or shorter
                    // value throws, and the catch below hides the form. An empty value leaves the
                    // view enabled for picking.
                    if (!"".equals(userViewModel.getBirthDatePersian())) {
                        BirthdayDate = userViewModel.getBirthDatePersian().substring(0, 10);
                        ProfileBirthdateEditText.setText(getResources().getString(R.string.BirthDate) + ": " + BirthdayDate);
                        ProfileBirthdateEditText.setEnabled(false);
                    }else{
                        ProfileBirthdateEditText.setEnabled(true);
                    }

                    if (!"".equals(userViewModel.getMarriedDatePersian())) {
                        MarriageDate = userViewModel.getMarriedDatePersian().substring(0, 10);
                        ProfileMarriedEditText.setText(getResources().getString(R.string.MarriedDate) + ": " + MarriageDate);
                        ProfileMarriedEditText.setEnabled(false);
                    }else{
                        ProfileMarriedEditText.setEnabled(true);
                    }

                    if (userViewModel.getEmail() != null ){
                        ProfileEmailEditText.setText(userViewModel.getEmail());
                    }

                    // A null address list throws here and ends in the catch. Otherwise only the
                    // first address is summarised, starting from its FullState text, with optional
                    // parts added as in the dialog's OK handler. With no addresses, the
                    // ProfileAddressTextView hint is shown instead.
                    if (ListAddressViewModels.size()!=0){
                        ProfileAddressTextView.setVisibility(View.GONE);
                        AddressViewModel adressDetailViewModel = ListAddressViewModels.get(0);
                        String fullAddress = adressDetailViewModel.getFullState() + " | " + adressDetailViewModel.getMainStreet();
                        if (adressDetailViewModel.getAdditionalStreet()!= null && !"".equals(adressDetailViewModel.getAdditionalStreet())) {

                            fullAddress+=" | "+adressDetailViewModel.getAdditionalStreet();
                        }

                        if (adressDetailViewModel.getAlley()!= null && !"".equals(adressDetailViewModel.getAlley())) {
                            fullAddress+=" | "+adressDetailViewModel.getAlley();
                        }

                        if (adressDetailViewModel.getApartment()!= null && !"".equals(adressDetailViewModel.getApartment())) {
                            fullAddress+=" | "+getResources().getString(R.string.Apartment)+" "+adressDetailViewModel.getApartment();
                        }

                        if (adressDetailViewModel.getPlaque()!= null && !"".equals(adressDetailViewModel.getPlaque())) {
                            fullAddress+=" | "+getResources().getString(R.string.Plaque)+" "+adressDetailViewModel.getPlaque();
                        }

                        if (adressDetailViewModel.getFloor()!= null && !"".equals(adressDetailViewModel.getFloor())) {
                            fullAddress+=" | "+getResources().getString(R.string.Floor)+" "+adressDetailViewModel.getFloor();
                        }

                        if (adressDetailViewModel.getUnit()!= null && !"".equals(adressDetailViewModel.getUnit())) {
                            fullAddress+=" | "+getResources().getString(R.string.Unit)+" "+adressDetailViewModel.getUnit();
                        }

                        if (adressDetailViewModel.getPostalCode()!= null && !"".equals(adressDetailViewModel.getPostalCode())) {
                            fullAddress+=" | "+getResources().getString(R.string.PostalCode)+" "+adressDetailViewModel.getPostalCode();
                        }

                        if (adressDetailViewModel.getRegion()!= 0) {
                            fullAddress+=" | "+getResources().getString(R.string.MunicipalityRegion)+" "+adressDetailViewModel.getRegion();
                        }

                        UserAddressTextView.setText(fullAddress);
                    }else{
                        ProfileAddressTextView.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception e){
                ProfileScrollView.setVisibility(View.GONE);
            }

        } else if (loadDataType == 5) {
            // The loading dialog plays no part in this branch, because SetAddressDialog never
            // shows it.
            Gson gson = new Gson();
            Type feedbakType = new TypeToken<Feedback<AllAddressViewModel>>() {
            }.getType();
            Feedback<AllAddressViewModel> Result = gson.fromJson((String) response, feedbakType);
            if (Result != null) {
                // County names follow a hint at position 0, so county n in CountyViewModel sits at
                // spinner position n + 1. The same offset holds between CityList and
                // CityViewChooser.
                List<String> CountyList = new ArrayList<>();

                CountyViewModel = Result.getValue().getCounties();
                CityViewModel = Result.getValue().getCities();
                CountyList.add(getResources().getString(R.string.SelectProvince));

                for (int i = 0; i < CountyViewModel.size(); i++) {
                    CountyList.add(CountyViewModel.get(i).getCountyName());
                }


                ArrayAdapter<String> CountySpinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, CountyList) {
                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            // Disable the first item from Spinner
                            // First item will be use for hint
                            return false;
                        } else {
                            return true;
                        }
                    }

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
                };
                // Replaces the hint-only adapter set by DefinedDialogAddress.
                AddressDialogCountySpinner.setAdapter(CountySpinnerArrayAdapter);

                // Setting the adapter fires a selection of position 0. With editCounty set, the
                // loop selects the saved county at n + 1; that fires this listener again with i =
                // n + 1, and the branch below then runs.
                AddressDialogCountySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // On first load, preselect the county of the address being edited
                        if (editCounty) {
                            for (int n = 0; n < CountyViewModel.size(); n++) {
                                if (CountysId == CountyViewModel.get(n).getId()) {


                                    String SelectedItem = (String) adapterView.getAdapter().getItem(n + 1);

                                    AddressDialogCountySpinner.setSelection(n + 1);

                                    CountyName = CountyViewModel.get(n).getCountyName();
                                    editCounty = false;


                                }
                            }
                        }
                        // The selected name is matched back to CountyViewModel. With duplicate
                        // names the first match wins, and with no match CountyId stays 0, so the
                        // dialog refuses OK.
                        if (i != 0) {

                            String SelectedFilterName = (String) adapterView.getSelectedItem();
                            AddressDialogCountySpinner.setSelection(i);
                            CountyId = 0;
                            // A city picked in the county before is no choice in this one.
                            CityId = 0;
                            // j starts at 1 so that j - 1 indexes CountyViewModel directly.
                            for (int j = 1; j <= CountyViewModel.size(); j++) {

                                if (CountyViewModel.get(j - 1).getCountyName().equals(SelectedFilterName)) {
                                    CountyId = CountyViewModel.get(j - 1).getId();
                                    CountyName = CountyViewModel.get(j - 1).getCountyName();
                                    break;
                                }

                            }
                            List<String> CityList = new ArrayList<>();

                            List<CityViewModel> CityViewChooser = new ArrayList<>();
                            CityList.add(getResources().getString(R.string.SelectCity));

                            // Cities are filtered by CountyId. CityViewChooser keeps the matching
                            // objects in the same order as CityList, without its hint.
                            for (int k = 0; k < CityViewModel.size(); k++) {
                                if (CityViewModel.get(k).getCountyId() == CountyId) {
                                    CityList.add(CityViewModel.get(k).getCityName());
                                    CityViewChooser.add(CityViewModel.get(k));
                                }
                            }

                            ArrayAdapter<String> CitySpinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, CityList) {
                                @Override
                                public boolean isEnabled(int position) {
                                    if (position == 0) {
                                        // Disable the first item from Spinner
                                        // First item will be use for hint
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }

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
                            };
                            // The filtered adapter replaces whatever the city spinner held,
                            // including the hint-only adapter.
                            AddressDialogCitySpinner.setAdapter(CitySpinnerArrayAdapter);


                            // A new listener is set on each county change and replaces the old
                            // one. The new adapter again fires position 0 first, and there
                            // editCity triggers the preselection of CitysId.
                            AddressDialogCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                    if (editCity) {
                                        for (int n = 0; n < CityViewChooser.size(); n++) {
                                            if (CitysId == CityViewChooser.get(n).getId()) {


                                                String SelectedItem = (String) adapterView.getAdapter().getItem(n + 1);

                                                AddressDialogCitySpinner.setSelection(n + 1);

                                                CityName = CityViewModel.get(n).getCityName();
                                                editCity = false;


                                            }
                                        }
                                    }

                                    // The city is matched by name within the chosen county, so
                                    // cities that share a name in different counties still resolve
                                    // to different ids.
                                    if (i != 0) {

                                        String SelectedFilterName = (String) adapterView.getSelectedItem();
                                        AddressDialogCitySpinner.setSelection(i);
                                        // Reset first so that a name with no match leaves CityId
                                        // at 0 and the dialog refuses OK.
                                        CityId = 0;
                                        for (int j = 1; j <= CityViewModel.size(); j++) {

                                            if (CityViewModel.get(j - 1).getCityName().equals(SelectedFilterName) && CityViewModel.get(j - 1).getCountyId() == CountyId) {
                                                CityId = CityViewModel.get(j - 1).getId();
                                                CityName = CityViewModel.get(j - 1).getCityName();
                                                break;
                                            }

                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


            }

        }

    }

    /**
     * Asks for a collection and then calls onLowMemory, which only forwards to the framework.
     */
    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
        onLowMemory();
    }

    /**
     * Serves both load types. It hides the form and closes the loading dialog. A 403 shows the
     * permission message, a 401 the wrong credentials message, and anything else, including no
     * response, the retry message.
     */
    @Override
    public void LoadError(VolleyError volleyError) {
        ProfileScrollView.setVisibility(View.GONE);
        dialog.dismiss();
        NetworkResponse networkResponse = volleyError.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 403) {
            Utilities.ShowToast(CustomToast, getResources().getString(R.string.PermissionDenied), MessageType.Error);
        } else if (networkResponse != null && networkResponse.statusCode == 401) {
            Utilities.ShowToast(CustomToast, getResources().getString(R.string.WrongUsernamePassword), MessageType.Error);
        } else {
            Utilities.ShowToast(CustomToast, getResources().getString(R.string.TryAgain), MessageType.Error);
        }
    }

    /**
     * Only RESULT_OK results are handled, and the request code selects which extras are read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK) {
            switch (requestCode) {


                // Code 1 copies a full address, coordinates and ids from the extras into
                // addressSaveViewModel. Absent number keys read as 0 and absent strings as null;
                // with no extras the exception is ignored and nothing changes.
                case 1:
                    try {
                        // Coordinates are stored as the text String.valueOf gives for each double.
                        String lat = String.valueOf(data.getExtras().getDouble("Latitude"));
                        String lng = String.valueOf(data.getExtras().getDouble("Longitude"));

                        int Region = data.getExtras().getInt("Region");
                        int CityId = data.getExtras().getInt("CityId");
                        String MainStreet = data.getExtras().getString("MainStreet");
                        String Additional = data.getExtras().getString("Additional");
                        String Alley = data.getExtras().getString("Alley");
                        String Apartment = data.getExtras().getString("Apartment");
                        String Plaque = data.getExtras().getString("Plaque");
                        String Floor = data.getExtras().getString("Floor");
                        String Unit = data.getExtras().getString("Unit");
                        String PostalCode = data.getExtras().getString("PostalCode");
                        int Id = data.getExtras().getInt("Id");
                        int RegionId = data.getExtras().getInt("RegionId");

                        addressSaveViewModel.setLatitude(lat);
                        addressSaveViewModel.setLongitude(lng);
                        addressSaveViewModel.setRegion(Region);
                        addressSaveViewModel.setCityId(CityId);
                        addressSaveViewModel.setMainStreet(MainStreet);
                        addressSaveViewModel.setAdditionalStreet(Additional);
                        addressSaveViewModel.setAlley(Alley);
                        addressSaveViewModel.setApartment(Apartment);
                        addressSaveViewModel.setPlaque(Plaque);
                        addressSaveViewModel.setFloor(Floor);
                        addressSaveViewModel.setUnit(Unit);
                        addressSaveViewModel.setPostalCode(PostalCode);
                        addressSaveViewModel.setId(Id);
                        addressSaveViewModel.setRegionId(RegionId);



                    } catch (Exception e) {
                    }
                    break;


                case MapID:
                    // The three street fields are cleared first, so parts from an earlier result
                    // do not remain.
                    AddressDialogMainStreetEditText.setText("");
                    AddressDialogAdditionalEditText.setText("");
                    AddressDialogAlleyEditText.setText("");
                    String address = data.getStringExtra("address");
                    // The address is split on one separator character. One part fills the main
                    // street; two parts fill the main and additional streets. From three parts on,
                    // the rest are joined into the alley, each followed by a space: parts A, B, C
                    // and D give main A, additional B and alley "C D ".
                    String[] Detail = address.split("\u060c");
                    if (Detail.length == 1) {
                        AddressDialogMainStreetEditText.setText(Detail[0]);
                    } else if (Detail.length == 2) {

                        AddressDialogMainStreetEditText.setText(Detail[0]);
                        AddressDialogAdditionalEditText.setText(Detail[1]);
                    } else if (Detail.length > 2) {
                        String Alley = "";
                        AddressDialogMainStreetEditText.setText(Detail[0]);
                        AddressDialogAdditionalEditText.setText(Detail[1]);
                        for (int i = 2; i < Detail.length; i++) {
                            Alley += Detail[i] + " ";
                        }
                        AddressDialogAlleyEditText.setText(Alley);
                    }
                    break;

                // Code 10 converts the returned coordinates to text, stores them in Utilities and
                // shows a fixed message; any failure to read the extras is ignored.
                case 10:

                    try {
                        String lat = String.valueOf(data.getExtras().getDouble("Latitude"));
                        String lng = String.valueOf(data.getExtras().getDouble("Longitude"));
                        if (!lng.equals("") && !lat.equals("")) {


                            Toast.makeText(context, "\u0645\u062e\u062a\u0635\u0627\u062a \u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f", Toast.LENGTH_LONG).show();
                            Utilities.setLatitude(lat);
                            Utilities.setLongitude(lng);
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }

    }


    /**
     * Shows a year, month and day picker. It starts from the view's current text when that holds a
     * slash-separated date, and otherwise from today's Persian date; Save writes the preview text
     * back into the view. The values live in the shared Year, Month and Day fields, so each
     * opening resets them.
     */
    private void Calender(TextView DateTextView) {

        PersianCalendarConverter persianCalendarConverter= GetDateToday();


        final Dialog calender = new Dialog(context);
        calender.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calender.setContentView(R.layout.layout_date_picker);

        LinearLayout CancelCalenderLinearLayout = calender.findViewById(R.id.CancelCalenderLinearLayout);
        LinearLayout SaveCalenderLinearLayout = calender.findViewById(R.id.SaveCalenderLinearLayout);
        TextView ShowSelectDateTextView = calender.findViewById(R.id.ShowSelectDateTextView);
        NumberPicker YearNumberPicker = calender.findViewById(R.id.YearNumberPicker);
        NumberPicker MonthNumberPicker = calender.findViewById(R.id.MonthNumberPicker);
        final NumberPicker DayNumberPicker = calender.findViewById(R.id.DayNumberPicker);

        // Years run from the converter's minimum to ten years after the current Persian year.
        YearNumberPicker.setMinValue(PersianCalendarConverter.MinYear);
        YearNumberPicker.setMaxValue(persianCalendarConverter.getYear() + 10);

        MonthNumberPicker.setMinValue(1);
        MonthNumberPicker.setMaxValue(12);

        // Day Setting
        DayNumberPicker.setMinValue(1);
        // The first day limit follows the current month: months after the sixth get 30 days and
        // the first six get 31. GetMaxDaysOfMonth replaces it once an existing date is parsed or
        // the year or month changes.
        if (persianCalendarConverter.getMonth() > 6) {
            DayNumberPicker.setMaxValue(30);

        } else {
            DayNumberPicker.setMaxValue(31);
        }


        // Text in y/m/d form is split on "/" into three integers, and the day is clamped to the
        // month's maximum. For example, day 31 in a month whose maximum is 30 becomes 30.
        if (DateTextView.getText().toString().contains("/")) {


            ShowSelectDateTextView.setText(DateTextView.getText().toString());
            String date= DateTextView.getText().toString().trim();
            StringTokenizer tokenizer = new StringTokenizer(date, "/");
            Year =Integer.parseInt( tokenizer.nextToken());
            Month = Integer.parseInt(tokenizer.nextToken());
            Day = Integer.parseInt(tokenizer.nextToken());
            int MaxDays=PersianCalendarConverter.GetMaxDaysOfMonth(Year,Month);
            DayNumberPicker.setMaxValue(MaxDays);
            if (Day > MaxDays){
                Day=MaxDays;
            }

            YearNumberPicker.setValue(Year);
            MonthNumberPicker.setValue(Month);
            DayNumberPicker.setValue(Day);

        } else {

            Year =persianCalendarConverter.getYear();
            Month =persianCalendarConverter.getMonth();
            Day =persianCalendarConverter.getDay();

            YearNumberPicker.setValue(Year);
            MonthNumberPicker.setValue(Month);
            DayNumberPicker.setValue(Day);
        }


        // The preview is what Save copies; it is built without zero padding.
        ShowSelectDateTextView.setText(Year + "/" + Month + "/" + Day);


        // Changing the year or month recomputes the day limit and clamps Day. NumberPicker also
        // lowers its shown value when its maximum drops below it.
        YearNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Year = newVal;




                int MaxDays=PersianCalendarConverter.GetMaxDaysOfMonth(Year,Month);
                DayNumberPicker.setMaxValue(MaxDays);
                if (Day > MaxDays){
                    Day=MaxDays;
                }
                ShowSelectDateTextView.setText(Year + "/" + Month + "/" + Day);
            }
        });

        MonthNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Month = newVal;

                int MaxDays=PersianCalendarConverter.GetMaxDaysOfMonth(Year,Month);
                DayNumberPicker.setMaxValue(MaxDays);
                if (Day > MaxDays){
                    Day=MaxDays;
                }

                ShowSelectDateTextView.setText(Year + "/" + Month + "/" + Day);
            }
        });

        DayNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Day = newVal;


                ShowSelectDateTextView.setText(Year + "/" + Month + "/" + Day);
            }
        });


        SaveCalenderLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The saved text is the unpadded preview. An empty preview leaves the view's text
                // unchanged, but the colour is reset either way.
                PersianDate = ShowSelectDateTextView.getText().toString();

                if (!PersianDate.equals("")) {

                    DateTextView.setText(PersianDate);

                }


                DateTextView.setTextColor(getResources().getColor(R.color.Black85));

                calender.dismiss();
            }
        });


        // Cancel leaves the view untouched. Year, Month and Day keep whatever was picked, and the
        // next opening resets them.
        CancelCalenderLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calender.dismiss();

            }
        });


        calender.show();
    }

    /**
     * Gets today's Gregorian year, month and day by formatting the current Date as yyyy-MM-dd and
     * splitting on "-". It passes them to gregorianToPersian and returns the converter that holds
     * the result.
     */
    private PersianCalendarConverter GetDateToday() {


        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        String CurrentDate = simpleDateFormat.format(date);


        StringTokenizer tokenizer = new StringTokenizer(CurrentDate, "-");
        int Year = Integer.parseInt(tokenizer.nextToken());
        int Month = Integer.parseInt(tokenizer.nextToken());
        int Day = Integer.parseInt(tokenizer.nextToken());


        PersianCalendarConverter persianCalendarConverter= new PersianCalendarConverter();

        persianCalendarConverter.gregorianToPersian(Year,Month, Day);



        return persianCalendarConverter;



    }



}
