package project.taral.ir.Nasb.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hands the text of each incoming SMS on as the local broadcast "otp" (extra "message"), from
 * which the registration screen fills in the activation code.
 */
public final class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            Intent otp = new Intent("otp");
            otp.putExtra("message", message.getMessageBody());
            LocalBroadcastManager.getInstance(context).sendBroadcast(otp);
        }
    }
}
