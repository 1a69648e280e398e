/*
 * Re-arms the repeating notification alarm whenever any broadcast reaches this receiver, whatever
 * its action.
 */
package project.taral.ir.Nasb.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NotificationServiceStarterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationEventReceiver.setupAlarm(context);
    }
}
