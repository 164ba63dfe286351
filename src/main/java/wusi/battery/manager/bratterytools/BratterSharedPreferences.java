/*
 * Keeps the applied mode number in the private preferences file through one shared instance. Each
 * call fetches the preferences from the running application, so MyApplication.onCreate must have
 * run before any read or write.
 */
package wusi.battery.manager.bratterytools;

import android.content.Context;
import android.content.SharedPreferences;

import wusi.battery.manager.basemain.MyApplication;

/**
 * The app's stored data.
 */
public class BratterSharedPreferences {
    private static final BratterSharedPreferences mBratterSharedPreferences = new BratterSharedPreferences();
    private static final String MODE_TYPE = "mode_type";

    public static BratterSharedPreferences getSharedPreferencesData() {
        return mBratterSharedPreferences;
    }

    private SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences("bratter_data", Context.MODE_PRIVATE);
    }

    public void saveModeDataForType(int modleType) {
        // apply writes to disk in the background, but the new value is in memory at once, so a
        // following getModeDataForType already returns it.
        getPreferences().edit().putInt(MODE_TYPE, modleType).apply();
    }

    /**
     * The applied mode, or -1 while none was ever applied.
     */
    public int getModeDataForType() {
        return getPreferences().getInt(MODE_TYPE, -1);
    }
}
