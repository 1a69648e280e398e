/*
 * Screen that downloads the lottery winner dates from the gift-lottery service and lists them,
 * switching between a loading spinner, a retry panel and an empty-result message. onCreate wires
 * the views and sends the first request through DataService, passing itself as the ILoadService
 * callback. The request ends in LoadSuccess or LoadError. LoadSuccess parses the JSON into a
 * ListView adapter. LoadError shows the retry panel, whose button resets the loading state and
 * sends the same request again. Every step works by setting the visibility of the same shared
 * views.
 */
package project.taral.ir.Nasb.Activity.Club;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.List;

import project.taral.ir.Nasb.Adapter.LotteryDateAdapter;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.WinnerLotteryViewModel;

public class WinnerClubActivity extends AppCompatActivity implements ILoadService
{
private ListView LotteryDateListView;
private LotteryDateAdapter CurrentLotteryDateListAdapter;
/**
 * Shown while a request is in flight or after a failure, and hidden once a response arrives.
 */
private FrameLayout content_frame;
/**
 * Made visible whenever the response has no usable rows or cannot be parsed.
 */
private TextView Message;

private Context CurrentContext;
private AVLoadingIndicatorView ShowAvLoadingIndicatorView;
private FrameLayout ShowWifiLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner_club);

        CurrentContext=this;
        ShowAvLoadingIndicatorView=findViewById(R.id.ShowAvLoadingIndicatorView);
        ShowWifiLayout=findViewById(R.id.ShowWifiLayout);
        FloatingActionButton ShowFab=findViewById(R.id.ShowWifiFab);
        content_frame=findViewById(R.id.content_frame);
        this.LotteryDateListView=findViewById(R.id.LotteryDateListView);
        Message=findViewById(R.id.Message);
        Message.setTypeface(Utilities.getCustomTypeFace());

        ImageView ShowCircleImageView=findViewById(R.id.ShowCircleImageView);
        Animation animation= AnimationUtils.loadAnimation(this, R.anim.pulse);
        ShowCircleImageView.startAnimation(animation);

        ImageView BackImageView=findViewById(R.id.BackImageView);
        BackImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Captured here because inside the anonymous click listener "this" refers to the listener,
        // not the activity that implements ILoadService.
        final ILoadService CurrentService=this;
        try
        {
            ShowFab.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Puts the screen back into the loading state before resending, so the spinner
                    // replaces the retry panel.
                    ShowAvLoadingIndicatorView.setVisibility(View.VISIBLE);
                    ShowWifiLayout.setVisibility(View.GONE);
                    content_frame.setVisibility(View.VISIBLE);

                    // The retry button requests the same list as the first load in onCreate:
                    // GiftLottery plus "getlottery/0".
                    try
                    {
                        new DataService().getService(CurrentService, ServiceURL.GiftLottery+"getlottery/0");
                    }
                    catch (Exception ex)
                    {

                    }
                }
            });

            // The loading state is set before the request is sent, so the spinner is already
            // showing when LoadSuccess or LoadError hides it.
            ShowAvLoadingIndicatorView.setVisibility(View.VISIBLE);
            ShowWifiLayout.setVisibility(View.GONE);
            content_frame.setVisibility(View.VISIBLE);
            new DataService().getService(this, ServiceURL.GiftLottery+"getlottery/0");
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Runtime.gc only suggests a collection to the VM, and onLowMemory here does nothing
        // beyond calling the superclass.
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }

    // Service

    @Override
    public <T> void LoadSuccess(T result)
    {
        // All three overlays are hidden on any response, even an unparsable one, leaving the list
        // or the message as the only visible content.
        ShowAvLoadingIndicatorView.setVisibility(View.GONE);
        ShowWifiLayout.setVisibility(View.GONE);
        content_frame.setVisibility(View.GONE);
        try
        {
            Gson gson = new Gson();
            // An anonymous TypeToken subclass keeps the nested generic type at runtime, so Gson
            // can build WinnerLotteryViewModel objects instead of untyped maps.
            Type type = new TypeToken<Feedback<List<WinnerLotteryViewModel>>>() {}.getType();
            // The result is cast to String, so a non-String result throws here and falls through
            // to the catch that shows Message.
            Feedback<List<WinnerLotteryViewModel>> data = gson.fromJson((String)result, type);
            List<WinnerLotteryViewModel> ResponseList=data.getValue();

            if(ResponseList!=null)
            {
                int ResultListLength=ResponseList.size();
                if(ResultListLength>0)
                {
                    Message.setVisibility(View.GONE);
                    CurrentLotteryDateListAdapter=new LotteryDateAdapter(this,R.layout.list_lottery_date,ResponseList);

                    // The header is inflated with the list as parent but not attached (false), so
                    // its layout params fit the ListView. It is added before setAdapter, which
                    // older ListView versions require for headers.
                    ViewGroup HeaderView=(ViewGroup)getLayoutInflater().inflate(R.layout.fragment_test_layout,LotteryDateListView,false);
                    LotteryDateListView.addHeaderView(HeaderView);
                    LotteryDateListView.setAdapter(CurrentLotteryDateListAdapter);
                }
                else
                {
                    Message.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                Message.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex)
        {
            // Any failure while parsing or building the adapter is shown as the message instead of
            // crashing the screen.
            Message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void LoadError(VolleyError error)
    {
        // On a network error the spinner stops, the frame stays visible and the retry panel
        // appears. Its button (ShowWifiFab) resends the request.
        content_frame.setVisibility(View.VISIBLE);
        ShowAvLoadingIndicatorView.setVisibility(View.GONE);
        ShowWifiLayout.setVisibility(View.VISIBLE);
    }

}
