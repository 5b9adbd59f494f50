// Stands for Baidu's LocationClient, on Android's own LocationManager: start() takes the newest last known
// location, or asks the network (or GPS) provider for one update, and hands one BDLocation to the listeners
// on the main thread (TypeCriteriaException when no provider or permission gives a location).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
    }

    public void start() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                deliver(best);
                return;
            }
            String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : option.openGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider != null) {
                manager.requestSingleUpdate(provider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        deliver(location);
                    }

                    @Override
                    public void onStatusChanged(String p, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String p) {
                    }

                    @Override
                    public void onProviderDisabled(String p) {
                    }
                }, Looper.getMainLooper());
                return;
            }
        } catch (SecurityException ignored) {
        }
        deliver(null);
    }

    private void deliver(final Location location) {
        final boolean needAddress = option.isNeedAddress;
        new Thread(() -> {
            final BDLocation result = new BDLocation();
            if (location != null) {
                result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                // Latitude and longitude are Android's own values, passed on unconverted, whereas
                // Baidu's SDK gives them in the coordinate type set on its option.
                result.latitude = location.getLatitude();
                result.longitude = location.getLongitude();
                if (needAddress && Geocoder.isPresent()) {
                    try {
                        List<Address> found = new Geocoder(context, Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                            result.addrStr = found.get(0).getAddressLine(0);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            main.post(() -> {
                if (started) {
                    for (BDLocationListener listener : new ArrayList<>(listeners)) {
                        listener.onReceiveLocation(result);
                    }
                }
            });
        }).start();
    }
}
