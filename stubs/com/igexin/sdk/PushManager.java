// Stands for Getui's PushManager (push): a plain stand-in that keeps what the app registers (push service
// class, intent service class, alias, a client id made at initialize) and delivers a message by starting
// the registered GTIntentService, which passes it to onReceiveMessageData.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private String clientId;
    private String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        pushServiceClass = userServiceClass;
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        intentServiceClass = userIntentService;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        return true;
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public String getAlias() {
        return alias;
    }

    public Class<?> getPushServiceClass() {
        return pushServiceClass;
    }

    /** Delivers a transmitted message: starts the registered intent service; false if none is registered. */
    public boolean sendMessage(Context context, byte[] payload) {
        if (intentServiceClass == null) {
            return false;
        }
        context.startService(new Intent(context, intentServiceClass)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, UUID.randomUUID().toString()));
        return true;
    }
}
