/*
 * Runs as a started service that, on the start action, fetches notifications from the server with
 * a saved token and shows the first one returned as a system notification. The request goes out in
 * processStartNotification, and the reply comes back through the ILoadService callback
 * LoadSuccess, which parses it and hands the first item to startForegroundService. On API 26 and
 * above, createNotificationChannel posts it through a channel and startForeground; on older
 * versions it is posted directly. The preferences and editor fields are shared across these steps,
 * so processStartNotification must run before LoadSuccess.
 */
package project.taral.ir.Nasb.notifications;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import project.taral.ir.Nasb.Activity.Notification.NotificationActivity;
import project.taral.ir.Nasb.Activity.Splash.SplashActivity;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.NotificationService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.NotificationViewModel;
import project.taral.ir.Nasb.broadcast_receivers.NotificationEventReceiver;

/**
 * Cannot be bound, because onBind throws, so it is driven only through start intents carrying one
 * of the two action strings.
 */
public class MyService extends Service implements ILoadService {

    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";
    private static final String TAG_FOREGROUND_SERVICE = "FOREGROUND_SERVICE";
    public static final String TOKEN = "Token";
    /**
     * Local broadcast action sent by sendResult; receivers must filter on this exact string and
     * read the message from the JAVA_MESSAGE extra.
     */
    public static final String JAVA_RESULT = "ir.taral.hyperHi";
    public static final String JAVA_MESSAGE = "ir.taral.HyperHi.service";

    private static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    /**
     * Preference keys used to count each new notification id only once; see the id check in the
     * two posting methods.
     */
    public static final String LAST_NOTIFICATION_ID = "LastNotificationId";
    public static final String NOTIFICATION_COUNT = "NotificationCount";
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;

    private LocalBroadcastManager broadcaster;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG_FOREGROUND_SERVICE, "My foreground service onCreate().");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a null action or any other action string does nothing here, and the
        // superclass return value is used unchanged.
        if (intent != null) {
            String action = intent.getAction();

            if (action != null) {
                switch (action) {
                    case ACTION_START_FOREGROUND_SERVICE:
                        processStartNotification();
                        break;
                    case ACTION_STOP_FOREGROUND_SERVICE:
                        stopForegroundService();
                        break;
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void processStartNotification() {

        // Assigns the preferences field that LoadSuccess and both posting methods later read and
        // edit, so the server reply must not arrive before this runs.
        sharedpreferences = getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE);
        try {
            NotificationService notificationService = new NotificationService();
            // If no token has been saved yet, an empty string is sent; any exception thrown while
            // starting the request is swallowed.
            notificationService.getNotification(this, ServiceURL.Notification, sharedpreferences.getString(TOKEN, ""));
        } catch (Exception ex){
        }


    }

    @Override
    public <T> void LoadSuccess(T Response) {

        try {
            Gson gson = new Gson();
            Type myType = new TypeToken<Feedback<List<NotificationViewModel>>>() {
            }.getType();
            // The response is cast to String and parsed as JSON into a Feedback wrapping a list; a
            // bad cast or bad JSON ends in the empty catch, and no notification is shown.
            Feedback<List<NotificationViewModel>> feedback = gson.fromJson((String) Response, myType);

            // The broadcaster is set here, before startForegroundService calls sendResult, which
            // depends on it.
            broadcaster = LocalBroadcastManager.getInstance(this);
            editor = sharedpreferences.edit();
            // Only the first list element is shown; an empty or missing list shows nothing.
            if (feedback.getValue() != null && feedback.getValue().size() > 0) {
                NotificationViewModel Notification = feedback.getValue().get(0);
                startForegroundService(Notification);
            }
        }catch (Exception e2){

        }

    }

    @Override
    public void LoadError(VolleyError ex) {

    }

    private void startForegroundService(NotificationViewModel Notification) {

        // Create notification to display while the service is running
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_service";
            String channelName = "My Background Service";
            createNotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, Notification);
        }
        else {

            String Description = Notification.getDescription();
            String MarketName = Notification.getMarketName();
            int state = Notification.getStatus();
            // Only items whose status is at most 2 produce a notification on this path, and the
            // UpdateUser broadcast is also sent only inside this branch.
            if (state <= 2) {
                try {
                    int lastNotificationId = sharedpreferences.getInt(LAST_NOTIFICATION_ID, 0);
                } catch (Exception ex) {
                }
                // Counts an item only when its id differs from the last stored id. For example,
                // with last id 7 and count 3, item 9 stores count 4 and last id 9, while a
                // repeated item 9 leaves both values unchanged.
                if (Notification.getId() != sharedpreferences.getInt(LAST_NOTIFICATION_ID, 0)) {
                    int notificationCount = sharedpreferences.getInt(NOTIFICATION_COUNT, 0);
                    notificationCount++;
                    Utilities.setNotificationCount(notificationCount);
                    editor.putInt(NOTIFICATION_COUNT, notificationCount);
                    editor.putInt(LAST_NOTIFICATION_ID, Notification.getId());
                    editor.apply();
                }
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
                mBuilder.setContentTitle(MarketName)
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentText(Description)
                        .setSmallIcon(R.drawable.hyper_hi_logo);

                ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Uses only the first entry of the running process list: if it is at foreground
                // importance and named after the app package, the tap opens NotificationActivity;
                // otherwise it opens SplashActivity.
                ActivityManager.RunningAppProcessInfo foregroundAppProcessInfo = mActivityManager.getRunningAppProcesses().get(0);
                Intent intent;
                if (foregroundAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && foregroundAppProcessInfo.processName.equals("project.taral.ir.Nasb"))
                    intent = new Intent(this, NotificationActivity.class);
                else
                    intent = new Intent(this, SplashActivity.class);

                intent.putExtra("isNotification", true);

                // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent, so each new
                // notification replaces the extras of the previous one instead of creating
                // another.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
                // The delete intent lets NotificationEventReceiver react when the user dismisses
                // the notification.
                mBuilder.setDeleteIntent(NotificationEventReceiver.getDeleteIntent(this));
                sendResult("UpdateUser");
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Every notification on this path uses id 1, so a new one replaces the previous
                // one rather than stacking.
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());


            }
        }
    }

    /**
     * Handles API 26 and above: it registers the channel, builds the notification with the tap
     * intent, and then posts it and promotes the service to the foreground, with the same status
     * and id rules as the older path.
     */
    private void createNotificationChannel(String channelId, String channelName, NotificationViewModel Notification)
    {

        String Description = Notification.getDescription();
        String MarketName = Notification.getMarketName();
        int state= Notification.getStatus();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo foregroundAppProcessInfo = mActivityManager.getRunningAppProcesses().get(0);
        Intent intent;
        if(foregroundAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && foregroundAppProcessInfo.processName.equals("project.taral.ir.Nasb"))
            intent = new Intent(this, NotificationActivity.class);
        else
            intent = new Intent(this, SplashActivity.class);

        intent.putExtra("isNotification", true);
        // TaskStackBuilder adds the target activity's declared parent stack, so pressing Back
        // after a tap goes to the parent rather than straight out of the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);


        // Default importance is set here at the channel level; on these versions the channel
        // importance applies to the notification and the builder's priority setting does not.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PRIVATE);
        ((NotificationManager )getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        android.app.Notification notification = null;
        notification = notificationBuilder.setOngoing(false)
                .setSmallIcon(R.drawable.hyper_hi_logo)
                .setContentTitle(MarketName)
                .setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true).setOnlyAlertOnce(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentText(Description)
                .setCategory(android.app.Notification.CATEGORY_SERVICE)
                .setContentIntent(pendingIntent).build();

        // Unlike the pre-API 26 path, this broadcast is sent before the status check, so it goes
        // out even for items with status above 2.
        sendResult("UpdateUser");

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Items with status above 2 are neither posted nor promoted to the foreground, so the
        // service keeps running without a foreground notification.
        if(state <= 2){
            try {
                int lastNotificationId = sharedpreferences.getInt(LAST_NOTIFICATION_ID, 0);
            }catch (Exception ex){}
            if (Notification.getId() != sharedpreferences.getInt(LAST_NOTIFICATION_ID, 0)) {
                int notificationCount = sharedpreferences.getInt(NOTIFICATION_COUNT, 0);
                notificationCount++;
                Utilities.setNotificationCount(notificationCount);
                editor.putInt(NOTIFICATION_COUNT, notificationCount);
                editor.putInt(LAST_NOTIFICATION_ID, Notification.getId());
                editor.apply();
            }
            // Both this post and startForeground use id 1, so they occupy the same notification
            // slot and the second replaces the first.
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

            // Start foreground service.
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Removing the notification with stopForeground(true) before stopSelf takes down the
     * foreground notification as the service ends.
     */
    private void stopForegroundService() {
        Log.d(TAG_FOREGROUND_SERVICE, "Stop foreground service.");

        // Stop foreground service and remove the notification.
        stopForeground(true);

        // Stop the foreground service.
        stopSelf();
    }

    /**
     * Sends an app-local broadcast with the JAVA_RESULT action and, when the message is not null,
     * the message in the JAVA_MESSAGE extra; any exception is swallowed, so a failed send shows no
     * error.
     */
    public void sendResult(String message) {
        try {
            Intent intent = new Intent(JAVA_RESULT);
            if (message != null)
                intent.putExtra(JAVA_MESSAGE, message);
            broadcaster.sendBroadcast(intent);
        }catch (Exception ex){

        }
    }
}
