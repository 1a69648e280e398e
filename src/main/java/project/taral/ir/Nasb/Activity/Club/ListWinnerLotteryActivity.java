/*
 * Lists the winners of one lottery draw, whose id comes from the "LotteryId" extra. onCreate shows
 * a loading indicator and requests the winners; the retry button repeats the same request.
 * LoadSuccess parses the reply as Feedback<List<ListWinnerModel>>. It then either shows the
 * Message text for a null or empty list or fills the ListView through ListWinnerAdapter. The
 * indicator, the retry layout and content_frame are toggled together as loading, result and error
 * states.
 */
package project.taral.ir.Nasb.Activity.Club;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.Adapter.ListWinnerAdapter;
import project.taral.ir.Nasb.Model.ListWinnerModel;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;

public class ListWinnerLotteryActivity extends AppCompatActivity implements ILoadService
{

    private Context CurrentContext;
    private ListView WinnerListView;
    private AVLoadingIndicatorView ShowAvLoadingIndicatorView;
    /**
     * ShowWifiLayout holds the retry button shown after an error. content_frame is visible while
     * loading or in error and hidden once a reply arrives.
     */
    private FrameLayout ShowWifiLayout, content_frame;
    private TextView Message;

    /**
     * Appended as the last path segment of every winners request.
     */
    private int IdLotteryDate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_winner_lottery);

        CurrentContext = this;

        // Define
        ShowAvLoadingIndicatorView = findViewById(R.id.ShowAvLoadingIndicatorView);
        ShowWifiLayout = findViewById(R.id.ShowWifiLayout);
        FloatingActionButton ShowWifiFab = findViewById(R.id.ShowWifiFab);
        content_frame = findViewById(R.id.content_frame);
        WinnerListView = findViewById(R.id.WinnerListView);
        Message = findViewById(R.id.Message);

        Message.setTypeface(Utilities.getCustomTypeFace());

        // Outside the try: starting the screen with no extras makes getExtras() null and this line
        // throws. With extras but no "LotteryId" key, getInt returns 0 and the request uses 0.
        IdLotteryDate = getIntent().getExtras().getInt("LotteryId");

        ImageView ShowCircleImageView = findViewById(R.id.ShowCircleImageView);
        // The pulse animation runs from creation on; nothing here stops it.
        ShowCircleImageView.startAnimation(AnimationUtils.loadAnimation(this,R.anim.pulse));

        ImageView BackImageView = findViewById(R.id.BackImageView);
        BackImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ListWinnerLotteryActivity.this.finish();
            }
        });

        try
        {
            // Captured because inside the anonymous listener `this` would be the listener, not the
            // ILoadService callback.
            final ILoadService loadService = this;
            ShowWifiFab.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Retry puts the views back into the loading state before reissuing the same
                    // request as onCreate.
                    ShowAvLoadingIndicatorView.setVisibility(View.VISIBLE);
                    ShowWifiLayout.setVisibility(View.GONE);
                    content_frame.setVisibility(View.VISIBLE);
                    try {
                        new DataService().getService(loadService, ServiceURL.UserWinner + "ByLotteryDate/" + IdLotteryDate);
                    } catch (Exception ignored) {
                    }
                }
            });

            // The initial loading state, matching what the retry button sets.
            ShowAvLoadingIndicatorView.setVisibility(View.VISIBLE);
            ShowWifiLayout.setVisibility(View.GONE);
            content_frame.setVisibility(View.VISIBLE);
            new DataService().getService(this, ServiceURL.UserWinner + "ByLotteryDate/" + IdLotteryDate);
        }
        catch (Exception ignored)
        {

        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Requests garbage collection, then calls onLowMemory, which only delegates to the
        // superclass.
        System.gc();
        onLowMemory();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        System.gc();
        onLowMemory();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }

    @Override
    public <T> void LoadSuccess(T response)
    {
        // All three are hidden whatever the reply holds; Message alone then signals an empty
        // result.
        ShowAvLoadingIndicatorView.setVisibility(View.GONE);
        ShowWifiLayout.setVisibility(View.GONE);
        content_frame.setVisibility(View.GONE);

        try
        {
            Gson gson = new Gson();
            Type type = new TypeToken<Feedback<List<ListWinnerModel>>>(){}.getType();
            Feedback<List<ListWinnerModel>> data = gson.fromJson((String) response, type);

            List<ListWinnerModel> items = data.getValue();

            if(items != null)
            {
                if(items.size() > 0)
                {
                    Message.setVisibility(View.GONE);

                    // The fields are copied into parallel arrays and then rebuilt as new models in
                    // constructor order image, name, phone, title, address. The adapter therefore
                    // gets new objects, not the parsed ones.
                    String[] phoneWinner = new String[items.size()];
                    String[] nameWinner = new String[items.size()];
                    String[] titleAwardWinner = new String[items.size()];
                    String[] addressWinner = new String[items.size()];
                    String[] imageWinner = new String[items.size()];

                    for (int i = 0; i < items.size(); i++)
                    {
                        phoneWinner[i] = items.get(i).getPhoneWinner();
                        nameWinner[i] = items.get(i).getNameWinner();
                        titleAwardWinner[i] = items.get(i).getTitleAwardWinner();
                        addressWinner[i] = items.get(i).getAddressWinner();
                        imageWinner[i] = items.get(i).getImageWinner();
                    }

                    ArrayList<ListWinnerModel> WinnerItems = new ArrayList<>();

                    for (int i = 0; i < items.size(); i++)
                    {
                        WinnerItems.add(new ListWinnerModel(imageWinner[i], nameWinner[i], phoneWinner[i],titleAwardWinner[i],addressWinner[i]));
                    }

                    ListWinnerAdapter winnerAdapter = new ListWinnerAdapter(CurrentContext, R.layout.item_list_winner, WinnerItems);

                    LayoutInflater inflater = getLayoutInflater();
                    // Inflated against the ListView for its layout params but not attached
                    // (false), then added as a header before setAdapter.
                    @SuppressLint("InflateParams") ViewGroup header = (ViewGroup) inflater.inflate(R.layout.fragment_test_layout, WinnerListView, false);
                    WinnerListView.addHeaderView(header);
                    WinnerListView.setAdapter(winnerAdapter);
                }
                else
                {
                    // Shown for an empty list; the null case below gets the same message.
                    Message.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                Message.setVisibility(View.VISIBLE);
            }

        }
        catch (Exception ignored) {

        }
    }

    @Override
    public void LoadError(VolleyError error)
    {
        // The error state keeps content_frame visible, hides the spinner and shows the retry
        // layout so the user can request again.
        content_frame.setVisibility(View.VISIBLE);
        ShowAvLoadingIndicatorView.setVisibility(View.GONE);
        ShowWifiLayout.setVisibility(View.VISIBLE);
    }



}
