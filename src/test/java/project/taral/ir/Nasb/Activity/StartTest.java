/*
 * Runs the launcher, SplashActivity, under Robolectric and checks which screen it starts next,
 * depending on what the "BombeKalaPref" preferences hold. With nothing written there, it starts
 * the intro, whose start button leads to login. A session that has not expired leads to the main
 * page showing the stored name, and an expired one leads to login. Each intent the splash starts
 * is passed into the next activity the test builds, so the launcher's extras reach that screen as
 * they would in the app.
 */
package project.taral.ir.Nasb.Activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import project.taral.ir.Nasb.Activity.AboutUs.AboutUsActivity;
import project.taral.ir.Nasb.Activity.Login.LoginActivity;
import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.Activity.Splash.SplashActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Clears Glide's shared engine and starts the in-process Backend, or resets it from the
        // data file. It must run before any class that reads ServiceURL loads.
        StandIn.fresh();
    }

    /**
     * setup() takes the splash through create, start and resume, so its routing has run. The
     * result is null if it started nothing, and callers would then fail on getComponent().
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheIntroWhoseButtonLeadsToLogin() {
        Intent intro = launch();
        assertEquals(AboutUsActivity.class.getName(), intro.getComponent().getClassName());
        // Built from the splash's own intent, so any extras the launcher put there reach the intro
        // screen.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intro).setup().get();
        about.findViewById(R.id.StartAppButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedSessionOpensTheMainPageWithTheStoredName() {
        // FirstTime false skips the intro. ExpireTime is stored as a string of epoch milliseconds
        // one hour ahead (3600000 ms), so the session counts as live. commit() writes
        // synchronously, before the splash reads the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE).edit()
                .putBoolean("FirstTime", false).putString("Name", "علی رضایی").putInt("UserId", 1)
                .putString("ExpireTime", String.valueOf(System.currentTimeMillis() + 3600000L)).commit();
        Intent main = launch();
        assertEquals(MainPageActivity.class.getName(), main.getComponent().getClassName());
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class, main).setup().get();
        // The check only requires the label to begin with the stored name, so text after it still
        // passes.
        assertTrue(((TextView) page.findViewById(R.id.UserName)).getText().toString().startsWith("علی رضایی"));
    }

    @Test
    public void expiredSessionOpensLogin() {
        // ExpireTime is one second in the past and no name or user id is stored, so the splash
        // goes to login instead of the main page.
        RuntimeEnvironment.getApplication().getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE).edit()
                .putBoolean("FirstTime", false).putString("ExpireTime", String.valueOf(System.currentTimeMillis() - 1000)).commit();
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
