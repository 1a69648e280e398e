/*
 * Shows the user's list of notifications. onCreate shows a loading dialog and asks
 * NotificationService for the list, and the reply comes back to this activity through the
 * ILoadService callbacks. LoadSuccess parses the JSON, fills the ListView through
 * NotificationListAdapter with an icon for each notification type, and keeps each row's fields in
 * parallel arrays so a tap can pass them as extras to NotificationDetailActivity. Both callbacks
 * close the dialog. When the screen comes back from being stopped, it finishes and relaunches
 * itself with the same intent, which fetches the list again.
 */
package project.taral.ir.Nasb.Activity.Notification;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.Adapter.NotificationListAdapter;
import project.taral.ir.Nasb.Model.NotificationListModel;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.NotificationService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.Feedback;
import project.taral.ir.Nasb.ViewModel.NotificationViewModel;
import project.taral.ir.Nasb.notifications.MyService;

public class NotificationActivity extends AppCompatActivity implements ILoadService {
    ListView NotificationListView;
    Dialog dialog;
    Context context;
    private TextView Message;
    /**
     * Set from the "isNotification" extra. When it is true, Back opens MainPageActivity instead of
     * only closing this screen. It stays false when the activity starts with no extras or without
     * that key.
     */
    boolean isBackMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        NotificationListView = findViewById(R.id.NotificationListView);
        context = this;
        // The dialog is shown before the request and dismissed by LoadSuccess or LoadError. If
        // building the request throws, neither callback runs, and the dialog stays until the user
        // taps outside it, which setCanceledOnTouchOutside allows.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout mDrawerLayout = findViewById(R.id.DrawerLayout);
        Message = findViewById(R.id.Message);
        Message.setTypeface(Utilities.getCustomTypeFace());
        TextView TitlePage = findViewById(R.id.TitlePage);
        TitlePage.setTypeface(Utilities.getCustomTypeFace());
        if (getIntent().getExtras() != null) {
            isBackMain = getIntent().getExtras().getBoolean("isNotification");
        }
        dialog.show();
        try {
            NotificationService ns = new NotificationService();
            // The service reports back to this activity, because this activity implements
            // ILoadService.
            ns.getNotification(this, ServiceURL.Notification);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Replaces the ActionText item with a custom text view, so the bar shows the notification
        // title in the app's typeface.
        getMenuInflater().inflate(R.menu.menu_comment, menu);
        MenuItem item = menu.findItem(R.id.ActionText);
        MenuItemCompat.setActionView(item, R.layout.menu_text);
        TextView MenuTextView = MenuItemCompat.getActionView(item).findViewById(R.id.MenuTextView);
        MenuTextView.setTypeface(Utilities.getCustomTypeFace());
        MenuTextView.setText(getResources().getString(R.string.Notification));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ActionClose) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Runtime.getRuntime().gc();
        // Each stop requests a garbage collection, then runs onLowMemory, which only calls the
        // superclass.
        onLowMemory();
    }

    @Override
    public <T> void LoadSuccess(T result) {
        // The dialog is dismissed first, so it closes even when the parsing below throws.
        dialog.dismiss();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Feedback<List<NotificationViewModel>>>() {
            }.getType();
            // The result is cast to String and parsed as a Feedback wrapper around the list. A
            // non-String result or malformed JSON throws into the empty catch, and the list is
            // left unchanged.
            Feedback<List<NotificationViewModel>> feedback = gson.fromJson((String) result, type);

            ArrayList<NotificationListModel> data = new ArrayList<>();

            // Notification type -> list icon
            Map<Integer, Integer> iconMap = new HashMap<>();
            // Types 0 to 4 each map to an icon. iconMap.get returns null for any other type.
            iconMap.put(0, R.drawable.notification_msg);
            iconMap.put(1, R.drawable.notification_images);
            iconMap.put(2, R.drawable.notification_sound);
            iconMap.put(3, R.drawable.notification_video);
            iconMap.put(4, R.drawable.notification_attach);

            if (feedback.getValue() != null) {
                List<NotificationViewModel> notifications = feedback.getValue();
                if (notifications != null) {
                    // A non-empty list shows the ListView and hides the message. An empty list
                    // hides the ListView and shows the empty-list text, and the loop below then
                    // adds no rows.
                    if (notifications.size() > 0) {
                        NotificationListView.setVisibility(View.VISIBLE);
                        Message.setVisibility(View.GONE);
                    } else {
                        Message.setVisibility(View.VISIBLE);
                        Message.setText(getResources().getString(R.string.Message_Notification));
                        NotificationListView.setVisibility(View.GONE);
                    }

                    // The parallel arrays and the adapter's data are filled in the same loop, so
                    // index i in the click listener matches the tapped row's position.
                    final int[] Id = new int[notifications.size()];
                    final String[] MarketName = new String[notifications.size()];
                    final String[] Description = new String[notifications.size()];
                    final String[] CreatedDatePersian = new String[notifications.size()];
                    final int[] NotificationType = new int[notifications.size()];
                    final String[] AttachFile = new String[notifications.size()];
                    final String[] Title = new String[notifications.size()];
                    for (int i = 0; i < notifications.size(); i++) {
                        Id[i] = notifications.get(i).getId();
                        AttachFile[i] = notifications.get(i).getAttachFile();
                        MarketName[i] = notifications.get(i).getMarketName();
                        Description[i] = notifications.get(i).getDescription();
                        CreatedDatePersian[i] = notifications.get(i).getCreatedDatePersian();
                        NotificationType[i] = notifications.get(i).getNotificationType();
                        Title[i] = notifications.get(i).getTitle();

                        // Example: a notification with type 2 gets the notification_sound icon.
                        data.add(new NotificationListModel(notifications.get(i).getMarketName(), notifications.get(i).getDescription(), notifications.get(i).getCreatedDatePersian(), iconMap.get(notifications.get(i).getNotificationType()), notifications.get(i).getTitle()));
                    }
                    NotificationListAdapter notificationListAdapter = new NotificationListAdapter(NotificationActivity.this, R.layout.notification_list_item, data);
                    NotificationListView.setAdapter(notificationListAdapter);
                    NotificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                            // Restart the foreground notification service
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // The stop intent is sent before the start intent. Both are sent
                                // only on API 26 and later; older versions open the detail screen
                                // without sending anything to MyService.
                                Intent stopIntent = new Intent(context, MyService.class);
                                stopIntent.setAction(MyService.ACTION_STOP_FOREGROUND_SERVICE);
                                startService(stopIntent);

                                Intent startIntent = new Intent(context, MyService.class);
                                startIntent.setAction(MyService.ACTION_START_FOREGROUND_SERVICE);
                                startService(startIntent);
                            }


                            // These extra keys must match the keys NotificationDetailActivity
                            // reads in its onCreate.
                            Intent intent = new Intent(context, NotificationDetailActivity.class);
                            intent.putExtra("UserNotificationId", Id[i]);
                            intent.putExtra("MarketName", MarketName[i]);
                            intent.putExtra("Description", Description[i]);
                            intent.putExtra("CreatedDatePersian", CreatedDatePersian[i]);
                            intent.putExtra("NotificationType", NotificationType[i]);
                            intent.putExtra("AttachFile", AttachFile[i]);
                            intent.putExtra("Title", Title[i]);
                            startActivity(intent);
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void LoadError(VolleyError error) {
        // Only the dialog is closed. The list and message keep the state the layout or an earlier
        // load gave them.
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already runs the default back handling. The branch then opens
        // MainPageActivity when the screen was reached with isNotification set to true, and
        // otherwise only finishes.
        if (isBackMain) {
            Intent intent = new Intent(context, MainPageActivity.class);
            finish();
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Relaunching with the same intent runs onCreate again, so the loading dialog shows, the
        // list is requested anew and the isNotification extra is kept. This happens whenever the
        // screen returns from the stopped state, for example after NotificationDetailActivity
        // finishes.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }
}
