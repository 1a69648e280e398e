/*
 * Drives account registration and phone verification: a form is checked locally, sent as JSON
 * through RegisterService, and the reply comes back to this activity through the IPostService
 * callbacks PostSuccess and PostError. The VerifyCodeOk flag decides how PostSuccess reads each
 * reply. While it is false, a reply carrying a value stores the session in SharedPreferences and
 * Utilities and opens a non-cancellable code dialog with a minute/second countdown. The code can
 * be typed, pasted in by an "otp" local broadcast, or sent with a button; each path sets
 * VerifyCodeOk and posts a check, and a status 5 reply saves the session and opens
 * MainPageActivity.
 */
package project.taral.ir.Nasb.Activity.Login;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Service.RegisterService;
import project.taral.ir.Nasb.Share.IPostService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.RegisterViewModel;
import project.taral.ir.Nasb.ViewModel.TokenResultViewModel;

/**
 * Passes itself as the IPostService, so register, resend and check replies all come back to the
 * same PostSuccess and PostError.
 */
public class RegisterActivity extends AppCompatActivity implements IPostService {
    /**
     * The keys from here down are names of SharedPreferences entries written through editor; the
     * int constant REQUEST_ID_MULTIPLE_PERMISSIONS is not one of them.
     */
    public static final String CurrentPreferences = "HyperHiPref";
    public static final String PASSWORD = "Password";
    /**
     * Key for the account's active flag; the string here is the entry name itself, and putBoolean
     * stores the value under it.
     */
    public static final String ISACTIVE = "false";
    public static final String REAGENTCODE = "ReagentCode";
    public static final String USERNAME = "Username";
    public static final String EXPIRETIME = "ExpireTime";
    public static final String GROUP_ID = "GroupId";
    public static final String TOKEN = "Token";
    public static final String NAME = "Name";
    public static final String UserId = "UserId";
    public static final String FIRSTTIME = "FirstTime";
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Set to the current instance in onCreate, so code holding this static sees whichever
     * RegisterActivity was created last.
     */
    public static Activity Instance;
    Context context;
    LinearLayout LinearTimer;
    /**
     * Updated by the mobile field's watcher; the submit handler reads it instead of matching the
     * text again.
     */
    boolean MobileUsernameRegexBool;
    Dialog MessageVerifyCodeDialog;
    ScrollView RegistrationFormScrollView;
    /**
     * Minutes left on the dialog countdown; buildAlertMessageVerifyCode sets it from the minute
     * label, and DownTimer lowers it once per finished minute.
     */
    int Min;
    protected LocationManager locationManager;
    private AVLoadingIndicatorView AvloadingIndicatorViewRegister, AvloadingIndicatorView;
    private FrameLayout WifiLayoutRegister, content_frameRegister;
    private FloatingActionButton WifiFabRegister,WifiFab;
    private FrameLayout WifiLayout, content_frame;
    private EditText RegisterAccountEditText;
    private IPostService iPostService;
    /**
     * Set by the password field's watcher each time the text changes, including when it is
     * cleared.
     */
    private boolean PasswordBoolRegex = false;
    /**
     * Writes to the "BombeKalaPref" file opened in onCreate, not to a file named by
     * CurrentPreferences; both PostSuccess branches commit with apply().
     */
    private SharedPreferences.Editor editor;
    private String Longitude = "", Latitude = "";
    private boolean isRegister = false;
    private boolean Resendcode = false;
    /**
     * Seconds shown on the next countdown tick; it counts down from 59 and is reset to 59 when
     * each minute finishes.
     */
    private int time = 59;
    private LocationManager manager;
    private TextView ResendCode, TimerSecond, TimerMin;
    private EditText RegisterMobileEditText, RegisterPasswordEditText, RegisterReagentCodeEditText, VerifyCodeEditText;
    private Location LatLng;
    private String VerifyCode = "";
    /**
     * Chooses how PostSuccess reads a reply: false means a register or resend reply, true means a
     * code check. Only this initializer and onCreate set it to false, so once a check is sent,
     * every later reply uses the check branch.
     */
    private boolean VerifyCodeOk = false;
    private boolean SetAlloaw = false;
    private boolean isShowDialog = false;
    private CheckBox CheckRule;
    private CountDownTimer timer;
    // The code field's watcher, replaced rather than added again each time the code is asked for.
    private TextWatcher VerifyCodeWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        context = this;
        Instance = this;
        // Resets the reply mode in case a previous instance left the field set before onCreate
        // runs again.
        VerifyCodeOk = false;

        RegistrationFormScrollView = findViewById(R.id.RegistrationFormScrollView);
        AvloadingIndicatorViewRegister = findViewById(R.id.AvloadingIndicatorView);
        WifiLayoutRegister = findViewById(R.id.WifiLayout);
        WifiFabRegister = findViewById(R.id.WifiFab);
        content_frameRegister = findViewById(R.id.content_frame);

        // The progress overlay stays hidden until a request is in flight; the register button, the
        // four-digit watcher and the callbacks switch it on and off.
        AvloadingIndicatorViewRegister.setVisibility(View.GONE);
        content_frameRegister.setVisibility(View.GONE);
        WifiLayoutRegister.setVisibility(View.GONE);

        LinearLayout bgElement = findViewById(R.id.LinearLayoutHide);
        // A tap on the background layout closes the soft keyboard.
        bgElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.hideSoftKeyboard(RegisterActivity.this);
            }
        });

        // Builds the verification dialog once per activity. buildAlertMessageVerifyCode later
        // looks up its views and shows it, and may do so again after each register or resend
        // reply.
        MessageVerifyCodeDialog = new Dialog(context);
        MessageVerifyCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MessageVerifyCodeDialog.setCanceledOnTouchOutside(false);
        MessageVerifyCodeDialog.setContentView(R.layout.activity_verify_code);


        TextView Title = findViewById(R.id.TitleRule);
        TextView TitleRule1 = findViewById(R.id.TitleRule1);
        TextView TitleRule2 = findViewById(R.id.TitleRule2);
        EditText RegisterNameEditText = findViewById(R.id.RegisterNameEditText);
        EditText RegisterFamilyEditText = findViewById(R.id.RegisterFamilyEditText);
        RegisterMobileEditText = findViewById(R.id.RegisterMobileEditText);
        RegisterPasswordEditText = findViewById(R.id.RegisterPasswordEditText);
        RegisterReagentCodeEditText = findViewById(R.id.RegisterReagentCodeEditText);
        RegisterAccountEditText = findViewById(R.id.RegisterAccountEditText);
        Button RegisterButton = findViewById(R.id.RegisterButton);
        TextView LoginInsteadTextView = findViewById(R.id.LoginInsteadTextView);
        TextView RegistrationFormSubTitleTextView = findViewById(R.id.RegistrationFormSubTitleTextView);


        iPostService = this;
        // The preferences editor is created once and shared by both PostSuccess branches.
        SharedPreferences preferences = getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        CheckRule = findViewById(R.id.CheckRule);
        RegistrationFormSubTitleTextView.setTypeface(Utilities.getCustomTypeFace());
        RegisterButton.setTypeface(Utilities.getCustomTypeFace());
        LoginInsteadTextView.setTypeface(Utilities.getCustomTypeFace());
        RegisterNameEditText.setTypeface(Utilities.getCustomTypeFace());
        RegisterFamilyEditText.setTypeface(Utilities.getCustomTypeFace());
        RegisterMobileEditText.setTypeface(Utilities.getCustomTypeFace());
        RegisterPasswordEditText.setTypeface(Utilities.getCustomTypeFace());
        RegisterReagentCodeEditText.setTypeface(Utilities.getCustomTypeFace());
        RegisterAccountEditText.setTypeface(Utilities.getCustomTypeFace());
        Title.setTypeface(Utilities.getCustomTypeFace());
        TitleRule1.setTypeface(Utilities.getCustomTypeFace());
        TitleRule2.setTypeface(Utilities.getCustomTypeFace());
        // The rules label opens a fixed web page in whatever app handles ACTION_VIEW.
        TitleRule1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://terms.example/index.aspx?siteid=1&pageid=1989");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
        RegisterMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // The pattern comes from a string resource, so the accepted mobile format can change
            // without code changes. find() needs only a match somewhere in the text, not a match
            // of the whole text.
            @Override
            public void afterTextChanged(Editable editable) {

                //create a Pattern object and assign a regular expression to it:
                Pattern r = Pattern.compile(getResources().getString(R.string.RegexMobile));
                Matcher m = r.matcher(editable.toString());

                // Empty text leaves the flag at its last value. Submit still rejects an empty
                // number, because "" does not start with "09".
                if (!editable.toString().equals("")) {
                    if (!m.find())
                        MobileUsernameRegexBool = false;
                    else
                        MobileUsernameRegexBool = true;

                }
            }
        });
        RegisterPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // The pattern here also comes from a resource, and empty text is matched too, so
            // clearing the field re-runs the check.
            @Override
            public void afterTextChanged(Editable editable) {

                //create a Pattern object and assign a regular expression to it:
                Pattern r = Pattern.compile(getResources().getString(R.string.RegexMinLength));
                Matcher m = r.matcher(editable.toString());
                if (!m.find())
                    PasswordBoolRegex = false;
                else
                    PasswordBoolRegex = true;
            }
        });
        LoginInsteadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Checks run in a fixed order and only the first failure is reported: name, family, mobile
        // pattern, password present, password pattern, rules box, then the "09" prefix. Only when
        // every check passes is a request sent.
        RegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Mobile = RegisterMobileEditText.getText().toString();
                String Password = RegisterPasswordEditText.getText().toString();
                if ("".equals(RegisterNameEditText.getText().toString()))
                    Toast.makeText(context, getResources().getString(R.string.EnterName), Toast.LENGTH_SHORT).show();
                else if ("".equals(RegisterFamilyEditText.getText().toString()))
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.EnterFamily), Toast.LENGTH_SHORT).show();
                else if (!MobileUsernameRegexBool) {
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.EnterMobileWarning), Toast.LENGTH_SHORT).show();
                } else if ("".equals(RegisterPasswordEditText.getText().toString()))
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.EnterPassword), Toast.LENGTH_SHORT).show();
                else if (!PasswordBoolRegex) {
                    // Marks the field with an error as well as the toast, so the error stays
                    // visible after the toast fades.
                    RegisterPasswordEditText.setError(getResources().getString(R.string.EnterPassword4));
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.EnterPassword4), Toast.LENGTH_SHORT).show();
                } else if (!CheckRule.isChecked())
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.MessageRule), Toast.LENGTH_SHORT).show();
                else if (Mobile.startsWith("09")) {
                    RegisterViewModel vmRegister = new RegisterViewModel();
                    vmRegister.setName(RegisterNameEditText.getText().toString());
                    vmRegister.setFamily(RegisterFamilyEditText.getText().toString());

                    vmRegister.setAccountNumber(RegisterAccountEditText.getText().toString());
                    // Password and username go through perDigits, so Persian or Arabic-Indic
                    // digits are sent as ASCII. Name, family and account number are sent as typed.
                    vmRegister.setPassword(perDigits(Password));
                    vmRegister.setUsername(perDigits(Mobile));
                    vmRegister.setGroupId(1023);
                    vmRegister.setVisistorRegister(true);
                    if (RegisterReagentCodeEditText.getText().toString().equals(""))
                        vmRegister.setReagentCodeUsage("");
                    else
                        vmRegister.setReagentCodeUsage(RegisterReagentCodeEditText.getText().toString());
                    // Shows the progress overlay; PostSuccess and PostError hide it when the reply
                    // arrives.
                    AvloadingIndicatorViewRegister.setVisibility(View.VISIBLE);
                    content_frameRegister.setVisibility(View.VISIBLE);
                    WifiLayoutRegister.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    String json = gson.toJson(vmRegister);

                    RegisterService registerService = new RegisterService();
                    // VerifyCodeOk is still false here, so this reply takes the register branch of
                    // PostSuccess.
                    registerService.postRegister(iPostService, ServiceURL.Register, json);
                } else
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.EnterMobileWarning), Toast.LENGTH_SHORT).show();

            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the running countdown so its callbacks no longer update dialog views after the
        // activity is destroyed. Only the last timer started is held in the field.
        if (timer != null) timer.cancel();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Runtime.getRuntime().gc();
        // Calls the activity's own onLowMemory, which only forwards to the superclass.
        onLowMemory();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    /**
     * Handles every successful reply: register, resend and code check. It hides the overlay first,
     * then parses the same Feedback<TokenResultViewModel> shape in both branches.
     */
    @Override
    public <T> void PostSuccess(T result) {
        // Mobile is read again from the form, so the stored username is whatever the field holds
        // when the reply arrives.
        String Mobile = RegisterMobileEditText.getText().toString();
        String Password = RegisterPasswordEditText.getText().toString();
        AvloadingIndicatorViewRegister.setVisibility(View.GONE);
        content_frameRegister.setVisibility(View.GONE);
        WifiLayoutRegister.setVisibility(View.GONE);

        if (VerifyCodeOk) {
            try {
                AvloadingIndicatorViewRegister.setVisibility(View.GONE);
                content_frameRegister.setVisibility(View.GONE);
                WifiLayoutRegister.setVisibility(View.GONE);

                Gson gson = new Gson();
                Type type = new TypeToken<Feedback<TokenResultViewModel>>() {
                }.getType();
                // A body that is not valid JSON, or a missing value, throws here or below, and the
                // catch turns it into the try-again toast.
                Feedback<TokenResultViewModel> tokenResultFeedback = gson.fromJson((String) result, type);
                TokenResultViewModel tokenResultViewModel = tokenResultFeedback.getValue();

                // On status 5 the dialog is closed, this screen finishes, the main page starts,
                // and the session is written to both preferences and Utilities. Status 2 marks the
                // user inactive and shows a fixed message; any other status shows try-again.
                if (tokenResultFeedback.getStatus() == 5) {

                    MessageVerifyCodeDialog.dismiss();
                    finish();
                    startActivity(new Intent(context, MainPageActivity.class));

                    // ExpireTime is read as hours. For example, "24" gives 24 × 60 × 60 = 86400,
                    // which becomes 86,400,000 ms once multiplied by 1000L, and that is added to
                    // the current time.
                    long exptime = System.currentTimeMillis() + (Integer.valueOf(tokenResultViewModel.getExpireTime()) * 60 * 60 * 1000L);
                    editor.putString(USERNAME, perDigits(Mobile));
                    // Removes any stored password, so only the token is kept for later sessions.
                    editor.remove(PASSWORD);
                    editor.putString(EXPIRETIME, String.valueOf(exptime));
                    editor.putString(TOKEN, tokenResultViewModel.getToken());
                    editor.putString(REAGENTCODE, tokenResultViewModel.getReagentCode());
                    editor.putBoolean(FIRSTTIME, false);
                    editor.putBoolean(ISACTIVE, tokenResultViewModel.isActive());
                    String name = tokenResultViewModel.getFirstName() + " " + tokenResultViewModel.getLastName();
                    editor.putString(NAME, name);
                    editor.putInt(GROUP_ID, tokenResultViewModel.getGroupId());
                    editor.putInt(UserId, tokenResultViewModel.getUserId());
                    // Stores the cart count as a string under the "Count" key. This branch also
                    // stores FIRSTTIME; the register branch does not store the count.
                    editor.putString("Count", String.valueOf(tokenResultViewModel.getShoppingCartCount()));
                    editor.apply();

                    // Mirrors the saved values into Utilities, so screens started now can read
                    // them without going back to preferences.
                    Utilities.setToken(tokenResultViewModel.getToken());
                    Utilities.setFullName(tokenResultViewModel.getFirstName() + " " + tokenResultViewModel.getLastName());
                    Utilities.setGroupId(tokenResultViewModel.getGroupId());
                    Utilities.setCountItemShopping(tokenResultViewModel.getShoppingCartCount());
                    Utilities.setIsActive(tokenResultViewModel.isActive());
                    Utilities.setReagentCode(tokenResultViewModel.getReagentCode());
                    Utilities.setEXPIRETIME(String.valueOf(exptime));
                    Utilities.setUserId(tokenResultViewModel.getUserId());
                } else if (tokenResultFeedback.getStatus() == 2) {
                    Utilities.setIsActive(false);
                    Toast.makeText(context, "اعتبار کد شما پایان یافته است.", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                // Any parse or missing-field exception in the check branch ends here as a
                // try-again toast. The dialog may already have been dismissed by the verify
                // button.
                Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Register or resend reply. A null value means the server refused, and its message is
            // shown as given.
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<Feedback<TokenResultViewModel>>() {
                }.getType();
                Feedback<TokenResultViewModel> tokenResultFeedback = gson.fromJson((String) result, type);
                if (tokenResultFeedback.getValue() == null) {
                    Toast.makeText(RegisterActivity.this, tokenResultFeedback.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    TokenResultViewModel tokenResultViewModel = tokenResultFeedback.getValue();

                    // Same hours-to-milliseconds step as the check branch. This branch does not
                    // set EXPIRETIME in Utilities or store a cart count.
                    long exptime = System.currentTimeMillis() + (Integer.valueOf(tokenResultViewModel.getExpireTime()) * 60 * 60 * 1000L);
                    editor.putString(USERNAME, perDigits(Mobile));
                    editor.remove(PASSWORD);
                    editor.putString(EXPIRETIME, String.valueOf(exptime));
                    editor.putString(TOKEN, tokenResultViewModel.getToken());
                    editor.putBoolean(ISACTIVE, tokenResultViewModel.isActive());
                    editor.putString(REAGENTCODE, tokenResultViewModel.getReagentCode());
                    editor.putInt(UserId, tokenResultViewModel.getUserId());
                    String name = tokenResultViewModel.getFirstName() + " " + tokenResultViewModel.getLastName();
                    editor.putString(NAME, name);
                    editor.putInt(GROUP_ID, tokenResultViewModel.getGroupId());
                    Utilities.setToken(tokenResultViewModel.getToken());
                    Utilities.setFullName(name);
                    Utilities.setGroupId(tokenResultViewModel.getGroupId());
                    Utilities.setIsActive(tokenResultViewModel.isActive());
                    Utilities.setReagentCode(tokenResultViewModel.getReagentCode());
                    Utilities.setUserId(tokenResultViewModel.getUserId());
                    editor.putBoolean(FIRSTTIME, false);
                    editor.apply();
                    // Keeps the code returned by the server; the code dialog is opened right
                    // after.
                    VerifyCode = tokenResultViewModel.getVerifyCode();
                    AvloadingIndicatorViewRegister.setVisibility(View.GONE);
                    content_frameRegister.setVisibility(View.GONE);
                    WifiLayoutRegister.setVisibility(View.GONE);
                    // Runs after each successful register reply and each resend reply that carries
                    // a value. Each call rebinds the dialog's views and starts another countdown.
                    buildAlertMessageVerifyCode();
                }
            } catch (Exception ex) {

            }

        }

    }

    /**
     * Hides the overlay and maps the HTTP status to a message: 403 and 401 get their own text, and
     * no response or any other code shows try-again.
     */
    @Override
    public void PostError(VolleyError error) {
        AvloadingIndicatorViewRegister.setVisibility(View.GONE);
        content_frameRegister.setVisibility(View.GONE);
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 403) {
            Toast.makeText(context, getResources().getString(R.string.PermissionDenied), Toast.LENGTH_SHORT).show();
        } else if (networkResponse != null && networkResponse.statusCode == 401) {
            Toast.makeText(context, getResources().getString(R.string.WrongUsernamePassword), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
        }

    }

    // Converts Arabic-Indic and Persian digits to ASCII digits
    private static String perDigits(String num) {

        // The output has the same length as the input; every other character is copied unchanged.
        char[] chars = new char[num.length()];
        for (int i = 0; i < num.length(); i++) {
            char ch = num.charAt(i);
            // Example: '٣' (1635) − 1584 = 51, which is '3'; '۷' (1783) − 1728 = 55, which is '7'.
            if (ch >= 1632 && ch <= 1641) {
                ch = (char) (ch - 1584);
            } else if (ch >= 1776 && ch <= 1785) {
                ch = (char) (ch - 1728);
            }
            chars[i] = ch;
        }
        return new String(chars);
    }

    @Override
    protected void onResume() {
        // Listens for "otp" broadcasts only while the screen is in the foreground; onPause removes
        // the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp"));
        super.onResume();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("otp")) {
                // Strips a fixed list of words, "Message:", periods and CRLF from the message
                // text, leaving only the number.
                final String message = intent.getStringExtra("message").replace("Message:", "").replace("سلام", "").replace("به", "").replace("برنامه", "").replace("هایپر", "").replace("خوش", "").replace("آمدید", "").replace("کد", "").replace("فعال", "").replace("سازی", "").replace("شما", "").replace("می", "").replace("باشد", "").replace(".", "").replace("های", "").replace("\r\n", "");
                try {
                    // If what remains is not a whole integer, parseInt throws and the message is
                    // ignored. Setting the text fires the code watcher, which sends the check once
                    // four characters are present.
                    int code = Integer.parseInt(message.trim());
                    VerifyCodeEditText.setText(String.valueOf(code));
                } catch (Exception ex) {

                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Looks up the dialog's views on each call, attaches fresh listeners, starts the countdown and
     * shows the dialog.
     */
    private void buildAlertMessageVerifyCode() {
        ImageView LoginLogoImageView = MessageVerifyCodeDialog.findViewById(R.id.LoginLogoImageView);
        VerifyCodeEditText = MessageVerifyCodeDialog.findViewById(R.id.VerifyCodeEditText);
        ResendCode = MessageVerifyCodeDialog.findViewById(R.id.ResendCode);
        TextView Title = MessageVerifyCodeDialog.findViewById(R.id.Title);
        TimerSecond = MessageVerifyCodeDialog.findViewById(R.id.TimerSecond);
        TimerMin = MessageVerifyCodeDialog.findViewById(R.id.TimerMin);
        TextView SpaceTimer = MessageVerifyCodeDialog.findViewById(R.id.SpaceTimer);
        Button VerifyButton = MessageVerifyCodeDialog.findViewById(R.id.RegisterButton);
        AvloadingIndicatorView = MessageVerifyCodeDialog.findViewById(R.id.AvloadingIndicatorView);
        WifiLayout = MessageVerifyCodeDialog.findViewById(R.id.WifiLayout);
        WifiFab = MessageVerifyCodeDialog.findViewById(R.id.WifiFab);
        content_frame = MessageVerifyCodeDialog.findViewById(R.id.content_frame);
        LinearTimer = MessageVerifyCodeDialog.findViewById(R.id.LinearTimer);

        // Sizes the logo to a quarter of the display height; for example, a height of 1920 gives
        // 480.
        LoginLogoImageView.getLayoutParams().height = Utilities.getDisplayDimension().getHeight() / 4;
        VerifyCodeEditText.setTypeface(Utilities.getCustomTypeFace());
        ResendCode.setTypeface(Utilities.getCustomTypeFace());
        TimerSecond.setTypeface(Utilities.getCustomTypeFace());
        VerifyButton.setTypeface(Utilities.getCustomTypeFace());
        Title.setTypeface(Utilities.getCustomTypeFace());
        TimerMin.setTypeface(Utilities.getCustomTypeFace());
        SpaceTimer.setTypeface(Utilities.getCustomTypeFace());

        // Starts each showing with the timer visible and the resend link hidden; onFinish reverses
        // this once the countdown ends.
        Resendcode = false;
        LinearTimer.setVisibility(View.VISIBLE);
        ResendCode.setVisibility(View.INVISIBLE);
        // The starting minute is read from the minute label's text in the dialog layout, so that
        // label must hold an integer.
        Min = Integer.parseInt(TimerMin.getText().toString().trim());
        DownTimer();
        ResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the link and restarts the countdown before the resend request goes out.
                // VerifyCodeOk is not changed, so the reply goes to whichever branch is current.
                Resendcode = true;
                LinearTimer.setVisibility(View.VISIBLE);
                ResendCode.setVisibility(View.INVISIBLE);
                new DataService().PostService(iPostService, ServiceURL.ResendVerifyCode + "/" + RegisterMobileEditText.getText().toString(), "");
                DownTimer();
            }
        });
        VerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only shows a toast. Otherwise the dialog closes, and the check
                // reply decides what happens next.
                if (VerifyCodeEditText.getText().toString().equals(""))
                    Toast.makeText(context, getResources().getString(R.string.VerifyCodeMessage), Toast.LENGTH_LONG).show();
                else {
                    String TypedCode = VerifyCodeEditText.getText().toString().trim();
                    VerifyCodeOk = true;
                    MessageVerifyCodeDialog.dismiss();
                    Resendcode = false;
                    new DataService().PostService(iPostService, ServiceURL.CheckVerifyCode + "/" + RegisterMobileEditText.getText().toString() + "/" + TypedCode, "");
                }
            }
        });
        // Replacing the watcher matters: otherwise each rebuild after a resend would add another
        // one, and a single four-character entry would post several checks.
        VerifyCodeEditText.removeTextChangedListener(VerifyCodeWatcher);
        VerifyCodeEditText.addTextChangedListener(VerifyCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = s.toString();
                // Reaching four characters sends the check at once, without the verify button.
                // Typing or pasting a fifth character does not send it again.
                if (code.length() == 4) {
                    AvloadingIndicatorViewRegister.setVisibility(View.VISIBLE);
                    content_frameRegister.setVisibility(View.VISIBLE);
                    WifiLayoutRegister.setVisibility(View.GONE);
                    VerifyCodeOk = true;
                    new DataService().PostService(iPostService, ServiceURL.CheckVerifyCode + "/" + RegisterMobileEditText.getText().toString() + "/" + code, "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        MessageVerifyCodeDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key, together with setCanceledOnTouchOutside(false), means
                // the dialog closes only through dismiss() in code.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                }
                return false;
            }
        });
        MessageVerifyCodeDialog.show();
        // Records that the dialog has been shown.
        isShowDialog = true;
    }

    /**
     * Pads one-digit values for the seconds label: 5 gives "05" and 12 gives "12".
     */
    public String twoDigits(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    public void DownTimer() {
        // One CountDownTimer covers one minute, ticking each second. onFinish starts a new one for
        // the next minute, so the field always holds the latest timer.
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {

                // The label shows the value before it is decremented, so the first tick of each
                // minute shows 59.
                TimerSecond.setText("" + twoDigits(time));
                TimerMin.setText("" + Min);
                time--;
            }

            public void onFinish() {
                // Example: if the label starts at "1", the first minute shows 1:59 downward, then
                // Min becomes 0 and 0:59 runs. When Min reaches −1 the resend link appears and Min
                // is set back to 1.
                Min--;
                TimerMin.setText("" + Min);
                time = 59;

                if (Min >= 0)
                    DownTimer();
                else {
                    ResendCode.setVisibility(View.VISIBLE);
                    LinearTimer.setVisibility(View.INVISIBLE);
                    time = 59;
                    // Sets the next resend countdown to start at minute 1, whatever the label
                    // first held.
                    Min = 1;
                }
            }
        }.start();
    }
}
