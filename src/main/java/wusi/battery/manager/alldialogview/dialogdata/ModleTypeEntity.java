package wusi.battery.manager.alldialogview.dialogdata;

/**
 * A row of the mode dialog, and the settings that a mode applies.
 */
public class ModleTypeEntity {
    public String leftKeyText;
    public String rightDoText;
    public boolean screenAutoScreen;
    /**
     * Brightness, 0 to 255.
     */
    public int screenBrightness;
    /**
     * Screen-off time in milliseconds.
     */
    public int closeScreenTime;
    public boolean isNeedCloseWifiOrBluetooth;
}
