/*
 * Checks the intro screen reached from a first launch. Swiping steps the page flipper and the dots
 * flipper together. Each page's picture loads once it is shown. The last page does not wrap
 * around.
 */
package project.taral.ir.Nasb.Activity.AboutUs;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import project.taral.ir.Nasb.Activity.Splash.SplashActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets shared state before each test; the test relies on SplashActivity then starting
        // the intro.
        StandIn.fresh();
    }

    /**
     * Sends a down at x=from and an up at x=to on the same row, ten milliseconds apart. A swipe
     * from 300 to 100 moves right to left and goes forward; a swipe from 100 to 300 goes back.
     */
    private static void swipe(AboutUsActivity about, float from, float to) {
        about.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        about.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void pagesSwipeWithTheirDotsAndShowTheirPictures() throws Exception {
        Intent intro = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intro).setup().get();
        ViewFlipper pages = about.findViewById(R.id.HelpFlipper);
        ViewFlipper dots = about.findViewById(R.id.DotsViewFlipper);
        int[] images = {R.id.AboutUsImageView1, R.id.AboutUsImageView2, R.id.AboutUsImageView3};
        // Three swipes from the first page: the first goes to page 1, the second to page 2, and
        // the third, made on the last page, leaves it at index 2.
        for (int i = 0; i < 3; i++) {
            // Glide loads a page's picture once the page is shown and has a size.
            ImageView image = about.findViewById(images[i]);
            StandIn.await(() -> image.getDrawable() != null);
            swipe(about, 300, 100);
            // The page slides in and is laid out over the next frames.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(2, pages.getDisplayedChild());
        assertEquals(2, dots.getDisplayedChild());
        // One swipe back from the last page lands on index 1 in both flippers.
        swipe(about, 100, 300);
        assertEquals(1, pages.getDisplayedChild());
        assertEquals(1, dots.getDisplayedChild());
    }
}
