/*
 * Runs the sign-in screen. The user enters an 11-character mobile username and a password, which
 * are sent as JSON to the login service. The token reply is stored both in shared preferences and
 * in the static fields of Utilities before the main page opens. An account the server reports as
 * inactive gets a verification-code panel in the same layout instead, and its resend and
 * code-check requests come back through the same PostSuccess callback as the login. The flags
 * isLogin, LoginAndActive and Resendcode, set by the tap handlers, decide how PostSuccess reads
 * each reply, while the forgotten-password dialog uses a GET request whose reply arrives in
 * LoadSuccess.
 */
package project.taral.ir.Nasb.Activity.Login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.AccountService;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.IPostService;
import project.taral.ir.Nasb.Share.PersianReshape;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.LoginViewModel;
import project.taral.ir.Nasb.ViewModel.TokenResultViewModel;

/**
 * Acts as its own IPostService and ILoadService, so every service request made here calls back
 * into PostSuccess/PostError or LoadSuccess/LoadError on this instance.
 */
public class LoginActivity extends Activity implements IPostService, ILoadService {
    /**
     * Keys of the preference entries written after a successful sign-in; both places in
     * PostSuccess that store a session use the same keys.
     */
    public static final String USERNAME = "Username";
    public static final String PASSWORD = "Password";
    public static final String EXPIRETIME = "ExpireTime";
    public static final String TOKEN = "Token";
    public static final String REAGENTCODE = "ReagentCode";
    public static final String UserId = "UserId";
    /**
     * Despite its value, ISACTIVE is a key: the string "false" names the boolean entry that holds
     * the account's active flag.
     */
    public static final String ISACTIVE = "false";
    public static final String NAME = "Name";
    public static final String GROUP_ID = "GroupId";
    public static final String FIRSTTIME = "FirstTime";
    /**
     * Request code passed with the SMS permission request.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    boolean isShown = false;
    /**
     * Filled from the launching intent and handed on unchanged to the registration screen; stays
     * empty when the intent carries no extras.
     */
    private String CompanyRules = "";
    /**
     * isLogin becomes true on a login tap and gates the login branch of PostSuccess; Resendcode
     * tells the verification branch whether a reply answers a resend request (true) or a code
     * check (false).
     */
    private boolean isLogin = false, Resendcode = false;
    private FloatingActionButton WifiFab;
    private FrameLayout WifiLayout, content_frame;
    private SharedPreferences.Editor editor;
    private Context context;
    private EditText UsernameEditText, PasswordEditText, VerifyCodeEditText;
    private TextView ForgetPasswordTextView, ResendCode, TimerSecond, TimerMin;
    private Button RegisterButton, LoginButton;
    private Dialog dialog;
    private IPostService iPostService;
    private ILoadService iLoadService;
    private LinearLayout LinearTimer;
    /**
     * Holds the value parsed from the resend reply.
     */
    private String VerifyCode = "";
    /**
     * LoginAndActive starts true, which selects the login branch of PostSuccess. The resend tap
     * sets it false, and a successful code check, or a login tap while Utilities reports the
     * account inactive, sets it back. MobileUsernameRegexBool is the username watcher's verdict
     * and must be true before a login is sent.
     */
    private boolean MobileUsernameRegexBool, LoginAndActive = true, VerifyCodeOk = false;

    /**
     * Set in onCreate to the most recently created login screen; being static, it stays set after
     * that screen finishes until another instance replaces it.
     */
    public static Activity Instance;
    private RelativeLayout BackgroundLayout1;
    /**
     * These views, together with WifiLayout, content_frame and LinearTimer, are looked up only in
     * buildAlertMessageVerifyCode, so any code that touches them has to run after the panel has
     * been built.
     */
    private AVLoadingIndicatorView AvloadingIndicatorView;
    /**
     * Whole minutes left on the resend countdown; the time field holds the seconds shown within
     * the current minute.
     */
    int Min;
    /**
     * Only the latest countdown round is kept here, so that onDestroy can cancel it.
     */
    private CountDownTimer timer;
    // The code field's watcher, replaced rather than added again each time the code is asked for.
    private TextWatcher VerifyCodeWatcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Hide The ActionBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        //Init
        context = this;

        isLogin = false;
        // The service calls below take these callback references, and both point at this activity.
        iPostService = this;
        iLoadService = this;

        Instance = this;

        VerifyCodeOk = false;

        //Get Intent Company Rules
        try {
            // When the intent has no extras, getExtras() returns null and the exception is
            // swallowed, so CompanyRules stays "".
            CompanyRules = getIntent().getExtras().getString("CompanyRules");
        } catch (Exception e) {

        }

        // Trigger Permission
        checkAndRequestPermissions();


        //Init The Scene Layout
        ImageView LoginLogoImageView = findViewById(R.id.LoginLogoImageView);
        RegisterButton = findViewById(R.id.RegisterButton);
        LoginButton = findViewById(R.id.LoginButton);
        UsernameEditText = findViewById(R.id.UsernameEditText);
        PasswordEditText = findViewById(R.id.PasswordEditText);
        ForgetPasswordTextView = findViewById(R.id.ForgetPasswordTextView);
        BackgroundLayout1 = findViewById(R.id.BackgroundLayout1);
        // The verification panel starts hidden; buildAlertMessageVerifyCode reveals it.
        BackgroundLayout1.setVisibility(View.GONE);

        //Init The Dialog
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        // Loading dialog shown while the login request is pending and dismissed by PostSuccess or
        // PostError; touching outside only closes it, and nothing here cancels the request.
        dialog.setCanceledOnTouchOutside(true);

        // Mode 0 is Context.MODE_PRIVATE; this one editor is reused for every session write in
        // PostSuccess.
        editor = getSharedPreferences("BombeKalaPref", 0).edit();

        UsernameEditText.requestFocus();

        //Dynamic Height And Width
        try {
            // Makes the logo a square half the display width, e.g. a 720 px wide display gives 360
            // x 360; any failure leaves the size from the layout.
            LoginLogoImageView.getLayoutParams().height = (Utilities.getDisplayDimension().getWidth() / 2);
            LoginLogoImageView.getLayoutParams().width = (Utilities.getDisplayDimension().getWidth() / 2);
        } catch (Exception e) {

        }

        //Hide The SoftKeyBoard
        RelativeLayout BackGroundLayout = findViewById(R.id.BackgroundLayout);
        BackGroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the background hides the keyboard.
                Utilities.hideSoftKeyboard(LoginActivity.this);
            }
        });

        //set TypeFace And Reshape
        RegisterButton.setTypeface(Utilities.getCustomTypeFace());
        RegisterButton.setText(PersianReshape.reshape(getResources().getString(R.string.Register)));

        LoginButton.setTypeface(Utilities.getCustomTypeFace());
        LoginButton.setText(PersianReshape.reshape(getResources().getString(R.string.Login)));


        UsernameEditText.setTypeface(Utilities.getCustomTypeFace());
        UsernameEditText.setHint(PersianReshape.reshape(getResources().getString(R.string.UsernameMobile)));

        PasswordEditText.setTypeface(Utilities.getCustomTypeFace());
        PasswordEditText.setHint(PersianReshape.reshape(getResources().getString(R.string.Password)));

        ForgetPasswordTextView.setTypeface(Utilities.getCustomTypeFace());


        PasswordEditText.setFocusableInTouchMode(true);
        PasswordEditText.setFocusable(true);
        //Code And MobileNumber RegexBool
        UsernameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // The regex comes from resources, so which numbers pass is decided there and not
                // in code.
                Pattern p = Pattern.compile(getResources().getString(R.string.RegexMobile));
                Matcher m = p.matcher(arg0.toString());
                {
                    MobileUsernameRegexBool = false;
                    // Only an input of exactly 11 characters is tested. For any other length the
                    // flag stays false and any existing error is left as it is. find() accepts a
                    // match anywhere in the text, so the regex itself decides whether the whole
                    // number must match.
                    if (arg0.length() == 11) {
                        if (!arg0.toString().equals("")) {
                            if (!m.find()) {
                                MobileUsernameRegexBool = false;
                                UsernameEditText.setError(getResources().getString(R.string.EnterMobileWarning));

                            } else {
                                UsernameEditText.setError(null);
                                MobileUsernameRegexBool = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                int length = arg0.toString().length();

            }
        });


        RegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registration screen receives the same CompanyRules this screen was given.
                Intent i = new Intent(context, RegisterActivity.class);
                i.putExtra("CompanyRules", CompanyRules);
                startActivity(i);
            }
        });

        LoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Username = UsernameEditText.getText().toString();
                String Password = PasswordEditText.getText().toString();
                LoginViewModel login = new LoginViewModel();

                // When Utilities reports the account inactive, the next reply is read in login
                // mode again, even after a resend switched LoginAndActive off.
                if (!Utilities.isIsActive())
                    LoginAndActive = true;

                //Check Validate
                if (!MobileUsernameRegexBool) {
                    // The password is only checked for being empty; if either check fails, nothing
                    // is sent.
                    UsernameEditText.setError(getResources().getString(R.string.EnterMobileWarning));

                } else if ("".equals(PasswordEditText.getText().toString())) {
                    PasswordEditText.setError(getResources().getString(R.string.EnterPassword));
                } else {
                    PasswordEditText.setError(null);
                    UsernameEditText.setError(null);

                    //Create login and convert to json
                    login.setUsername(perDigits(Username));
                    login.setPassword(perDigits(Password));

                    String stringJson = new Gson().toJson(login);

                    dialog.show();
                    // Set before posting so that PostSuccess reads the reply as a login result.
                    isLogin = true;
                    new AccountService().postLogin(iPostService, ServiceURL.Login, stringJson);

                }

            }
        });

        ForgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildAlertMessageForgetPassword();
            }
        });

    }


    /**
     * Every POST reply lands here and the loading dialog is dismissed on every path.
     * LoginAndActive chooses between the login branch and the verification branch, and within the
     * latter Resendcode separates a resend reply from a code-check reply.
     */
    @Override
    public <T> void PostSuccess(T result) {
        dialog.dismiss();
        String Username = UsernameEditText.getText().toString();
        String Password = PasswordEditText.getText().toString();
        if (LoginAndActive) {

            if (isLogin) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Feedback<TokenResultViewModel>>() {
                    }.getType();
                    Feedback<TokenResultViewModel> feedback = gson.fromJson((String) result, type);
                    // A reply with no value is treated as wrong credentials.
                    if (feedback.getValue() == null) {
                        Toast.makeText(this, getResources().getString(R.string.WrongUsernamePassword), Toast.LENGTH_SHORT).show();
                    } else {
                        TokenResultViewModel tokenResoult = feedback.getValue();
                        if (tokenResoult.isActive()) {
                            // ExpireTime is read as hours: "24" gives now + 24 × 1000 × 60 × 60 =
                            // now + 86,400,000 ms. The 1000L makes the product long, so large hour
                            // counts do not overflow int.
                            long timestamp = System.currentTimeMillis() + (Integer.valueOf(tokenResoult.getExpireTime())) * 1000L * 60 * 60;
                            editor.putString(USERNAME, perDigits(Username));
                            // Any earlier stored password entry is cleared; only the converted
                            // username is kept.
                            editor.remove(PASSWORD);
                            editor.putString(EXPIRETIME, String.valueOf(timestamp));
                            editor.putString(TOKEN, tokenResoult.getToken());
                            editor.putString(REAGENTCODE, tokenResoult.getReagentCode());
                            editor.putBoolean(FIRSTTIME, false);
                            editor.putInt(UserId, tokenResoult.getUserId());
                            editor.putBoolean(ISACTIVE, tokenResoult.isActive());
                            String FullName = tokenResoult.getFirstName() + " " + tokenResoult.getLastName();
                            editor.putString(NAME, FullName);
                            editor.putInt(GROUP_ID, tokenResoult.getGroupId());
                            editor.putString("Count", String.valueOf(tokenResoult.getShoppingCartCount()));
                            // apply() writes to disk in the background; the Utilities setters
                            // below hold the same values in memory at once.
                            editor.apply();

                            Utilities.setToken(tokenResoult.getToken());
                            Utilities.setFullName(tokenResoult.getFirstName() + " " + tokenResoult.getLastName());
                            Utilities.setGroupId(tokenResoult.getGroupId());
                            Utilities.setCountItemShopping(tokenResoult.getShoppingCartCount());
                            Utilities.setIsActive(tokenResoult.isActive());
                            Utilities.setReagentCode(tokenResoult.getReagentCode());
                            Utilities.setEXPIRETIME(String.valueOf(timestamp));
                            Utilities.setUserId(tokenResoult.getUserId());

                            // finish() only schedules the close, so the following startActivity
                            // still runs and the login screen is not left on the back stack.
                            finish();
                            startActivity(new Intent(context, MainPageActivity.class));

                        } else {
                            // An inactive account gets the verification panel instead of a
                            // session.
                            buildAlertMessageVerifyCode();
                        }
                    }
                } catch (Exception ex) {
                }
            }

        } else {

            // Reached only after the resend tap has set LoginAndActive to false, which is also
            // after these panel views have been looked up.
            AvloadingIndicatorView.setVisibility(View.GONE);
            WifiLayout.setVisibility(View.GONE);
            content_frame.setVisibility(View.GONE);
            if (Resendcode) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Feedback<String>>() {
                    }.getType();
                    Feedback<String> feedback = gson.fromJson((String) result, type);
                    // Keeps the resend reply's value; a reply that fails to parse is ignored and
                    // leaves the previous value.
                    VerifyCode = feedback.getValue();
                } catch (Exception ex) {
                }
            } else {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Feedback<TokenResultViewModel>>() {
                    }.getType();
                    Feedback<TokenResultViewModel> feedback = gson.fromJson((String) result, type);
                    TokenResultViewModel tokenResoult1 = feedback.getValue();
                    // Status 5 with an active account stores the session. Status 5 with an
                    // inactive account shows nothing. Status 2 marks the account inactive and
                    // shows the expired-code toast. Any other status shows TryAgain. A missing
                    // value with status 5 throws and falls into the catch.
                    if (feedback.getStatus() != 5 || tokenResoult1.isActive()) {
                        if(feedback.getStatus()== 5)
                        {
                            finish();
                            // LoginAndActive goes back to true so that later replies are read in
                            // login mode; the session is then stored exactly as in the login
                            // branch.
                            LoginAndActive = true;

                            long timestamp = System.currentTimeMillis() + (Integer.valueOf(tokenResoult1.getExpireTime())) * 1000L * 60 * 60;
                            editor.putString(USERNAME, perDigits(Username));
                            editor.remove(PASSWORD);
                            editor.putString(EXPIRETIME, String.valueOf(timestamp));
                            editor.putString(TOKEN, tokenResoult1.getToken());
                            editor.putString(REAGENTCODE, tokenResoult1.getReagentCode());
                            editor.putInt(UserId, tokenResoult1.getUserId());
                            editor.putBoolean(FIRSTTIME, false);
                            editor.putBoolean(ISACTIVE, tokenResoult1.isActive());
                            String FullName = tokenResoult1.getFirstName() + " " + tokenResoult1.getLastName();
                            editor.putString(NAME, FullName);
                            editor.putInt(GROUP_ID, tokenResoult1.getGroupId());
                            editor.putString("Count", String.valueOf(tokenResoult1.getShoppingCartCount()));
                            editor.apply();

                            Utilities.setToken(tokenResoult1.getToken());
                            Utilities.setFullName(tokenResoult1.getFirstName() + " " + tokenResoult1.getLastName());
                            Utilities.setGroupId(tokenResoult1.getGroupId());
                            Utilities.setCountItemShopping(tokenResoult1.getShoppingCartCount());
                            Utilities.setIsActive(tokenResoult1.isActive());
                            Utilities.setReagentCode(tokenResoult1.getReagentCode());
                            Utilities.setEXPIRETIME(String.valueOf(timestamp));
                            Utilities.setUserId(tokenResoult1.getUserId());

                            startActivity(new Intent(context, MainPageActivity.class));
                        }
                        else if(feedback.getStatus() == 2)
                        {
                            // Clearing the in-memory active flag makes the next login tap reset
                            // LoginAndActive to true.
                            Utilities.setIsActive(false);
                            Toast.makeText(context, "اعتبار کد شما پایان یافته است.", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
                        }

                    }

                } catch (Exception ex) {
                    Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }


    @Override
    public void PostError(VolleyError result) {
        // Volley leaves networkResponse null when no HTTP response arrived, for example on a
        // timeout or with no connection. Those cases, and every status other than 401 and 403, get
        // the generic TryAgain toast.
        dialog.dismiss();

        NetworkResponse response = result.networkResponse;
        if (response != null && response.statusCode == 403) {
            Toast.makeText(context, getResources().getString(R.string.PermissionDenied), Toast.LENGTH_SHORT).show();
        } else if (response != null && response.statusCode == 401) {
            Toast.makeText(context, getResources().getString(R.string.WrongUsernamePassword), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
        }

    }


    // Converts Arabic-Indic and Persian digits to ASCII digits
    private static String perDigits(String str) {
        // The output has the same length as the input, one char for each char: U+06F5 gives 0x06F5
        // - 0x06F0 + 48 = 53, which is '5'. Characters outside both ranges are copied unchanged,
        // and a null input throws.
        char arPersian[] = new char[str.length()];
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch >= 0x0660 && ch <= 0x0669)
                arPersian[i] = (char) (ch - 0x0660 + 48);
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                arPersian[i] = (char) (ch - 0x06f0 + 48);
            else
                arPersian[i] = ch;
        }
        return new String(arPersian);
    }


    /**
     * Shows the verification panel over the login form and disables the three controls under it
     * until onBackPressed restores them. It looks up the panel's views into fields that
     * PostSuccess and DownTimer use later, and it runs again on each inactive login, rebinding the
     * listeners every time.
     */
    private void buildAlertMessageVerifyCode() {
        BackgroundLayout1.setVisibility(View.VISIBLE);
        RegisterButton.setClickable(false);
        LoginButton.setClickable(false);
        ForgetPasswordTextView.setClickable(false);

        ImageView LoginLogoImageView = findViewById(R.id.LoginLogoImageView1);
        VerifyCodeEditText = findViewById(R.id.VerifyCodeEditText);
        ResendCode = findViewById(R.id.ResendCode);
        TextView Title = findViewById(R.id.Title);
        TimerSecond = findViewById(R.id.TimerSecond);
        TimerMin = findViewById(R.id.TimerMin);
        TextView SpaceTimer = findViewById(R.id.SpaceTimer);
        Button VerifyButton = findViewById(R.id.RegisterButton1);
        AvloadingIndicatorView = findViewById(R.id.AvloadingIndicatorView);
        WifiLayout = findViewById(R.id.WifiLayout);
        WifiFab = findViewById(R.id.WifiFab);
        content_frame = findViewById(R.id.content_frame);
        LinearTimer = findViewById(R.id.LinearTimer);


        LoginLogoImageView.getLayoutParams().height = Utilities.getDisplayDimension().getHeight() / 4;
        VerifyCodeEditText.setTypeface(Utilities.getCustomTypeFace());
        ResendCode.setTypeface(Utilities.getCustomTypeFace());
        TimerSecond.setTypeface(Utilities.getCustomTypeFace());
        VerifyButton.setTypeface(Utilities.getCustomTypeFace());
        Title.setTypeface(Utilities.getCustomTypeFace());
        TimerMin.setTypeface(Utilities.getCustomTypeFace());
        SpaceTimer.setTypeface(Utilities.getCustomTypeFace());

        Resendcode = false;
        // The starting minutes come from the text the layout shows in TimerMin, so that text must
        // be a plain integer or parseInt throws.
        Min = Integer.parseInt(TimerMin.getText().toString().trim());
        LinearTimer.setVisibility(View.INVISIBLE);
        ResendCode.setVisibility(View.VISIBLE);
        // The timer stays hidden until the user asks for a code.
        ResendCode.setText("دریافت کد رهگیری");

        ResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches PostSuccess to its verification branch for the resend reply; the
                // username goes into the URL path as typed, without perDigits.
                Resendcode = true;
                LinearTimer.setVisibility(View.VISIBLE);
                ResendCode.setVisibility(View.INVISIBLE);
                LoginAndActive = false;
                new DataService().PostService(iPostService, ServiceURL.ResendVerifyCode + "/" + UsernameEditText.getText().toString(), "");
                // Starts the countdown; the resend label stays hidden until the countdown runs
                // out.
                DownTimer();

            }
        });


        // Removing the previous watcher first stops a repeated call from sending one check request
        // per stacked watcher.
        VerifyCodeEditText.removeTextChangedListener(VerifyCodeWatcher);
        VerifyCodeEditText.addTextChangedListener(VerifyCodeWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {


            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                int length = arg0.toString().length();
                String Code = arg0.toString();
                // Fires each time the text becomes exactly 4 characters, e.g. on typing the fourth
                // digit; deleting back to 3 and retyping sends another check. Resendcode is
                // cleared first so that PostSuccess reads the reply as a token result.
                if (length == 4) {
                    Resendcode = false;

                    VerifyCodeOk = true;
                    new DataService().PostService(iPostService, ServiceURL.CheckVerifyCode + "/" + UsernameEditText.getText().toString() + "/" + Code, "");

                }
            }
        });

    }

    public String twoDigits(int number) {
        // Pads the seconds display to two characters: 7 gives "07" and 12 gives "12".
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Seconds shown within the current countdown minute; decremented on each tick and reset to 59
     * at the end of each round.
     */
    private int time = 59;

    private void buildAlertMessageForgetPassword() {
        // A fresh dialog is built on each tap; its UsernameEditText is a local that shadows the
        // field of the same name.
        final Dialog forgetPasswordDialog = new Dialog(context);
        forgetPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgetPasswordDialog.setContentView(R.layout.forget_password);
        ImageView LoginLogoImageView = forgetPasswordDialog.findViewById(R.id.LoginLogoImageView);
        final EditText UsernameEditText = forgetPasswordDialog.findViewById(R.id.UsernameEditText);
        TextView Title = forgetPasswordDialog.findViewById(R.id.Title);
        Button ForgetPasswordButton = forgetPasswordDialog.findViewById(R.id.ForgetPasswordButton);

        LoginLogoImageView.getLayoutParams().height = Utilities.getDisplayDimension().getHeight() / 4;
        UsernameEditText.setTypeface(Utilities.getCustomTypeFace());
        ForgetPasswordButton.setTypeface(Utilities.getCustomTypeFace());
        Title.setTypeface(Utilities.getCustomTypeFace());

        ForgetPasswordButton.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {

                // Only an empty entry is rejected. The text is appended directly to
                // RememberPassword with no separator added here, and the reply goes to
                // LoadSuccess.
                if (UsernameEditText.getText().toString().equals("")) {
                    Toast.makeText(context, getResources().getString(R.string.EnterMobileWarning), Toast.LENGTH_LONG).show();

                } else {
                    forgetPasswordDialog.dismiss();

                    new DataService().getService(iLoadService, ServiceURL.RememberPassword + UsernameEditText.getText().toString());

                }
            }
        });

        forgetPasswordDialog.show();

    }

    @Override
    public <T> void LoadSuccess(T result) {
        // Status 15 shows the server's own message; any other status, or a reply that fails to
        // parse, shows TryAgain.
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Feedback<String>>() {
            }.getType();
            Feedback<String> feedback = gson.fromJson((String) result, type);
            if (feedback.getStatus() == 15) {
                Toast.makeText(context, feedback.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void LoadError(VolleyError result) {
        // Every failure of the forgotten-password request, whatever its HTTP status, gets the same
        // TryAgain toast.
        Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_LONG).show();

    }

    // Requests the SMS permissions that are not granted yet
    private boolean checkAndRequestPermissions() {
        // Returns true when all three are already granted. Otherwise it asks only for the missing
        // ones, in one request under request code 1, and returns false because the user's answer
        // arrives later.
        int Send_SMS = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int Receive_SMS = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int Read_SMS = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (Receive_SMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }
        if (Read_SMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (Send_SMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    // Counts down one minute at a time and restarts until Min goes below zero
    public void DownTimer() {
        // Each round lasts 60 s with a tick about every second. Example from Min = 2: rounds run
        // while Min is 2, 1 and 0; after the third round Min becomes -1, the resend label returns
        // and Min is reset to 4.
        timer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {

                TimerSecond.setText("" + twoDigits(time));
                TimerMin.setText("" + Min);
                time--;
            }

            public void onFinish() {
                Min--;
                TimerMin.setText("" + Min);
                time = 59;
                if (Min >= 0) {
                    DownTimer();
                } else {
                    ResendCode.setVisibility(View.VISIBLE);
                    LinearTimer.setVisibility(View.INVISIBLE);
                    time = 59;
                    Min = 4;
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // While the verification panel is open, Back only closes it and re-enables the login
        // controls instead of leaving the screen.
        if (BackgroundLayout1.getVisibility() == View.VISIBLE) {
            BackgroundLayout1.setVisibility(View.GONE);
            RegisterButton.setClickable(true);
            LoginButton.setClickable(true);
            ForgetPasswordTextView.setClickable(true);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the chain; otherwise onFinish would start a new round and keep writing
        // to this screen's views.
        if (timer != null) timer.cancel();
        // Only asks the runtime for a collection; the runtime may ignore the request.
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Runtime.getRuntime().gc();
        // onLowMemory here only calls the platform implementation.
        this.onLowMemory();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
