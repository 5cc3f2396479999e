/*
 * STAND-IN: Google Cloud Messaging's client (play-services-gcm) is not served by any registry.
 * This plain local replacement gives each registration a new id for the app and sender, and
 * records the ids given.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GoogleCloudMessaging {
    /** Registration ids given, in order. */
    public static final List<String> registrations = new ArrayList<String>();
    private final String packageName;

    private GoogleCloudMessaging(Context context) {
        packageName = context.getPackageName();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) {
            throw new IOException("INVALID_SENDER");
        }
        String id = packageName + ":" + senderIds[0] + ":" + UUID.randomUUID();
        registrations.add(id);
        return id;
    }
}
