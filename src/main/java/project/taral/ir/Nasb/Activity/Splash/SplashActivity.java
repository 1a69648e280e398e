/*
 * Prepares shared display and font settings, then routes the user once and closes itself. It reads
 * the stored preferences. On a first run, where FIRSTTIME is unset or true, it opens the intro. If
 * a stored expiry in milliseconds lies after the current time, it copies the saved session into
 * Utilities and opens the notification screen or the main page. Otherwise it opens login.
 */
package project.taral.ir.Nasb.Activity.Splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;

import project.taral.ir.Nasb.Activity.AboutUs.AboutUsActivity;
import project.taral.ir.Nasb.Activity.Login.LoginActivity;
import project.taral.ir.Nasb.Activity.MainPage.MainPageActivity;
import project.taral.ir.Nasb.Activity.Notification.NotificationActivity;
import project.taral.ir.Nasb.Share.Font;
import project.taral.ir.Nasb.Share.Utilities;

/**
 * The launcher: sets up what the screens read, then opens the intro on the first run, the main
 * page for a stored session that has not expired, or the login screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display size and typefaces go into Utilities before any branch, because every route
        // below starts a screen that reads them.
        Utilities.setDisplayDimension(getWindowManager().getDefaultDisplay());
        Font.SetFont(this);
        Utilities.setCustomTypeFace(Font.MasterFont);
        Utilities.setBoldTypeFace(Typeface.create(Font.MasterFont, Typeface.BOLD));

        SharedPreferences preferences = getSharedPreferences(Utilities.CURRENT_PREF, Context.MODE_PRIVATE);
        String expireTime = preferences.getString(LoginActivity.EXPIRETIME, "");
        Intent intent;
        if (preferences.getBoolean(LoginActivity.FIRSTTIME, true)) {
            intent = new Intent(this, AboutUsActivity.class);
        } else if (!expireTime.equals("") && Long.parseLong(expireTime) > System.currentTimeMillis()) {
            // The session values are copied into Utilities only on this branch, so later screens
            // read them without opening the preferences again.
            Utilities.setToken(preferences.getString(LoginActivity.TOKEN, ""));
            Utilities.setFullName(preferences.getString(LoginActivity.NAME, ""));
            Utilities.setUserId(preferences.getInt(LoginActivity.UserId, 0));
            Utilities.setGroupId(preferences.getInt(LoginActivity.GROUP_ID, 0));
            Utilities.setReagentCode(preferences.getString(LoginActivity.REAGENTCODE, ""));
            Utilities.setIsActive(preferences.getBoolean(LoginActivity.ISACTIVE, false));
            Utilities.setEXPIRETIME(expireTime);
            // The isNotification flag passed in by the launcher is forwarded, but only when the
            // session is still valid; a logged-out launch goes to login instead.
            if (getIntent().getBooleanExtra("isNotification", false)) {
                intent = new Intent(this, NotificationActivity.class);
                intent.putExtra("isNotification", true);
            } else {
                intent = new Intent(this, MainPageActivity.class);
            }
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the chosen screen does
        // not return here.
        finish();
    }
}
