/*
 * Stand-in for Flurry's remote config (com.flurry.android.FlurryConfig), an analytics service.
 * There is no server: fetchConfig reports a fetch error (not retrying) to the registered
 * listeners on the main thread, nothing is ever activated, and getInt gives the default.
 */
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FlurryConfig {

    private static FlurryConfig instance;

    private final List<FlurryConfigListener> listeners = new ArrayList<>();

    private FlurryConfig() {
    }

    public static synchronized FlurryConfig getInstance() {
        if (instance == null) {
            instance = new FlurryConfig();
        }
        return instance;
    }

    public synchronized void registerListener(FlurryConfigListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void fetchConfig() {
        final List<FlurryConfigListener> toTell;
        synchronized (this) {
            toTell = new ArrayList<>(listeners);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (FlurryConfigListener listener : toTell) {
                    listener.onFetchError(false);
                }
            }
        });
    }

    /** Nothing was fetched, so there is nothing to activate. */
    public boolean activateConfig() {
        return false;
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }
}
