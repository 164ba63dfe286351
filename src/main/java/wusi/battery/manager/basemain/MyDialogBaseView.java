package wusi.battery.manager.basemain;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs.
 */
public class MyDialogBaseView extends Dialog {
    public MyDialogBaseView(Context context) {
        super(context);
    }
}
