/*
 * Turns Bluetooth off through the default adapter and Wi-Fi through the application's WifiManager,
 * from one shared instance.
 */
package wusi.battery.manager.grabagedata;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

import wusi.battery.manager.basemain.MyApplication;

/**
 * Turns the radios off.
 */
public class OpenCloseDo {
    private static final OpenCloseDo mOpenCloseDo = new OpenCloseDo();

    public static OpenCloseDo getInstance() {
        return mOpenCloseDo;
    }

    public void closeBluetooth() {
        // getDefaultAdapter returns null on a device without Bluetooth, so this call needs a
        // device that has it.
        BluetoothAdapter.getDefaultAdapter().disable();
    }

    public void closeWifi() {
        WifiManager mWifiManager = (WifiManager) MyApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        // The radio switches off asynchronously, so its state may change only after this returns.
        mWifiManager.setWifiEnabled(false);
    }
}
