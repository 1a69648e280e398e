/*
 * Lists the installer's club point entries and lets the user ask the service to calculate points.
 * Both actions call the same CustomerClubPoint address for the current market, with a trailing
 * false for the list and true for the calculation, and both answers come back to LoadSuccess.
 * LoadLeavel is set to 1 or 2 just before each request so that LoadSuccess knows which answer it
 * is parsing. progressDialog is shown for each request and dismissed in both callbacks. A level 1
 * answer fills the RecyclerView and enables the card only when there are entries; a level 2 answer
 * shows the server's message and closes the screen.
 */
package project.taral.ir.Nasb.Activity.Club;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.List;

import project.taral.ir.Nasb.Adapter.Club.UserActionRecyclerViewAdapter;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.CustomerClubPointViewModels;
import project.taral.ir.Nasb.ViewModel.Feedback;

public class ScoringActivity extends AppCompatActivity implements ILoadService {


    private Context CurrentContext;
    private RecyclerView ScoringRecyclerView;
    private FrameLayout ShowWifiLayout, content_frame;
    private AVLoadingIndicatorView ShowAvLoadingIndicatorView;
    private TextView Message;
    private Dialog progressDialog;
    private CardView ScoringCardView;
    /**
     * Number of entries in the last level 1 answer; used only to choose the card's enabled state.
     */
    private int Count;
    /**
     * Which request the next LoadSuccess belongs to: 1 for the point list, 2 for the calculation.
     */
    private int LoadLeavel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoring);
        CurrentContext = this;
        ShowAvLoadingIndicatorView = findViewById(R.id.ShowAvLoadingIndicatorView);
        ShowWifiLayout = findViewById(R.id.ShowWifiLayout);
        FloatingActionButton fab_WifiFab = findViewById(R.id.ShowWifiFab);
        content_frame = findViewById(R.id.content_frame);
        ImageView BackImageView = findViewById(R.id.BackImageView);
        TextView TitleScoringTextView = findViewById(R.id.TitleScoringTextView);
        ScoringCardView = findViewById(R.id.ScoringCardView);
        Message = findViewById(R.id.Message);
        Message.setTypeface(Utilities.getCustomTypeFace());
        TitleScoringTextView.setTypeface(Utilities.getCustomTypeFace());
        // All overlay views start hidden; this screen uses progressDialog instead of the loading
        // indicator, and LoadError only dismisses the dialog.
        ShowAvLoadingIndicatorView.setVisibility(View.GONE);
        ShowWifiLayout.setVisibility(View.GONE);
        content_frame.setVisibility(View.GONE);
        Message.setVisibility(View.GONE);

        ImageView ImageViewShowCircle = findViewById(R.id.ShowCircleImageView);
        Animation pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse);
        ImageViewShowCircle.startAnimation(pulseAnimation);



        ScoringRecyclerView = findViewById(R.id.ScoringRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CurrentContext);
        ScoringRecyclerView.setLayoutManager(linearLayoutManager);


        // Created once with no title bar and the dialog_loading layout, then reused for every
        // request.
        progressDialog = new Dialog(CurrentContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_loading);

        // Inside the anonymous listener below, this would refer to the listener, so the activity
        // is captured here as the callback for the calculation request.
        ILoadService iLoadService = this;
        ScoringCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Set before the request so that the answer is parsed as a calculation result.
                    LoadLeavel=2;
                    progressDialog.show();
                    DataService dataService = new DataService();
                    // A boolean concatenates as its text, so with market id 12 the path ends in
                    // "ByMarket/12/true".
                    dataService.getService(iLoadService, ServiceURL.CustomerClubPoint + "Client/CalculatePointsInstaller/ByMarket/" + Utilities.getMarketId() +"/"+true);
                } catch (Exception e) {

                }
            }
        });

        BackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try{
            // Example: market id 12 gives a path ending in "ByMarket/12/false", and the answer is
            // read as the point list.
            LoadLeavel=1;
            progressDialog.show();
            DataService dataService = new DataService();
            dataService.getService(this, ServiceURL.CustomerClubPoint + "Client/CalculatePointsInstaller/ByMarket/" + Utilities.getMarketId()+"/"+false);
        }catch(Exception e){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_comment, menu);

        MenuItem ActionTextItem = menu.findItem(R.id.ActionText);
        MenuItemCompat.setActionView(ActionTextItem, R.layout.menu_text);
        View view = MenuItemCompat.getActionView(ActionTextItem);
        TextView MenuTextView = view.findViewById(R.id.MenuTextView);
        MenuTextView.setTypeface(Utilities.getCustomTypeFace());
        MenuTextView.setText(getResources().getString(R.string.scoring));


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.ActionClose) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks for a garbage collection, then runs onLowMemory, which only forwards to the
        // superclass; onDestroy does the same.
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public <T> void LoadSuccess(T responce) {
        progressDialog.dismiss();
        // Copied once so that both branches test the value that was set for this response.
        int  Level = LoadLeavel;
        // Any exception in either branch, such as a non-String response or malformed JSON, is
        // swallowed, which leaves the screen unchanged with the dialog already dismissed.
        try {
            if(Level==1){
                Gson gson = new Gson();
                Type type = new TypeToken<Feedback<List<CustomerClubPointViewModels>>>() {
                }.getType();
                Feedback<List<CustomerClubPointViewModels>> ResponceLoad = gson.fromJson((String) responce, type);

                List<CustomerClubPointViewModels> Result = ResponceLoad.getValue();

                // A null value leaves the list, the card and Message as they were.
                if (Result != null) {
                    Count = Result.size();
                    UserActionRecyclerViewAdapter ScoringRecyclerViewAdapter = new UserActionRecyclerViewAdapter(Result);
                    ScoringRecyclerView.setAdapter(ScoringRecyclerViewAdapter);
                    // An empty list disables the card, so no calculation can be requested, and
                    // shows Message; any entry enables the card again.
                    if (Count == 0) {
                        ScoringCardView.setClickable(false);
                        ScoringCardView.setEnabled(false);
                        Message.setVisibility(View.VISIBLE);
                    } else {
                        ScoringCardView.setClickable(true);
                        ScoringCardView.setEnabled(true);
                        Message.setVisibility(View.GONE);
                    }
                }
            }else  if(Level==2){
                Gson gson = new Gson();
                Type type = new TypeToken<Feedback<List<CustomerClubPointViewModels>>>() {
                }.getType();
                Feedback<List<CustomerClubPointViewModels>> ResponceLoad = gson.fromJson((String) responce, type);
                List<CustomerClubPointViewModels> Result = ResponceLoad.getValue();
                // The server's message is shown as a long toast before the activity finishes; the
                // returned list is not displayed.
                Toast.makeText(CurrentContext, ResponceLoad.getMessage(), Toast.LENGTH_LONG).show();
                Message.setVisibility(View.GONE);
                finish();
            }
                 } catch (Exception e) {}
    }

    @Override
    public void LoadError(VolleyError error) {
        // Dismissing the dialog is the only effect of an error; the rest of the screen stays as it
        // was.
        progressDialog.dismiss();
    }
}
