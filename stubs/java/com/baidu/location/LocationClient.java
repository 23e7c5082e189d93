/*
 * Stand-in for the Baidu location SDK (the device's location, not available here). The device's
 * position comes from the setting (system property) "baidu.location", "latitude,longitude"
 * (default: Hangzhou); an empty or unreadable setting is a device without a fix, reported as a
 * null location. Started, the client reports a fix, and one more on each request, to its
 * listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            requestLocation();
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        final BDLocation location = locate();
        main.post(() -> {
            if (started) {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private static BDLocation locate() {
        String[] at = System.getProperty("baidu.location", "30.2592,120.1300").split(",");
        try {
            return new BDLocation(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
