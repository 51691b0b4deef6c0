/*
 * Supplies a UUID that survives restarts. The first construction either loads it from the private
 * preferences file dev_id.xml, key customUserId, or creates and saves a random one. It is kept in
 * a static field that every instance's getDeviceUUID returns.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备的唯一标识
 */
public class DeviceUUIDFactory {

    protected static final String PREFS_FILE = "dev_id.xml";
    protected static final String PREFS_DEVICE_ID = "customUserId";
    protected static UUID uuid;

    public DeviceUUIDFactory(Context context) {
        synchronized (DeviceUUIDFactory.class) {
            // The class lock and null check make the lookup run once per process; later
            // constructions reuse the static value.
            if(uuid==null) {
                final SharedPreferences prefs = context.getSharedPreferences( PREFS_FILE, Context.MODE_PRIVATE);
                final String id = prefs.getString(PREFS_DEVICE_ID, null );
                // A stored value that is not a valid UUID makes fromString throw
                // IllegalArgumentException.
                if (id != null) {
                    // Use the ids previously computed and stored in the prefs file
                    uuid = UUID.fromString(id);
                } else {
                    uuid = UUID.randomUUID();
                    // Write the value out to the prefs file
                    prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                }
            }
        }
    }

    public UUID getDeviceUUID() {
        return uuid;
    }

    private static DeviceUUIDFactory instance;

    public static DeviceUUIDFactory getInstance(Context context){
        if(instance==null){
            instance = new DeviceUUIDFactory(context);
        }
        return instance;
    }

}
