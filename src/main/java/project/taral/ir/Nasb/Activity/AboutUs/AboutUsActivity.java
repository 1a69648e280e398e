/*
 * Shows a three-page help flipper with a matching dots indicator, and hands off to the login
 * screen when the start button is pressed. onCreate loads the three pictures with Glide and keeps
 * the CompanyRules extra. onTouchEvent pages both flippers together on a horizontal swipe, so the
 * dot always matches the page. The button finishes this screen and starts LoginActivity, passing
 * on the same CompanyRules string.
 */
package project.taral.ir.Nasb.Activity.AboutUs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import project.taral.ir.Nasb.Activity.Login.LoginActivity;
import project.taral.ir.Nasb.R;

public class AboutUsActivity extends AppCompatActivity {
    private Context context;
    /**
     * Starts empty so LoginActivity still receives a string if reading the intent below fails.
     */
    private String CompanyRules = "";

    private ViewFlipper DotsViewFlipper;

    private ViewFlipper HelpFlipper;

    /**
     * X position from the last ACTION_DOWN, compared with the ACTION_UP position to find the swipe
     * direction.
     */
    private float initialX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_about_us);
        final FloatingActionButton StartAppButton = findViewById(R.id.StartAppButton);
        HelpFlipper = findViewById(R.id.HelpFlipper);
        DotsViewFlipper = findViewById(R.id.DotsViewFlipper);

        ImageView AboutUsImageView1 = findViewById(R.id.AboutUsImageView1);
        ImageView AboutUsImageView2 = findViewById(R.id.AboutUsImageView2);
        ImageView AboutUsImageView3 = findViewById(R.id.AboutUsImageView3);

        Glide.with(context).load(R.drawable.a).into(AboutUsImageView1);
        Glide.with(context).load(R.drawable.b).into(AboutUsImageView2);
        Glide.with(context).load(R.drawable.c).into(AboutUsImageView3);

        // With no extras, getExtras() returns null and the call throws; the catch keeps the empty
        // default.
        try {
            CompanyRules = getIntent().getExtras().getString("CompanyRules");
        } catch (Exception ignored) {
        }

        StartAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first takes this screen off the back stack, so pressing Back on the
                // login screen does not return here.
                finish();
                Intent LoginActivityIntent = new Intent(context, LoginActivity.class);
                LoginActivityIntent.putExtra("CompanyRules", CompanyRules);
                startActivity(LoginActivityIntent);
            }
        });
    }

    // Swipe left/right to page through the help screens
    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {

        switch (touchevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = touchevent.getX();
                break;
            case MotionEvent.ACTION_UP:
                float finalX = touchevent.getX();
                // The finger moved left (start X greater than end X), so page forward unless
                // already on child 2, the last of three pages. Example: down at 600 and up at 200
                // while on page 0 shows page 1.
                if (initialX > finalX) {
                    if (HelpFlipper.getDisplayedChild() != 2) {
                        HelpFlipper.setInAnimation(this, R.anim.in_right);
                        HelpFlipper.setOutAnimation(this, R.anim.out_left);
                        DotsViewFlipper.showNext();
                        HelpFlipper.showNext();
                    }
                } else {
                    // Any other movement, including a tap with no change in X, pages back unless
                    // already on child 0, the first page.
                    if (HelpFlipper.getDisplayedChild() != 0) {
                        HelpFlipper.setInAnimation(this, R.anim.in_left);
                        HelpFlipper.setOutAnimation(this, R.anim.out_right);
                        DotsViewFlipper.showPrevious();
                        HelpFlipper.showPrevious();
                    }
                }
                break;
        }
        // Returning false reports the event as not consumed, for every action.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests garbage collection on each stop, then calls onLowMemory, which here only passes
        // through to the superclass.
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
