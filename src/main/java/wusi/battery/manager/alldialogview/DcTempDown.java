/*
 * Shows a dialog that plays an animated GIF of the temperature and power-drain hint. The user can
 * close it with the back control. Otherwise, six seconds after show() a toast appears and the
 * dialog closes itself.
 */
package wusi.battery.manager.alldialogview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import wusi.battery.manager.R;
import wusi.battery.manager.basemain.MyApplication;
import wusi.battery.manager.basemain.MyDialogBaseView;

/**
 * 关于温度耗电的提醒弹框
 */
public class DcTempDown extends MyDialogBaseView {
    public DcTempDown(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dc_jwen);
        findViewById(R.id.title_back).setOnClickListener(v -> dismiss());
        ImageView mImageView = findViewById(R.id.gif_image);
        // Glide loads the GIF with the application instance rather than the dialog's context, so
        // the request follows the application's lifecycle.
        Glide.with(MyApplication.getInstance()).asGif().load(R.drawable.dcjw_images).into(mImageView);
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        super.show();
        /**
         * 显示6000毫秒后隐藏
         */
        new Handler().postDelayed(() -> {
            // Nothing cancels this runnable, so the toast still appears after six seconds even if
            // the user already closed the dialog with the back control.
            Toast.makeText(MyApplication.getInstance(), R.string.cttimep_text, Toast.LENGTH_SHORT).show();
            dismiss();
        },6000);
    }
}
