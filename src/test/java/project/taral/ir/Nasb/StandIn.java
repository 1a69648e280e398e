package project.taral.ir.Nasb;

import android.content.Context;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.User;
import project.taral.ir.Nasb.Activity.Login.LoginActivity;
import project.taral.ir.Nasb.Activity.Splash.SplashActivity;
import project.taral.ir.Nasb.Share.Utilities;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in-process, once, and points ServiceURL.Root at it; each test gets
 * its state fresh from the data file.
 */
public final class StandIn {
    private static Backend backend;

    /** Call first in a test, before any class that reads ServiceURL loads. */
    public static synchronized Backend fresh() throws Exception {
        if (backend == null) {
            backend = new Backend(new File("stubs/backend.json"));
            System.setProperty("backend.root", "http://127.0.0.1:" + backend.start(0) + "/");
        } else {
            backend.reset();
        }
        return backend;
    }

    /** Signs the seeded user with this mobile in, as the launcher does for a stored session. */
    public static User signIn(String mobile) {
        User user = backend.userByMobile(mobile);
        Utilities.setToken(backend.issueToken(user));
        Utilities.setUserId(user.Id);
        Utilities.setGroupId(user.GroupId);
        Utilities.setFullName(user.FirstName + " " + user.LastName);
        Utilities.setReagentCode(user.ReagentCode);
        return user;
    }

    /** Opens the login screen from the launcher, as after the intro. */
    public static LoginActivity openLogin() {
        RuntimeEnvironment.getApplication().getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE).edit()
                .putBoolean("FirstTime", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper until done holds, as Volley's answers arrive there; 10 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
