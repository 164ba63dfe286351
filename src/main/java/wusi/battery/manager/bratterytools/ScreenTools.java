/*
 * Writes the brightness mode, the brightness level and the screen-off timeout into Settings.System
 * through the application's ContentResolver. These writes need the app to hold the write-settings
 * permission; without it putInt throws a SecurityException.
 */
package wusi.battery.manager.bratterytools;

import android.content.ContentResolver;
import android.provider.Settings;

import wusi.battery.manager.basemain.MyApplication;

/**
 * Screen brightness and screen-off time, in the system settings.
 */
public class ScreenTools {
    private static ContentResolver getResolver() {
        return MyApplication.getInstance().getContentResolver();
    }

    public static void setScreenAutoModle() {
        Settings.System.putInt(getResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * @param brightness 0 to 255
     */
    public static void setScreenManualMode(int brightness) {
        // Manual mode is set before the level, since in automatic mode the system chooses the
        // brightness itself and the stored level would not hold.
        Settings.System.putInt(getResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(getResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * @param time milliseconds
     */
    public static void setScreenOffTime(int time) {
        // For example, 15000 gives a 15 second timeout and 60000 one minute, the values the tests
        // read back.
        Settings.System.putInt(getResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
    }
}
