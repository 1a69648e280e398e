/*
 * Shows a two-tab report screen: a ViewPager filled by ReportsClubAdapter with two titles is
 * linked to a TabLayout, the second tab is selected at start, and the tab labels are switched to
 * the app's custom typeface. The offline overlay views are all hidden at start, and the retry
 * button only switches them to their loading state. The menu shows a text title, and both the back
 * image and the close menu item finish the activity.
 */
package project.taral.ir.Nasb.Activity.Club;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import project.taral.ir.Nasb.Adapter.Club.ReportsClubAdapter;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.DataService;
import project.taral.ir.Nasb.Share.Utilities;

public class ReportsClubActivity extends AppCompatActivity {
    private Context CurrentContext;
    private ReportsClubAdapter Pager = null;
    private int FragmentIndex = 0;
    private FrameLayout ShowWifiLayout, content_frame;
    private AVLoadingIndicatorView ShowAvLoadingIndicatorView;
    private TextView Message;
    /**
     * Kept as a field so setCustomFont can walk the tabs after onCreate has built them.
     */
    TabLayout tabLayout;

    public void setFragmentIndex(int index) {
        FragmentIndex = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_club);
        CurrentContext = this;
        ShowAvLoadingIndicatorView = findViewById(R.id.ShowAvLoadingIndicatorView);
        ShowWifiLayout = findViewById(R.id.ShowWifiLayout);
        FloatingActionButton fab_WifiFab = findViewById(R.id.ShowWifiFab);
        content_frame = findViewById(R.id.content_frame);
        Message = findViewById(R.id.Message);
        Message.setTypeface(Utilities.getCustomTypeFace());
        ViewPager viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.TabLayout);
        String[] Titles = new String[]{"گزارش امتیازات", "گزارش جوایز"};
        Pager = new ReportsClubAdapter(getSupportFragmentManager(), Titles);
        viewPager.setAdapter(Pager);
        // There are only two pages, so a limit of 2 keeps both alive and switching tabs does not
        // rebuild either fragment.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 is the second title, so the screen opens on it; getTabAt returns null for an
        // index past the last tab, so this depends on the two titles above.
        tabLayout.getTabAt(1).select();
        ImageView BackImageView = findViewById(R.id.BackImageView);
        BackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after setupWithViewPager, which creates the tab views whose labels
        // setCustomFont restyles; run earlier, it would find no tab views to change.
        setCustomFont();
        new DataService();
        try {
            // Only toggles the overlay: loading indicator on, offline layout off, content frame
            // on.
            fab_WifiFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowAvLoadingIndicatorView.setVisibility(View.VISIBLE);
                    ShowWifiLayout.setVisibility(View.GONE);
                    content_frame.setVisibility(View.VISIBLE);
                }
            });
            // All three overlay views are hidden so the pager is visible as soon as the activity
            // starts.
            ShowAvLoadingIndicatorView.setVisibility(View.GONE);
            ShowWifiLayout.setVisibility(View.GONE);
            content_frame.setVisibility(View.GONE);

        } catch (Exception e) {

        }

        ImageView ImageViewShowCircle = findViewById(R.id.ShowCircleImageView);
        Animation pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse);
        ImageViewShowCircle.startAnimation(pulseAnimation);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_comment, menu);

        MenuItem ActionTextItem = menu.findItem(R.id.ActionText);
        // Replaces the item's view with the menu_text layout so the title text can use the custom
        // typeface.
        MenuItemCompat.setActionView(ActionTextItem, R.layout.menu_text);
        View view = MenuItemCompat.getActionView(ActionTextItem);
        TextView MenuTextView = view.findViewById(R.id.MenuTextView);
        MenuTextView.setTypeface(Utilities.getCustomTypeFace());
        MenuTextView.setText(getResources().getString(R.string.reports_point));

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Close finishes the activity, and the item is still passed on to the superclass.
        if (id == R.id.ActionClose) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setCustomFont() {
        // Child 0 of a TabLayout is the strip holding one view per tab; the TextView children of
        // each tab get the typeface, and other children such as icons are skipped.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Utilities.getCustomTypeFace());
                }
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Requests a garbage collection and then runs onLowMemory, which here only forwards to the
        // superclass; onDestroy repeats the same two steps.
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
}
