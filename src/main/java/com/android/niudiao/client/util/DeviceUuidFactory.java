/*
 * Gives one UUID per install, shared by all instances through a static field. The first
 * constructor call reads it from preferences, or derives it from ANDROID_ID, or makes a random
 * one, and stores it. Later constructor calls reuse it. Construct an instance before calling
 * getDeviceUuid.
 */
package com.android.niudiao.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A UUID for this device: made once from ANDROID_ID (random when there is none or it is the
 * well-known broken value) and kept in preferences.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * volatile, so the unlocked first check in the constructor sees a UUID that another thread has
     * fully set.
     */
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    // A stored id wins, so the UUID stays the same even if ANDROID_ID later
                    // changes.
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // nameUUIDFromBytes maps the same ANDROID_ID to the same UUID. A null id
                        // or the one rejected value gets a random UUID instead.
                        uuid = androidId != null && !"9774d56d682e549c".equals(androidId)
                                ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)) : UUID.randomUUID();
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
