/*
 * Drives MainActivity under Robolectric through its buttons and dialogs, then checks the texts
 * shown, the system settings written, the radio states, the saved mode and the toasts. Mode
 * dialogs fill their rows on a worker thread that posts back to the main thread, so openModle
 * waits with idleUntil before reading them. plan flattens a dialog's title and rows into one
 * string, so a whole mode's rows are compared in a single assertion.
 */
package wusi.battery.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import wusi.battery.manager.alldialogview.MyModleTypeDialog;
import wusi.battery.manager.alldialogview.dialogdata.ModelTypeAdapter;
import wusi.battery.manager.alldialogview.dialogdata.ModleTypeEntity;
import wusi.battery.manager.basemain.MainActivity;
import wusi.battery.manager.bratterytools.BratterSharedPreferences;

/**
 * The jobs, from MainActivity as Robolectric launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own activity, taken by setup
     * through create, start and resume.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static void idleUntil(BooleanSupplier done) {
        // Runs queued main-looper tasks until the condition holds or ten seconds pass, and returns
        // quietly at the deadline, so callers still assert after it.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int setting(String name) {
        // Returns -1 when the setting was never written.
        return Settings.System.getInt(activity.getContentResolver(), name, -1);
    }

    private Dialog click(int id) {
        activity.findViewById(id).performClick();
        // Relies on the click showing its dialog synchronously, so the latest dialog is the one
        // just opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a mode and waits for its rows, which are built on a worker thread. */
    private Dialog openModle(int modle) {
        // Buttons are found by the same tag strings, 0 to 3, that MainActivity parses.
        activity.getWindow().getDecorView().findViewWithTag(String.valueOf(modle)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.modle_type_recycleivew);
        // Eight rows, from Brightness through Vibration, make up a full mode.
        idleUntil(() -> rows.getChildCount() == 8);
        return dialog;
    }

    private static String plan(Dialog dialog) {
        RecyclerView rows = dialog.findViewById(R.id.modle_type_recycleivew);
        // Builds strings like "Super saving|Brightness=30%|Screen timeout=15 s|..." with the title
        // first.
        StringBuilder plan = new StringBuilder(((TextView) dialog.findViewById(R.id.title_modle_type)).getText());
        for (int i = 0; i < rows.getChildCount(); i++) {
            plan.append('|').append(((TextView) rows.getChildAt(i).findViewById(R.id.left_text)).getText())
                    .append('=').append(((TextView) rows.getChildAt(i).findViewById(R.id.right_text)).getText());
        }
        return plan.toString();
    }

    @Test
    public void startShowsModesReminderAndNoAppliedMode() {
        assertEquals("Extreme saving", ((TextView) activity.getWindow().getDecorView().findViewWithTag("2")).getText());
        assertEquals("Temperature reminder", text(R.id.temp_down));
        // Empty because nothing was saved, so the stored mode is -1.
        assertEquals("", text(R.id.modle_now));
    }

    @Test
    public void modlePlanShowsTheModeAndFollowsItsChange() throws InterruptedException {
        activity.getWindow().getDecorView().findViewWithTag("1").performClick();
        // The sleep gives the worker time, but with the main looper not idled its rows are not yet
        // delivered, so the count stays 0.
        Thread.sleep(200);
        // The worker's rows reach the adapter's list on the main thread alone.
        assertEquals(0, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.modle_type_recycleivew)).getAdapter().getItemCount());
        Dialog dialog = openModle(1);
        assertEquals("Super saving|Brightness=30%|Screen timeout=15 s|Wi-Fi=Off|Bluetooth=Off|NFC=Off"
                + "|Background apps=Unchanged|Background data=Unchanged|Vibration=Off", plan(dialog));
        ((MyModleTypeDialog) dialog).setModleSeletType(3);
        // Switching the open dialog to mode 3 needs only one idle to show Normal's rows in place
        // of Super saving's.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Normal|Brightness=Auto|Screen timeout=5 min|Wi-Fi=Unchanged|Bluetooth=Unchanged|NFC=Off"
                + "|Background apps=Unchanged|Background data=Unchanged|Vibration=Off", plan(dialog));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void rowClickReachesTheListener() {
        List<Integer> clicked = new ArrayList<>();
        ModleTypeEntity entity = new ModleTypeEntity();
        // A raw Adapter is used because ModelTypeAdapter.ViewHolder is package-private and cannot
        // be named here; clicked::add serves as the listener, and one entity repeated is enough
        // since only the position is reported.
        RecyclerView.Adapter adapter = new ModelTypeAdapter(Arrays.asList(entity, entity, entity), clicked::add);
        // createViewHolder and bindViewHolder are the public wrappers that call onCreateViewHolder
        // and onBindViewHolder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 2);
        holder.itemView.performClick();
        assertEquals(Arrays.asList(2), clicked);
    }

    @Test
    public void modleCloseSavesAndAppliesNothing() {
        // Read before opening, so equality afterwards shows closing wrote no timeout.
        int timeout = setting(Settings.System.SCREEN_OFF_TIMEOUT);
        Dialog dialog = openModle(1);
        dialog.findViewById(R.id.closeview).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(timeout, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        // -1 shows closing saved no mode.
        assertEquals(-1, BratterSharedPreferences.getSharedPreferencesData().getModeDataForType());
    }

    @Test
    public void modleApplySetsTheModeAndShowsIt() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        WifiManager wifi = activity.getSystemService(WifiManager.class);
        // Bluetooth starts on, so mode 0 leaving it on and mode 1 turning it off can both be seen.
        bluetooth.enable();
        openModle(0).findViewById(R.id.alp_modle).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        // Mode 0 writes a one minute timeout and keeps the radios as they were.
        assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(wifi.isWifiEnabled() && bluetooth.isEnabled());

        Dialog dialog = openModle(1);
        dialog.findViewById(R.id.alp_modle).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        // Mode 1's manual level is 67, shown as its 30% row.
        assertEquals(67, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertFalse(wifi.isWifiEnabled() || bluetooth.isEnabled());
        assertEquals("Mode applied", ShadowToast.getTextOfLatestToast());
        // The label changes through dialogSetDataOver once the dialog reports it applied the mode.
        assertEquals("Super saving", text(R.id.modle_now));
        assertFalse(dialog.isShowing());
        // The saved mode outlives the activity.
        assertEquals("Super saving", ((TextView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.modle_now)).getText());
    }

    @Test
    public void reminderShowsTheGifGoesBackAndClosesItselfAfterSixSeconds() {
        Dialog dialog = click(R.id.temp_down);
        ImageView gif = dialog.findViewById(R.id.gif_image);
        // The gif loads asynchronously, so the looper is idled until the drawable arrives.
        idleUntil(() -> gif.getDrawable() instanceof GifDrawable);
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        dialog.findViewById(R.id.title_back).performClick();
        assertFalse(dialog.isShowing());

        dialog = click(R.id.temp_down);
        // Moving the looper clock six seconds runs the dialog's delayed close, which shows the
        // toast and dismisses it.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("Battery cooled down", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
