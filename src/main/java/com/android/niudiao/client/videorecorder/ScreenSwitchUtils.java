package com.android.niudiao.client.videorecorder;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held (from its sensors, whatever the screen's orientation) and reports
 * each change: 0 upright (portrait), 1 sideways (landscape).
 */
public class ScreenSwitchUtils {

    public interface OrientationChangeListener {
        void orientationChanged(int currentOrientation);
    }

    private final OrientationEventListener sensorListener;
    private OrientationChangeListener listener;
    private int orientation = -1;

    public static ScreenSwitchUtils init(Context context) {
        return new ScreenSwitchUtils(context.getApplicationContext());
    }

    private ScreenSwitchUtils(Context context) {
        sensorListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                int current = (degrees > 45 && degrees < 135) || (degrees > 225 && degrees < 315) ? 1 : 0;
                if (current != orientation) {
                    orientation = current;
                    if (listener != null) {
                        listener.orientationChanged(current);
                    }
                }
            }
        };
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts listening while activity is visible; the first reading is always reported.
     */
    public void start(Activity activity) {
        orientation = -1;
        sensorListener.enable();
    }

    public void stop() {
        sensorListener.disable();
    }
}
