package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google's consent SDK (com.google.ads.consent), which no registry serves, and for its
 * server. The status is kept in the app's preferences. With no server to locate the device, a
 * request is in the EEA or at an unknown place unless the debug geography then in force is NOT_EEA.
 */
public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;
    private DebugGeography debugGeography;
    private boolean inEeaOrUnknown = true;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /** Answers on the main thread after it returns; an empty or null publisher id counts as none. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        boolean given = false;
        for (String id : publisherIds) {
            given |= id != null && !id.isEmpty();
        }
        final boolean anyPublisher = given;
        inEeaOrUnknown = debugGeography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!anyPublisher) {
                    listener.onFailedToUpdateConsentInfo("No publisher id given");
                } else {
                    listener.onConsentInfoUpdated(ConsentStatus.valueOf(
                            preferences().getString("status", ConsentStatus.UNKNOWN.name())));
                }
            }
        });
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences().edit().putString("status", status.name()).commit();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return inEeaOrUnknown;
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }
}
