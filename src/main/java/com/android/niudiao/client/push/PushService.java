package com.android.niudiao.client.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that PushManager.initialize is given to keep the push connection in; the push
 * stand-in needs nothing from it but its class.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
