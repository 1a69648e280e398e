/*
 * Runs a repeating alarm that broadcasts back to this receiver. Each start broadcast fetches the
 * user's notifications when a network is available, passing this receiver as the ILoadService
 * callback. LoadSuccess then starts MyService if the first notification qualifies. A stop
 * broadcast skips the fetch. The context and service intent are kept in fields so that the later
 * callback can use them.
 */
package project.taral.ir.Nasb.broadcast_receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import project.taral.ir.Nasb.Service.NotificationService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.NotificationViewModel;
import project.taral.ir.Nasb.notifications.MyService;

public class NotificationEventReceiver extends BroadcastReceiver implements ILoadService {
    private static final String ACTION_DELETE_NOTIFICATION = "ACTION_DELETE_NOTIFICATION";
    private static final String ACTION_START_NOTIFICATION_SERVICE = "ACTION_START_NOTIFICATION_SERVICE";
    private static final int NOTIFICATIONS_INTERVAL_IN_MIN = 2;
    public static final String TOKEN = "Token";

    /**
     * The first trigger is the current time, so the first broadcast comes at once, then roughly
     * every 12000 ms; RTC_WAKEUP wakes the device to deliver it.
     */
    public static void setupAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = NotificationEventReceiver.getStartPendingIntent(context);

        // repeat every 12 seconds
        long interval = 1000 * 12;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, getTriggerAt(new Date()), interval, alarmIntent);
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = NotificationEventReceiver.getStartPendingIntent(context);
        // This matches because getStartPendingIntent rebuilds an Intent with the same component
        // and action, which the system treats as equal to the one set in setupAlarm.
        alarmManager.cancel(alarmIntent);
    }

    private static long getTriggerAt(Date now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        return calendar.getTimeInMillis();
    }

    private static PendingIntent getStartPendingIntent(Context context) {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction(ACTION_START_NOTIFICATION_SERVICE);
        // Request code 0 is shared with getDeleteIntent, but the two PendingIntents stay distinct
        // because their actions differ.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getDeleteIntent(Context context) {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction(ACTION_DELETE_NOTIFICATION);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Set by onReceive and read later in LoadSuccess, which runs after the network reply.
     */
    Context MyContext;
    private SharedPreferences sharedpreferences;
    /**
     * Stays null for any action other than start or stop, so the network check below is skipped
     * and nothing is fetched.
     */
    Intent serviceIntent = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        MyContext = context;

    if (ACTION_START_NOTIFICATION_SERVICE.equals(action)) {
        serviceIntent = new Intent(context, MyService.class);
        serviceIntent.setAction(MyService.ACTION_START_FOREGROUND_SERVICE);
    } else if (MyService.ACTION_STOP_FOREGROUND_SERVICE.equals(action)) {
        serviceIntent = new Intent(context, MyService.class);
        serviceIntent.setAction(MyService.ACTION_STOP_FOREGROUND_SERVICE);
        // A stop needs no fetch: it reaches the service at once, online or not.
        context.startService(serviceIntent);
        return;
    }

    if (serviceIntent != null) {
        //check if connected to Internet
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network there is no fetch and no service start this round; the next alarm
        // tries again.
        if (netInfo != null) {
            sharedpreferences = MyContext.getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE);
            try {
                NotificationService service = new NotificationService();
                // The token falls back to an empty string when none has been stored; any exception
                // thrown here is swallowed.
                service.getNotification(this, ServiceURL.Notification, sharedpreferences.getString(TOKEN, ""));
            } catch (Exception e) {

            }
        }

    }
}
@Override
public <T> void LoadSuccess(T response) {
    // A non-String response, malformed JSON or an empty body that parses to null throws inside
    // this try and is dropped, so the service is not started.
    try {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type that erasure would lose, so Gson
        // builds NotificationViewModel elements.
        Type type = new TypeToken<Feedback<List<NotificationViewModel>>>() {

        }.getType();
        Feedback<List<NotificationViewModel>> feedback = gson.fromJson((String) response, type);
        if (feedback.getValue() != null) {
            List<NotificationViewModel> notifications = feedback.getValue();
            if (notifications.size() > 0) {
                // Only the first entry decides: statuses [2, 7] start the service, while [3, 1] do
                // not.
                if (notifications.get(0).getStatus() <= 2) {
                    // From Android O on, a background start must use startForegroundService, and
                    // the service then has to call startForeground promptly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        MyContext.startForegroundService(serviceIntent);
                    } else {
                        MyContext.startService(serviceIntent);
                    }
                }
            }
        }
    } catch (Exception e) {

    }
}

/**
 * Request failures are ignored; the repeating alarm triggers the next attempt.
 */
@Override
public void LoadError(VolleyError error) {

}
}
