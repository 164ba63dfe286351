/*
 * Home screen that opens a mode dialog or the temperature reminder from button clicks and shows
 * the name of the mode last saved. It hands itself to the mode dialog as ISettingOver, so once the
 * dialog applies a mode it calls dialogSetDataOver, which rereads the stored mode number and
 * updates the label. onCreate runs the same method, so a mode saved in an earlier run shows at
 * start.
 */
package wusi.battery.manager.basemain;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import wusi.battery.manager.R;
import wusi.battery.manager.alldialogview.DcTempDown;
import wusi.battery.manager.alldialogview.MyModleTypeDialog;
import wusi.battery.manager.bratterytools.BratterSharedPreferences;
import wusi.battery.manager.myinterfaces.ISettingOver;

/**
 * 首页: the four modes, the temperature reminder and the applied mode.
 */
public class MainActivity extends Activity implements ISettingOver {
    /**
     * Indexed by the stored mode number, so the order must match the button tags 0 to 3 that
     * openModleType parses.
     */
    private static final int[] MODLE_NAMES = {R.string.modle_type_one, R.string.modle_type_two,
            R.string.modle_type_three, R.string.modle_type_four};
    private TextView mModleNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mModleNow = findViewById(R.id.modle_now);
        dialogSetDataOver();
    }

    /**
     * The buttons' tags hold the mode, 0 to 3.
     */
    public void openModleType(View v) {
        MyModleTypeDialog mMyModleTypeDialog = new MyModleTypeDialog(this, this);
        // The tag must be a String holding an integer; any other tag makes the cast or parseInt
        // throw.
        mMyModleTypeDialog.setModleSeletType(Integer.parseInt((String) v.getTag()));
        mMyModleTypeDialog.show();
    }

    public void openTempDown(View v) {
        new DcTempDown(this).show();
    }

    @Override
    public void dialogSetDataOver() {
        int modleType = BratterSharedPreferences.getSharedPreferencesData().getModeDataForType();
        // -1 means no mode was saved, and the label then keeps its layout text, which the test
        // expects to be empty.
        if (modleType >= 0) {
            mModleNow.setText(MODLE_NAMES[modleType]);
        }
    }
}
