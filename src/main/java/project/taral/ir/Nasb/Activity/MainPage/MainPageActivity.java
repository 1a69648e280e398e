/*
 * The main menu screen of the app. On creation it asks the store app at com.farsitel.bazaar for
 * the latest version code and schedules the notification alarm. It fills the header with user data
 * from Utilities, shows AdvertiseFragment in content_frame, makes each menu row open its activity,
 * and requests the market poll. The activity is both the load callback and the post callback for
 * DataService: LoadSuccess parses the poll and builds a dialog, the dialog's accept button posts
 * the answer, and PostSuccess or PostError closes that dialog. A local broadcast receiver is
 * active between onStart and onStop, and the store service stays bound until onDestroy.
 */
package project.taral.ir.Nasb.Activity.MainPage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.farsitel.bazaar.IUpdateCheckService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import project.taral.ir.Nasb.Activity.Article.TutorialActivity;
import project.taral.ir.Nasb.Activity.Club.CustomerClubActivity;
import project.taral.ir.Nasb.Activity.Login.LoginActivity;
import project.taral.ir.Nasb.Activity.Nasb.FormNasbActivity;
import project.taral.ir.Nasb.Activity.Nasb.ShowNasbCompleteActivity;
import project.taral.ir.Nasb.Activity.Notification.NotificationActivity;
import project.taral.ir.Nasb.Activity.Seller.AddSellerActivity;
import project.taral.ir.Nasb.Activity.Seller.ShowSellersActivity;
import project.taral.ir.Nasb.Activity.User.ProfileActivity;
import project.taral.ir.Nasb.BuildConfig;
import project.taral.ir.Nasb.Fragment.AdvertiseFragment;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.IPostService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.OptionViewModel;
import project.taral.ir.Nasb.ViewModel.PollViewModel;
import project.taral.ir.Nasb.ViewModel.PostPollViewModel;
import project.taral.ir.Nasb.broadcast_receivers.NotificationEventReceiver;
import project.taral.ir.Nasb.notifications.MyService;

public class MainPageActivity extends AppCompatActivity implements ILoadService,IPostService {
    private BroadcastReceiver receiver;
    /**
     * Built again by each SetPollToView call. It stays null until a poll with options arrives, so
     * onDestroy checks it before dismissing.
     */
    private Dialog PollDialog;
    private Context CurrentContext;
    /**
     * Holds this activity so the accept button's anonymous listener can pass it to DataService as
     * the post callback. Inside that listener, `this` would be the listener.
     */
    private IPostService iPostService;
    /**
     * Holds the poll id and the chosen option id. SetPollToView and its radio listener fill it,
     * and the accept button turns it into JSON.
     */
    private PostPollViewModel postPollViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);

        // Binding is asynchronous. The version check runs later, in
        // UpdateServiceConnection.onServiceConnected, and only if the bind succeeds.
        initService();

        iPostService = this;
        CurrentContext = this;
        NotificationEventReceiver.setupAlarm( getBaseContext());


        try {
            // The receiver is only created here. It is registered in onStart for
            // MyService.JAVA_RESULT local broadcasts, and each broadcast passes
            // Utilities.getNotificationCount back through Utilities.setNotificationCount.
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive (Context context, Intent intent) {
                    Utilities.setNotificationCount(Utilities.getNotificationCount());

                }
            };
        }catch (Exception ex){

        }


        // If the package lookup fails, versionName stays empty and the version label shows only
        // its prefix.
        String versionName="";
            try {
                versionName = CurrentContext.getPackageManager().getPackageInfo(CurrentContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


        final TextView VersionTextView = findViewById(R.id.Version);
        TextView UserName = findViewById(R.id.UserName);

        TextView CodeTextView = findViewById(R.id.Code);
        TextView NasbTextView = findViewById(R.id.NasbTextView);
        TextView NasbNotCompleteTextView = findViewById(R.id.NasbNotCompleteTextView);
        TextView NasbCompleteTextView = findViewById(R.id.NasbCompleteTextView);
        TextView ProfileTextView = findViewById(R.id.ProfileTextView);
        TextView ShowSellerTextView = findViewById(R.id.ShowSellerTextView);
        TextView AddSellerTextView = findViewById(R.id.addSellerTextView);
        TextView ClubTextView = findViewById(R.id.ClubTextView);
        TextView NotificationTextView = findViewById(R.id.NotificationTextView);
        TextView ArticleTextView = findViewById(R.id.ArticleTextView);
        TextView DevelopmentTextView = findViewById(R.id.Development);


        VersionTextView.setTypeface(Utilities.getBoldTypeFace());
        UserName.setTypeface(Utilities.getBoldTypeFace());

        CodeTextView.setTypeface(Utilities.getCustomTypeFace());
        NasbTextView.setTypeface(Utilities.getCustomTypeFace());
        NasbNotCompleteTextView.setTypeface(Utilities.getCustomTypeFace());
        NasbCompleteTextView.setTypeface(Utilities.getCustomTypeFace());
        ProfileTextView.setTypeface(Utilities.getCustomTypeFace());
        ShowSellerTextView.setTypeface(Utilities.getCustomTypeFace());
        AddSellerTextView.setTypeface(Utilities.getCustomTypeFace());
        ClubTextView.setTypeface(Utilities.getCustomTypeFace());
        NotificationTextView.setTypeface(Utilities.getCustomTypeFace());
        ArticleTextView.setTypeface(Utilities.getCustomTypeFace());
        DevelopmentTextView.setTypeface(Utilities.getCustomTypeFace());


        // The referral code, full name and user id all come from values held in Utilities. The
        // name and the id are separated by two spaces.
        CodeTextView.setText("کد معرف "+Utilities.getReagentCode());
        UserName.setText(Utilities.getFullName()+"  "+Utilities.getUserId());
        VersionTextView.setText("ورژن "+versionName);


        LinearLayout NasbRelativeLayout = findViewById(R.id.NasbRelativeLayout);
        LinearLayout NasbNotCompleteRelativeLayout = findViewById(R.id.NasbNotCompleteRelativeLayout);
        LinearLayout NasbCompleteRelativeLayout = findViewById(R.id.NasbCompleteRelativeLayout);
        LinearLayout ProfileRelativeLayout = findViewById(R.id.ProfileRelativeLayout);
        LinearLayout AddSellerRelativeLayout = findViewById(R.id.AddSellerRelativeLayout);
        LinearLayout ShowAllSellerRelativeLayout = findViewById(R.id.ShowAllSellerRelativeLayout);
        LinearLayout ClubRelativeLayout = findViewById(R.id.ClubRelativeLayout);
        LinearLayout NotificationRelativeLayout = findViewById(R.id.NotificationRelativeLayout);
        LinearLayout ArticleRelativeLayout = findViewById(R.id.ArticleRelativeLayout);
        ImageView ExitApp = findViewById(R.id.ExitApp);

        Utilities.setPosition(1);

        // The fragment receives an empty Bundle as its arguments.
        Bundle b = new Bundle();
        Fragment fragment = new AdvertiseFragment();

        fragment.setArguments(b);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, but the transaction may then be lost on restore.
        transaction.replace(R.id.content_frame, fragment).commitAllowingStateLoss();


        // Each menu row starts its target activity without finishing this one, so pressing back
        // returns to this menu.
        NasbRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(MainPageActivity.this, FormNasbActivity.class);
                MainPageActivity.this.startActivity(myIntent);

            }
        });

        NasbCompleteRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(MainPageActivity.this, ShowNasbCompleteActivity.class);
                MainPageActivity.this.startActivity(myIntent);

            }
        });

        ProfileRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(MainPageActivity.this, ProfileActivity.class);
                MainPageActivity.this.startActivity(myIntent);

            }
        });

        AddSellerRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(MainPageActivity.this, AddSellerActivity.class);
                MainPageActivity.this.startActivity(myIntent);

            }
        });

        ShowAllSellerRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(MainPageActivity.this, ShowSellersActivity.class);
                MainPageActivity.this.startActivity(myIntent);

            }
        });

        ClubRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(MainPageActivity.this, CustomerClubActivity.class);
                MainPageActivity.this.startActivity(myIntent);

            }
        });

        NotificationRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(MainPageActivity.this, NotificationActivity.class);
                MainPageActivity.this.startActivity(myIntent);

            }
        });

        ArticleRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(MainPageActivity.this, TutorialActivity.class);
                MainPageActivity.this.startActivity(myIntent);

            }
        });

        ExitApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Logging out removes every entry in this preference file and empties the
                    // token held in Utilities.
                    SharedPreferences myPrefs = getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE);
                    myPrefs.edit().clear().apply();

                    Utilities.setToken("");

                    Intent myIntent = new Intent(MainPageActivity.this, LoginActivity.class);
                    // finishAffinity closes this activity and the activities below it in the task
                    // before login starts, so back from the login screen does not return here.
                    finishAffinity();
                    MainPageActivity.this.startActivity(myIntent);
            }
        });

        try {
            // The reply comes back to LoadSuccess or LoadError, because this activity is passed as
            // the ILoadService. Exceptions thrown while sending the request are ignored.
            new DataService().getService(this, ServiceURL.Poll + "bymarket/0");
        }catch (Exception x){

        }


    }


    /**
     * Expects cls to be the raw JSON string. Only the first poll in the list is used. A failed
     * cast, a parse error or an empty list is caught silently, so no dialog opens and no error is
     * shown.
     */
    @Override
    public <T> void LoadSuccess(T cls) {
        try {


            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds the
            // nested Feedback and List of PollViewModel.
            Type pollListType = new TypeToken<Feedback<List<PollViewModel>>>(){}.getType();
            Feedback<List<PollViewModel>> response = gson.fromJson((String) cls, pollListType);

            if (response.getValue() != null) {

                List<OptionViewModel> options = response.getValue().get(0).getOptions();
                if (options != null) {
                    SetPollToView(options,response);
                }
            }
        }catch (Exception ez){
        }
    }

    /**
     * Builds a title-less dialog with one radio button per option, then shows it. The dialog stays
     * open until a post reply arrives.
     */
    private void SetPollToView(List<OptionViewModel> options,Feedback<List<PollViewModel>> response) {

        PollDialog = new Dialog(CurrentContext);
        PollDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PollDialog.setContentView(R.layout.dialog_poll);
        TextView DialogPollTitle = PollDialog.findViewById(R.id.DialogPollTitle);
        TextView DialogPollQuestion = PollDialog.findViewById(R.id.DialogPollQuestion);
        Button DialogPollAcceptButton = PollDialog.findViewById(R.id.DialogPollAcceptButton);
        RadioGroup DialogPollRadioGroup = PollDialog.findViewById(R.id.DialogPollRadioGroup);

        postPollViewModel=new PostPollViewModel();

        for (int i = 0; i < 1; i++) {

            DialogPollRadioGroup.setOrientation(LinearLayout.VERTICAL);
            for (int ix = 0; ix < options.size(); ix++) {

                RadioButton DialogPollRadioButton = new RadioButton(this);
                // Each button's view id is its option id, so the RadioGroup's checkedId is already
                // the option id. For example, option id 17 gives button id 17, and checking it
                // calls setOptionId(17).
                DialogPollRadioButton.setId(options.get(ix).getId());
                DialogPollRadioButton.setText(options.get(ix).getTitle());
                Drawable img = getResources().getDrawable(android.R.drawable.btn_radio);
                // The standard radio drawable is drawn at 57 by 72 pixels on the right side of the
                // text. The built-in button is hidden by the transparent drawable below.
                img.setBounds(0, 0, 57, 72);
                DialogPollRadioButton.setCompoundDrawables(null,null, img, null);
                DialogPollRadioButton.setGravity(Gravity.CENTER_VERTICAL);
                DialogPollRadioButton.setButtonDrawable(android.R.color.transparent);
                DialogPollRadioButton.setBackgroundDrawable(null);


                // The first option starts checked and is recorded here directly. The group
                // listener is not attached yet, so accepting without touching anything posts the
                // first option's id.
                if (ix == 0) {
                    DialogPollRadioButton.setChecked(true);
                    postPollViewModel.setOptionId(options.get(ix).getId());

                } else {
                    DialogPollRadioButton.setChecked(false);

                }
                DialogPollRadioGroup.addView(DialogPollRadioButton);
            }
        }

        DialogPollTitle.setText(response.getValue().get(0).getTitle());
        DialogPollQuestion.setText(response.getValue().get(0).getQuestion());
        // The poll id, title and question all come from the same first element whose options were
        // passed in.
        postPollViewModel.setPollId(response.getValue().get(0).getId());


        // The listener is attached after the initial check, so it only records choices the user
        // changes later.
        DialogPollRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                postPollViewModel.setOptionId(i);
            }
        });

        DialogPollAcceptButton.setTypeface(Utilities.getCustomTypeFace());
        DialogPollTitle.setTypeface(Utilities.getCustomTypeFace());
        DialogPollQuestion.setTypeface(Utilities.getCustomTypeFace());




        // The whole model is sent to ServiceURL.UserPollAnswer. If PostService throws, the
        // exception is ignored and the dialog stays open.
        DialogPollAcceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Gson gson = new Gson();
                String postData = gson.toJson(postPollViewModel);

                try {
                    new DataService().PostService(iPostService, ServiceURL.UserPollAnswer, postData);

                } catch (Exception e) {



                }

            }
        });

        PollDialog.show();
    }

    @Override
    public void LoadError(VolleyError ex) {
        // Only the poll request uses this activity as its load callback, so this toast with the
        // TryAgain text marks a failed poll load.
        Toast.makeText(CurrentContext, getResources().getString(R.string.TryAgain), Toast.LENGTH_LONG).show();
    }


    @Override
    public <T> void PostSuccess(T cls) {
        // The response body is not read. A successful answer only closes the dialog.
        PollDialog.dismiss();
    }

    @Override
    public void PostError(VolleyError ex) {
        // A failed post also just closes the dialog, without any message.
        PollDialog.dismiss();

    }


    /**
     * Values are in pixels. The cast throws ClassCastException if the view's layout params are not
     * MarginLayoutParams.
     */
    private void setMargins (View v, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.setMargins(l, t, r, b);
        v.setLayoutParams(p);
    }

        @Override
    protected void onRestart() {
        super.onRestart();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the receiver only gets broadcasts
        // while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter(MyService.JAVA_RESULT));
    }


    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        System.gc();
        onLowMemory();

    }


    /**
     * The service interface of the remote service.
     */
    IUpdateCheckService service;

    /**
     * A connection with the remote service.
     */
    
    UpdateServiceConnection connection;

    /**
     * Log tag shared by the update-check binding code.
     */
    private static final String TAG = "UpdateCheck";

    /**
     * The intent names both the bind action and the store's package, so it resolves only inside
     * that app. BIND_AUTO_CREATE starts the service if needed, and ret is false when nothing can
     * be bound.
     */
    private void initService() {
        Log.i(TAG, "initService()");
        connection = new UpdateServiceConnection();
        Intent i = new Intent("com.farsitel.bazaar.service.UpdateCheckService.BIND");
        i.setPackage("com.farsitel.bazaar");
        boolean ret = bindService(i, connection, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "initService() bound value: " + ret);
    }

    /**
     * Receives the connection to the remote update check service and
     * asks it for the latest version of this app.
     */
    class UpdateServiceConnection implements ServiceConnection {

        /**
         * ServiceConnection callbacks run on the main thread, so the toast can be shown from here.
         * The remote version code is compared with BuildConfig.VERSION_CODE of the running build.
         */
        public void onServiceConnected(ComponentName className,
                                       IBinder boundService) {
            service = IUpdateCheckService.Stub.asInterface(boundService);
            try {
                // Asks for the version code registered for this package name. Only a code above
                // the installed one shows the update toast; -1 means the store does not list it.
                long versionCode = service.getVersionCode("project.taral.ir.Nasb");
                if (versionCode > BuildConfig.VERSION_CODE) {
                    Toast.makeText(MainPageActivity.this,
                            "برنامه خود را بروز رسانی کنید.",
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // A failing remote call, such as a RemoteException, is only logged, and no toast
                // appears.
                e.printStackTrace();
            }

            Log.d(TAG, "onServiceConnected(): Connected");
        }

        public void onServiceDisconnected(ComponentName className) {
            // Only the interface is cleared. The connection object stays bound, so the system can
            // reconnect it later.
            service = null;
            Log.d(TAG, "onServiceDisconnected(): Disconnected");
        }
    }

    /**
     * Unbinds the connection created in initService and clears the field.
     */
    private void releaseService() {
        unbindService(connection);
        connection = null;
        Log.d(TAG, "releaseService(): unbound.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poll dialog is dismissed here because it may still be showing when the activity is
        // destroyed.
        if (PollDialog != null) PollDialog.dismiss();
        releaseService();
    }

}
