/*
 * Shows the customer club screen. onCreate sets a font asset on the labels, shows the user's full
 * name and wires each menu tile to another club screen or to a share sheet. It then shows a
 * loading dialog and asks DataService for the points and wallet summary. Because this activity is
 * the ILoadService, the reply comes back to LoadSuccess or LoadError, which close the dialog.
 * LoadSuccess fills the score and wallet views and the Points and Wallet fields, and shows or
 * hides the lottery tile. The gift and lottery tiles read those fields only when tapped, so until
 * a reply is parsed they pass 0.
 */
package project.taral.ir.Nasb.Activity.Club;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import project.taral.ir.Nasb.ViewModel.UserActionPointViewModel;

public class CustomerClubActivity extends AppCompatActivity implements ILoadService
{

    // Define Context
    private Context context;
    /**
     * These are fields because LoadSuccess writes to them after the request returns, long after
     * onCreate has finished.
     */
    private TextView ScoreTextView , WalletTextView;
    /**
     * Created in onCreate before the request starts, so that LoadSuccess and LoadError can both
     * dismiss it.
     */
    private Dialog progressDialog;
    /**
     * The last received available points and wallet (truncated to int). They are 0 until
     * LoadSuccess sets them and are passed as extras to the gift and lottery screens.
     */
    private int Points,Wallet;

    /**
     * Kept as a field so LoadSuccess can show or hide it from the isLottery flag in the reply.
     */
    private LinearLayout LotteryLinearLayout;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_club);

        // Stored so the anonymous click listeners can build intents, since inside them `this`
        // refers to the listener.
        context = this;

        // Loaded from assets once and shared by every label set below.
        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/mj.ttf");

        //Define TextView
        TextView FullNameTextView = findViewById(R.id.FullNameTextView);
        TextView TitleScoreTextView = findViewById(R.id.TitleScoreTextView);
        ScoreTextView = findViewById(R.id.ScoreTextView);
        TextView TitleWalletTextView = findViewById(R.id.TitleWalletTextView);
        WalletTextView = findViewById(R.id.WalletTextView);
        TextView TitleLotteryTextView = findViewById(R.id.TitleLotteryTextView);
        TextView TitleWinnerTextView = findViewById(R.id.TitleWinnerTextView);
        TextView TitleReportsTextView = findViewById(R.id.TitleReportsTextView);
        TextView TitleScoringTextView = findViewById(R.id.TitleScoringTextView);
        TextView TitleGiftTextView = findViewById(R.id.TitleGiftTextView);
        TextView TitleRuleTextView = findViewById(R.id.TitleRuleTextView);
        TextView TitleFriendTextView = findViewById(R.id.TitleFriendTextView);

        LinearLayout ReportsLinearLayout = findViewById(R.id.ReportsLinearLayout);
        LinearLayout FriendLinearLayout = findViewById(R.id.FriendLinearLayout);
        LinearLayout RuleLinearLayout = findViewById(R.id.RuleLinearLayout);
        LinearLayout WinnerLinearLayout = findViewById(R.id.WinnerLinearLayout);
        LinearLayout GiftLinearLayout = findViewById(R.id.GiftLinearLayout);
        LotteryLinearLayout = findViewById(R.id.LotteryLinearLayout);
        RelativeLayout ScoringRelativeLayout = findViewById(R.id.ScoringRelativeLayout);

        FullNameTextView.setTypeface(typeface);
        TitleScoreTextView.setTypeface(typeface);
        ScoreTextView.setTypeface(typeface);
        TitleWalletTextView.setTypeface(typeface);
        WalletTextView.setTypeface(typeface);
        TitleLotteryTextView.setTypeface(typeface);
        TitleWinnerTextView.setTypeface(typeface);
        TitleReportsTextView.setTypeface(typeface);
        TitleScoringTextView.setTypeface(typeface);
        TitleGiftTextView.setTypeface(typeface);
        TitleRuleTextView.setTypeface(typeface);
        TitleFriendTextView.setTypeface(typeface);

        FullNameTextView.setText(Utilities.getFullName());

        //Intent Button

        ScoringRelativeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent ScoringIntent = new Intent(context, ScoringActivity.class);
                startActivity(ScoringIntent);
            }
        });

        ReportsLinearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent ReportsIntent = new Intent(context, ReportsClubActivity.class);
                startActivity(ReportsIntent);
            }
        });

        FriendLinearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ShareView();
            }
        });

        RuleLinearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent RuleIntent = new Intent(context, RuleClubActivity.class);
                startActivity(RuleIntent);
            }
        });

        WinnerLinearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            Intent WinnerIntent = new Intent(context, WinnerClubActivity.class);
            startActivity(WinnerIntent);
            }
        });

        GiftLinearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent GiftIntent = new Intent(context, AwardAllClubActivity.class);
                // The receiving screens must read these exact keys: "Wallet" and "Point" here,
                // while the lottery screen gets "Points".
                GiftIntent.putExtra("Wallet" , Wallet);
                GiftIntent.putExtra("Point",Points);
                startActivity(GiftIntent);
            }
        });

        LotteryLinearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent LotteryIntent = new Intent(context, LotteryActivity.class);
                LotteryIntent.putExtra("Points",Points);
                startActivity(LotteryIntent);
            }
        });

        // A title-less dialog using the loading layout, shown while the summary request is in
        // flight.
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_loading);

        // If starting the request throws, the catch swallows it and neither callback runs, so
        // nothing dismisses the dialog.
        try {
            progressDialog.show();
            new DataService().getService(CustomerClubActivity.this, ServiceURL.CustomerClubPoint + "Client/GetPointsWallet/0");
        } catch (Exception ignored) {
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public <T> void LoadSuccess(T response)
    {

        // Dismissed before parsing, so the dialog closes even if the parsing below throws.
        progressDialog.dismiss();
        try {

            Gson gson = new Gson();
            Type type = new TypeToken<Feedback<UserActionPointViewModel>>() {
            }.getType();
            // Any cast or parse failure, or a null Feedback, ends in the empty catch, leaving the
            // views and fields as they were.
            Feedback<UserActionPointViewModel> data = gson.fromJson((String) response, type);

            UserActionPointViewModel userActionPointViewModel = data.getValue();
            if(userActionPointViewModel != null)
            {
                ScoreTextView.setText(userActionPointViewModel.getAvailablePoints() + "");
                // The cast drops any fraction, e.g. a wallet of 1520.75 is shown and stored as
                // 1520.
                WalletTextView.setText(((int) userActionPointViewModel.getUserWallet()) + "");
                Points = userActionPointViewModel.getAvailablePoints();
                Wallet = (int) userActionPointViewModel.getUserWallet();
                if (userActionPointViewModel.isLottery()) {
                    LotteryLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    LotteryLinearLayout.setVisibility(View.GONE);
                }
            }else{
                // With no value in the reply, both counters show 0 and the fields reset. The
                // lottery tile keeps its current visibility.
                ScoreTextView.setText("0");
                WalletTextView.setText("0");
                Points = 0 ;
                Wallet = 0 ;
            }

        }
        catch (Exception ignored) {
        }
    }
        @Override
        public void LoadError(VolleyError error)
        {
            // Only closes the dialog. The views keep their layout text, and Points and Wallet keep
            // their previous values (0 on first load).
            progressDialog.dismiss();
        }

        //Share View

        private void ShareView()
        {
            // Builds an invite text from the app name and the code from
            // Utilities.getReagentCode(). It appends the url string resource and hands it to any
            // app that accepts plain-text ACTION_SEND.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String Msg = "به برنامه " + getResources().getString(R.string.app_name) + " خوش آمدید. \n";
            Msg += "دوست عزیز با کد معرف " + Utilities.getReagentCode() + " در برنامه عضو شوید و از همه مزایای این برنامه استفاده کنید.";
            // ShareSub starts as Msg and gets one more line so that the link sits on its own line
            // at the end.
            String ShareSub = Msg;
            ShareSub += "\nاینم لینک برنامه دانلودش کن و عضو شو\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, ShareSub + getResources().getString(R.string.url));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
            // Requests garbage collection, then calls onLowMemory, which here only delegates to
            // the superclass.
            System.gc();
            onLowMemory();
        }

        @Override
        public void onLowMemory()
        {
            super.onLowMemory();
        }

        @Override
        protected void onStop()
        {
            super.onStop();
            System.gc();
            onLowMemory();
        }

        @Override
        protected void onRestart()
        {
            // Finishes and relaunches with the same intent. Each return to this screen therefore
            // creates a fresh instance that reruns onCreate and the points request.
            super.onRestart();
            invalidateOptionsMenu();
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }

        @Override
        protected void onPostResume()
        {
            super.onPostResume();
            // Asks the framework to rebuild the options menu each time the activity resumes.
            invalidateOptionsMenu();
        }

        @Override
        public void onBackPressed()
        {
            // Only delegates, so back behaves as the default and finishes the activity.
            super.onBackPressed();
        }

}
