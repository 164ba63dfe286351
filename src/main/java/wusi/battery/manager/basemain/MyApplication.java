package wusi.battery.manager.basemain;

import android.app.Application;

/**
 * The app's Application; getInstance gives the running one.
 */
public class MyApplication extends Application {
    private static MyApplication mMyApplication;

    public static MyApplication getInstance() {
        return mMyApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApplication = this;
    }
}
