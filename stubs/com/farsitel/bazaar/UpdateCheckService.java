package com.farsitel.bazaar;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for the app store's update-check service, which can't be had. Its binder answers
 * getVersionCode with the version code that the binding intent's extras give for the package
 * (package name to a long), and -1 for a package they do not list. Whoever hosts it binds it to
 * the action com.farsitel.bazaar.service.UpdateCheckService.BIND.
 */
public class UpdateCheckService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        final Bundle versionCodes = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        return new IUpdateCheckService.Stub() {
            @Override
            public long getVersionCode(String packageName) {
                return versionCodes.getLong(packageName, -1);
            }
        };
    }
}
