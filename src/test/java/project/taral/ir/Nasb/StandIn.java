package project.taral.ir.Nasb;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.User;
import project.taral.ir.Nasb.Activity.Login.LoginActivity;
import project.taral.ir.Nasb.Activity.Splash.SplashActivity;
import project.taral.ir.Nasb.Share.Utilities;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in-process, once, and points ServiceURL.Root at it; each test gets
 * its state fresh from the data file. Also holds the view helpers that the screens' tests share.
 */
public final class StandIn {
    private static Backend backend;

    /** Call first in a test, before any class that reads ServiceURL loads. */
    public static synchronized Backend fresh() throws Exception {
        // Glide keeps one engine for the JVM: a load that an earlier test left running, its answer
        // dropped with that test's looper, would hold every later load of the same picture.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        if (backend == null) {
            backend = new Backend(new File("stubs/backend.json"));
            System.setProperty("backend.root", "http://127.0.0.1:" + backend.start(0) + "/");
        } else {
            backend.reset();
        }
        return backend;
    }

    /** A server on 127.0.0.1 that answers every request with 200 and this body; stop it after use. */
    public static HttpServer answering(String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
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

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the view with this id in row, or of row itself for id 0. */
    public static String text(View row, int id) {
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    /** Lays the list out tall enough for every row and gives the row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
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
