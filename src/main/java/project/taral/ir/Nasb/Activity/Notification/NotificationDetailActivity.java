/*
 * Shows one notification received as extras from the list screen, and lets the user open its
 * attachment or delete it. onCreate fills the text views, sends a PUT through NotificationService
 * to mark the notification as read, and shows the media frame that matches the notification type,
 * with its button wired to the attachment URL. This activity is the callback target for both
 * requests. PutSuccess clears the app's status-bar notifications and lowers the stored unread
 * count, and PutError resends the PUT once. The delete callbacks close the loading dialog and then
 * either finish the screen or show a toast chosen by the HTTP status.
 */
package project.taral.ir.Nasb.Activity.Notification;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.NotificationService;
import project.taral.ir.Nasb.Share.IDeleteService;
import project.taral.ir.Nasb.Share.IPutService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.NotificationViewModel;

public class NotificationDetailActivity extends AppCompatActivity implements IPutService, IDeleteService {
    public static final String CurrentPreferences = "HyperHiPref";
    /**
     * Preference key of the unread count that PutSuccess reads and decrements.
     */
    public static final String NOTIFICATION_COUNT = "NotificationCount";
    public static final String TOKEN = "Token";
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private Context context;
    private IPutService iPutService;
    private Dialog dialog;
    private int UserNotificationId;
    private ImageButton ShowVideoButton;
    private NotificationViewModel notificationViewModel;
    /**
     * Set by the first PutError, so the PUT is resent at most once each time this screen is
     * opened.
     */
    private boolean IsPutRetried = false;
    /**
     * Becomes true when the first play tap sets the video source, so later taps resume playback
     * instead of loading the URI again.
     */
    private boolean IsVideoSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        context = this;
        // iPutService holds this activity as the PUT callback target, both for the first request
        // and for the one retry in PutError.
        iPutService = this;
        ShowVideoButton = findViewById(R.id.NotificationDetailShowButton);
        TextView NotificationDetailTitle = findViewById(R.id.NotificationDetailTitle);
        TextView NotificationDetailDate = findViewById(R.id.NotificationDetailDate);
        TextView NotificationDetailShowBody = findViewById(R.id.NotificationDetailShowBody);
        TextView NotificationDetailTitle1 = findViewById(R.id.NotificationDetailTitle1);
        FrameLayout NotificationDetailAudioFrameLayout = findViewById(R.id.NotificationDetailAudioFrameLayout);
        FrameLayout NotificationDetailImageFrameLayout = findViewById(R.id.NotificationDetailImageFrameLayout);
        LinearLayout NotificationDetailVideoLayout = findViewById(R.id.NotificationDetailVideoLayout);
        FrameLayout NotificationDetailAttachFrameLayout = findViewById(R.id.NotificationDetailAttachFrameLayout);
        Button NotificationDetailAttachButton = findViewById(R.id.NotificationDetailAttachButton);
        ImageView NotificationDetailImageView = findViewById(R.id.NotificationDetailImageView);
        ImageView NotificationDetailAudioImageButton = findViewById(R.id.NotificationDetailAudioImageButton);
        // This dialog is shown only for the delete request. The PUT runs without it.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        ImageView NotificationDetailDeleteImage = findViewById(R.id.NotificationDetailDeleteImage);

        // Kept as fields because PutSuccess reads and writes the unread count through them after
        // the request returns.
        sharedpreferences = getSharedPreferences("BombeKalaPref", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();


        LinearLayout mDrawerLayout = findViewById(R.id.DrawerLayout);
        TextView TitlePage = findViewById(R.id.TitlePage);
        TitlePage.setTypeface(Utilities.getCustomTypeFace());
        NotificationDetailTitle.setTypeface(Utilities.getCustomTypeFace());
        NotificationDetailDate.setTypeface(Utilities.getCustomTypeFace());
        NotificationDetailShowBody.setTypeface(Utilities.getCustomTypeFace());
        NotificationDetailAttachButton.setTypeface(Utilities.getCustomTypeFace());
        NotificationDetailAttachButton.setTypeface(Utilities.getCustomTypeFace());
        NotificationDetailTitle1.setTypeface(Utilities.getCustomTypeFace());

        // These reads assume the activity was started with extras, as NotificationActivity does.
        // getInt returns 0 for a missing key, which selects type 0 and hides every media frame.
        UserNotificationId = getIntent().getExtras().getInt("UserNotificationId");
        String MarketName = getIntent().getExtras().getString("MarketName");
        String Description = getIntent().getExtras().getString("Description");
        String CreatedDatePersian = getIntent().getExtras().getString("CreatedDatePersian");
        int NotificationType = getIntent().getExtras().getInt("NotificationType");
        String AttachFile = getIntent().getExtras().getString("AttachFile");
        String Title = getIntent().getExtras().getString("Title");

        NotificationDetailTitle.setText(MarketName);
        NotificationDetailShowBody.setText(Description);
        NotificationDetailDate.setText(CreatedDatePersian);
        NotificationDetailTitle1.setText(Title);


        // Mark the notification as read on the server
        notificationViewModel = new NotificationViewModel();
        notificationViewModel.setId(UserNotificationId);
        notificationViewModel.setStatus(3);
        Gson gson = new Gson();
        String json = gson.toJson(notificationViewModel);

        try {
            NotificationService ns = new NotificationService();
            // The outcome arrives in PutSuccess or PutError. If creating the request throws, the
            // exception is swallowed and neither callback runs.
            ns.putNotification(this.iPutService, ServiceURL.Notification, json);
        } catch (Exception ignored) {
        }


        NotificationDetailDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed in DeleteSuccess or DeleteError.
                dialog.show();
                try {
                    NotificationService ns = new NotificationService();
                    // The cast holds because context is this activity, which implements
                    // IDeleteService. The URL is the notification endpoint with the id appended:
                    // id 42 gives ServiceURL.Notification followed by "42".
                    ns.deleteNotification((IDeleteService) context, ServiceURL.Notification + String.valueOf(UserNotificationId));
                } catch (Exception ignored) {
                }
            }
        });

        // Types 0 to 4 each show at most one of the four media frames and hide the rest. A type
        // outside 0 to 4 matches no case and leaves the frames as the layout defines them.
        switch (NotificationType) {
            case 0:
                NotificationDetailAudioFrameLayout.setVisibility(View.GONE);
                NotificationDetailImageFrameLayout.setVisibility(View.GONE);
                NotificationDetailVideoLayout.setVisibility(View.GONE);
                NotificationDetailAttachFrameLayout.setVisibility(View.GONE);
                break;
            case 1:
                NotificationDetailAudioFrameLayout.setVisibility(View.GONE);
                NotificationDetailImageFrameLayout.setVisibility(View.VISIBLE);
                NotificationDetailVideoLayout.setVisibility(View.GONE);
                NotificationDetailAttachFrameLayout.setVisibility(View.GONE);

                break;

            case 2:
                NotificationDetailAudioFrameLayout.setVisibility(View.VISIBLE);
                NotificationDetailImageFrameLayout.setVisibility(View.GONE);
                NotificationDetailVideoLayout.setVisibility(View.GONE);
                NotificationDetailAttachFrameLayout.setVisibility(View.GONE);
                break;

            case 3:
                NotificationDetailAudioFrameLayout.setVisibility(View.GONE);
                NotificationDetailImageFrameLayout.setVisibility(View.GONE);
                NotificationDetailVideoLayout.setVisibility(View.VISIBLE);
                NotificationDetailAttachFrameLayout.setVisibility(View.GONE);
                break;

            case 4:
                NotificationDetailAudioFrameLayout.setVisibility(View.GONE);
                NotificationDetailImageFrameLayout.setVisibility(View.GONE);
                NotificationDetailVideoLayout.setVisibility(View.GONE);
                NotificationDetailAttachFrameLayout.setVisibility(View.VISIBLE);

                break;

        }
        // A null or empty AttachFile skips all the listeners below, so a visible media button does
        // nothing when tapped. For a path beginning with "~", the first two characters are
        // replaced by ServiceURL.Root: "~/Files/a.mp3" becomes ServiceURL.Root followed by
        // "Files/a.mp3".
        if (AttachFile != null && !"".equals(AttachFile)) {
            // Server-relative paths start with "~/"
            if (AttachFile.substring(0, 1).equals("~"))
                AttachFile = ServiceURL.Root + AttachFile.substring(2);
            // Here the resolved URL is wired to the control of the matching frame. Type 0 has no
            // attachment handling.
            switch (NotificationType) {
                case 0:
                    break;
                case 1:
                    // Both listener methods return false, which tells Glide the event was not
                    // handled. Glide then sets the loaded image, or runs its own error handling,
                    // on NotificationDetailImageView.
                    Glide.with(context).load(AttachFile).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(NotificationDetailImageView);
                    break;

                case 2:
                    // Final locals are needed because anonymous listeners can capture only
                    // effectively final values, and AttachFile may have been reassigned above.
                    final String audioUrl = AttachFile;
                    final ImageView audioButton = NotificationDetailAudioImageButton;
                    audioButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            // The button is disabled and hidden before the URL is passed to
                            // whatever app handles ACTION_VIEW. It stays hidden for the rest of
                            // this screen's life, and a failure to start that app is swallowed.
                            audioButton.setEnabled(false);
                            audioButton.setVisibility(View.INVISIBLE);
                            try {
                                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                viewIntent.setData(Uri.parse(audioUrl));
                                startActivity(viewIntent);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                    break;

                case 3:
                    final
                    String videoUrl = AttachFile;
                    ShowVideoButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The VideoView is looked up on each tap. It is not playing before the
                            // first tap, so the first tap always takes the play branch.
                            VideoView videoView = findViewById(R.id.NotificationDetailVideoView);
                            Uri uri;
                            // The button icon follows the playing state: a pause icon while
                            // playing and a play icon after a pause. The source is set on the
                            // first tap only, so a later tap resumes where the pause left it.
                            if (!videoView.isPlaying()) {
                                ShowVideoButton.setImageResource(android.R.drawable.ic_media_pause);
                                try {
                                    uri = Uri.parse(videoUrl);
                                    if (!IsVideoSet) {
                                        videoView.setVideoURI(uri);
                                        IsVideoSet = true;
                                    }
                                    videoView.start();
                                } catch (Exception ignored) {

                                }
                            } else {
                                ShowVideoButton.setImageResource(android.R.drawable.ic_media_play);
                                videoView.pause();
                            }
                        }

                    });
                    break;

                case 4:
                    final String attachUrl = AttachFile;
                    NotificationDetailAttachButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Hands the attachment URL to whatever app handles ACTION_VIEW for it.
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setData(Uri.parse(attachUrl));
                            startActivity(viewIntent);
                        }
                    });
                    break;

            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same menu setup as the list screen: the ActionText item gets a custom text view showing
        // the notification title in the app's typeface.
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
        // ActionClose finishes the screen. Every item is still passed on to the superclass.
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
        // Each stop requests a garbage collection, then runs onLowMemory, which only calls the
        // superclass.
        Runtime.getRuntime().gc();
        onLowMemory();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already runs the default back handling before finish. When this
        // screen closes, NotificationActivity's onRestart reloads the list.
        super.onBackPressed();
        finish();
    }

    @Override
    public <T> void PutSuccess(T result) {
        // cancelAll removes every notification this app has posted to the status bar, not only the
        // one opened here.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();

        // Example: a stored count of 3 becomes 2, which is saved and passed to
        // Utilities.setNotificationCount. A count of 0 stays 0 and nothing is written, so the
        // stored count never goes below zero.
        int NotificationCount = sharedpreferences.getInt(NOTIFICATION_COUNT, 0);
        if (NotificationCount > 0) {
            NotificationCount--;
            Utilities.setNotificationCount(NotificationCount);
            editor.putInt(NOTIFICATION_COUNT, NotificationCount);
            editor.apply();
        }

    }

    @Override
    public void PutError(VolleyError error) {
        // Retry marking the notification as read, once per screen and not after it closes
        if (IsPutRetried || isFinishing()) return;
        // The flag is set before the resend, so a failure of the resend hits the guard above and
        // returns.
        IsPutRetried = true;
        NotificationViewModel model = new NotificationViewModel();
        model.setId(UserNotificationId);
        model.setStatus(3);
        Gson gson = new Gson();
        String json = gson.toJson(model);

        try {
            NotificationService ns = new NotificationService();
            // The retry sends the same body and reports to this activity again; a second failure
            // ends the attempts, and the next opening of the notification marks it again.
            ns.putNotification(this.iPutService, ServiceURL.Notification, json);
        } catch (Exception ignored) {
        }

    }

    @Override
    public <T> void DeleteSuccess(T result) {
        // The dialog from the delete tap is closed, then the screen finishes, and
        // NotificationActivity's onRestart fetches the list again.
        dialog.dismiss();
        finish();
    }

    @Override
    public void DeleteError(VolleyError error) {
        dialog.dismiss();
        // networkResponse is null when no HTTP response arrived, such as on a timeout or with no
        // connection. That case gets the generic try-again toast, while 403 and 401 each get their
        // own message.
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 403) {
            Toast.makeText(context, getResources().getString(R.string.PermissionDenied), Toast.LENGTH_SHORT).show();
        } else if (networkResponse != null && networkResponse.statusCode == 401) {
            Toast.makeText(context, getResources().getString(R.string.WrongUsernamePassword), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getResources().getString(R.string.TryAgain), Toast.LENGTH_SHORT).show();
        }
    }
}
