// Stands for Getui's PushManager (push): a plain stand-in that keeps the intent service the app registers and
// delivers a message by starting it, which passes the message to onReceiveMessageData. Initialising and
// binding an alias reach no push service and succeed.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        intentServiceClass = userIntentService;
    }

    public boolean bindAlias(Context context, String alias) {
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return true;
    }

    /** Delivers a transmitted message: starts the registered intent service; false if none is registered. */
    public boolean sendMessage(Context context, byte[] payload) {
        if (intentServiceClass == null) {
            return false;
        }
        context.startService(new Intent(context, intentServiceClass).putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        return true;
    }
}
