/*
 * Robolectric tests cover the notification flow from end to end: alarm polling armed by the main
 * page or by boot, the NotificationEventReceiver that starts MyService, the system notification
 * MyService posts and what tapping it opens, and the list and detail activities that show, mark
 * and delete notifications. setUp signs in, zeroes the count and writes token, FirstTime and
 * ExpireTime to the BombeKalaPref preferences, so code reading them sees an unexpired sign-in.
 * poll and post imitate the system's steps between alarm, receiver and service. Tests use them in
 * order: arm the alarm, poll for the started service, then post with that service intent.
 */
package project.taral.ir.Nasb.Activity.Notification;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.Activity.Splash.SplashActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Share.AppController;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.StandIn;
import project.taral.ir.Nasb.broadcast_receivers.NotificationEventReceiver;
import project.taral.ir.Nasb.broadcast_receivers.NotificationServiceStarterReceiver;
import project.taral.ir.Nasb.notifications.MyService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
        StandIn.signIn("09120000001");
        Utilities.setNotificationCount(0);
        app = RuntimeEnvironment.getApplication();
        // ExpireTime is one hour (3600000 ms) past now, stored as a string of milliseconds. commit
        // rather than apply writes the values synchronously, before any activity or receiver in
        // the test reads them.
        prefs().edit().putString("Token", Utilities.getToken()).putBoolean("FirstTime", false)
                .putString("ExpireTime", String.valueOf(System.currentTimeMillis() + 3600000L)).commit();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the armed alarm as the device would and returns the service the receiver started (or null). */
    private Intent poll() throws Exception {
        // peekNextScheduledAlarm leaves the alarm armed, so a later poll can fire it again.
        // Started services are cleared first so the one found afterwards comes from this firing
        // alone.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        shadowOf(app).clearStartedServices();
        // The receiver is called directly with the intent saved inside the alarm's PendingIntent,
        // which is the intent a real firing would deliver.
        new NotificationEventReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        // The service may be started only after an asynchronous fetch answers, so the main looper
        // is idled for up to 3000 ms in 20 ms steps. If nothing starts by then,
        // getNextStartedService returns null, and detailMarksReadShowsItsFrameAndDeletes relies on
        // that null.
        long end = System.currentTimeMillis() + 3000;
        while (shadowOf(app).peekNextStartedService() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return shadowOf(app).getNextStartedService();
    }

    /** Starts MyService with this intent, as the system does, and returns the system notification it posts. */
    private Notification post(Intent start) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notifications left by an earlier post so the wait below is satisfied only by this
        // run of the service.
        manager.cancelAll();
        // startCommand(0, 1) passes flags 0 and start id 1; the posted notification is then looked
        // up under id 1.
        Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
        StandIn.await(() -> shadowOf(manager).size() > 0);
        return shadowOf(manager).getNotification(1);
    }

    private NotificationActivity list() throws Exception {
        // The activity shows a dialog while loading. Once the latest dialog is no longer showing,
        // the load has answered, whether it filled the list or failed.
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /**
     * Builds the row straight from the adapter with no recycled view, so any position can be read
     * whether or not it is laid out on screen.
     */
    private View row(NotificationActivity list, int i) {
        ListView view = list.findViewById(R.id.NotificationListView);
        return view.getAdapter().getView(i, null, view);
    }

    private String body(View row) {
        return ((TextView) row.findViewById(R.id.NotificationListItemBody)).getText().toString();
    }

    @Test
    public void mainPageArmsPollingThatPostsTheNewestUnreadNotification() throws Exception {
        // Opening the main page arms a repeating alarm with a 12000 ms interval. Firing it starts
        // MyService, which posts the newest unread notification's text, stores count 1 and last id
        // 5, and sends a local broadcast whose message is UpdateUser.
        Robolectric.buildActivity(MainPageActivity.class).setup();
        assertEquals(12000, alarms().peekNextScheduledAlarm().interval);
        Intent started = poll();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        String[] told = new String[1];
        // Registered before post so a broadcast sent while the service runs is caught; told is a
        // one-element array because the anonymous receiver can only write into an effectively
        // final variable.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = intent.getStringExtra(MyService.JAVA_MESSAGE);
            }
        }, new IntentFilter(MyService.JAVA_RESULT));
        Notification shown = post(started);
        assertEquals("my_service", shown.getChannelId());
        assertEquals("کاتالوگ محصولات", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, prefs().getInt(MyService.NOTIFICATION_COUNT, 0));
        assertEquals(1, Utilities.getNotificationCount());
        assertEquals(5, prefs().getInt(MyService.LAST_NOTIFICATION_ID, 0));
        StandIn.await(() -> "UpdateUser".equals(told[0]));
    }

    @Test
    public void bootArmsThePollingAgain() {
        // A boot broadcast must arm an alarm again, and its saved intent must target
        // NotificationEventReceiver so later firings reach the polling code.
        new NotificationServiceStarterReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent fires = shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificationEventReceiver.class.getName(), fires.getComponent().getClassName());
    }

    @Test
    public void tapOpensTheListInFrontElseSplashLeadsThereAndBackToTheMainPage() throws Exception {
        // getSavedIntents returns the PendingIntent's intent stack, and the last entry is the
        // activity a tap brings to the front. With the default process list the tap opens
        // NotificationActivity directly.
        Intent[] tap = shadowOf(post(new Intent(MyService.ACTION_START_FOREGROUND_SERVICE)).contentIntent).getSavedIntents();
        assertEquals(NotificationActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());
        // Listing the app's process as IMPORTANCE_CACHED makes it look backgrounded. The tap then
        // targets SplashActivity, which forwards to NotificationActivity.
        ActivityManager.RunningAppProcessInfo behind = new ActivityManager.RunningAppProcessInfo("project.taral.ir.Nasb", 1, new String[0]);
        behind.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(behind));
        tap = shadowOf(post(new Intent(MyService.ACTION_START_FOREGROUND_SERVICE)).contentIntent).getSavedIntents();
        Intent splash = tap[tap.length - 1];
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        Intent next = shadowOf(started).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
        // Back from a list reached through the splash must start MainPageActivity, so the user
        // lands on the main page rather than leaving the app.
        list.onBackPressed();
        assertEquals(MainPageActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsNewestFirstWithTheIconOfEachType() throws Exception {
        NotificationActivity list = list();
        // Expected icons in row order for the five notifications, newest first.
        // getCreatedFromResId compares each row's drawable with the resource it was inflated from.
        int[] icons = {R.drawable.notification_attach, R.drawable.notification_video, R.drawable.notification_sound,
                R.drawable.notification_images, R.drawable.notification_msg};
        assertEquals(5, ((ListView) list.findViewById(R.id.NotificationListView)).getCount());
        for (int i = 0; i < 5; i++) {
            ImageView icon = row(list, i).findViewById(R.id.NotificationListItemIcon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals("کاتالوگ", body(row(list, 0)));
    }

    @Test
    public void detailMarksReadShowsItsFrameAndDeletes() throws Exception {
        // A count of 1 is stored so that its drop to 0 proves opening the detail marked the
        // notification read.
        prefs().edit().putInt(MyService.NOTIFICATION_COUNT, 1).commit();
        NotificationActivity list = list();
        ListView view = list.findViewById(R.id.NotificationListView);
        view.performItemClick(row(list, 0), 0, 0);
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StandIn.await(() -> prefs().getInt(MyService.NOTIFICATION_COUNT, 1) == 0);
        assertEquals(0, Utilities.getNotificationCount());
        // Arming the alarm again and polling now returns null: the newest notification is read, so
        // the receiver starts no service.
        NotificationEventReceiver.setupAlarm(app);
        assertNull("the newest is read now, so polling starts nothing", poll());

        // The notification at position 0 has an attachment, so the attach frame is shown and the
        // image frame is gone. Its button starts an activity whose data is the file path under
        // ServiceURL.Root.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.NotificationDetailAttachFrameLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.NotificationDetailImageFrameLayout).getVisibility());
        detail.findViewById(R.id.NotificationDetailAttachButton).performClick();
        assertEquals(ServiceURL.Root + "Files/Notification/catalog.pdf", shadowOf(detail).getNextStartedActivity().getDataString());

        // Deleting finishes the detail. A freshly built list then has four rows, and the former
        // second entry is now at position 0.
        detail.findViewById(R.id.NotificationDetailDeleteImage).performClick();
        StandIn.await(detail::isFinishing);
        list = list();
        assertEquals(4, ((ListView) list.findViewById(R.id.NotificationListView)).getCount());
        assertEquals("ویدیوی نصب", body(row(list, 0)));
    }

    @Test
    public void aFailedMarkAsReadIsRetriedOnce() throws Exception {
        // Counts finished PUT requests on the shared Volley queue. The token "unknown" makes the
        // mark-as-read request fail, so one retry gives two PUTs; the looper is then idled for
        // another 1500 ms to show that no third PUT follows.
        AtomicInteger puts = new AtomicInteger();
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getMethod() == Request.Method.PUT) puts.incrementAndGet();
        });
        Utilities.setToken("unknown");
        Robolectric.buildActivity(NotificationDetailActivity.class, new Intent().putExtra("UserNotificationId", 5)).setup();
        StandIn.await(() -> puts.get() >= 2);
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2, puts.get());
    }

    @Test
    public void aStopBroadcastReachesTheServiceWhenTheFetchFails() {
        // With an unknown token in preferences the receiver's fetch fails, yet the stop action
        // must still reach MyService as a started service carrying the same action.
        prefs().edit().putString("Token", "unknown").commit();
        new NotificationEventReceiver().onReceive(app, new Intent(MyService.ACTION_STOP_FOREGROUND_SERVICE));
        assertEquals(MyService.ACTION_STOP_FOREGROUND_SERVICE, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void emptyListShowsTheMessageAndAFailedLoadOnlyClosesTheDialog() throws Exception {
        // The second installer has no notifications, so Message shows the empty-list string and
        // the ListView is gone.
        StandIn.signIn("09120000002");
        NotificationActivity list = list();
        TextView message = list.findViewById(R.id.Message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(list.getString(R.string.Message_Notification), message.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.NotificationListView).getVisibility());

        // With an unknown token the load fails. The dialog still closes, which lets list() return,
        // but no adapter is set and Message does not show the empty-list text.
        Utilities.setToken("unknown");
        list = list();
        assertNull(((ListView) list.findViewById(R.id.NotificationListView)).getAdapter());
        assertFalse(((TextView) list.findViewById(R.id.Message)).getText().toString().equals(list.getString(R.string.Message_Notification)));
    }
}
