/*
 * Lets the user review one of four power-saving modes (0 to 3) and apply it. After creation the
 * dialog fills a settings table on a worker thread. checkOpenStatus returns each row's right-hand
 * text and, as a side effect, records the matching brightness, screen-off time and radio choice in
 * one shared ModleTypeEntity. On confirm, the mode is saved to preferences and setAllData applies
 * whatever that entity holds. Then a toast shows and the ISettingOver callback runs. The mode must
 * therefore be set and the rows built before confirming, or the entity holds only what earlier
 * calls wrote.
 */
package wusi.battery.manager.alldialogview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import wusi.battery.manager.R;
import wusi.battery.manager.alldialogview.dialogdata.ModelTypeAdapter;
import wusi.battery.manager.alldialogview.dialogdata.ModleTypeEntity;
import wusi.battery.manager.basemain.MyApplication;
import wusi.battery.manager.basemain.MyDialogBaseView;
import wusi.battery.manager.bratterytools.BratterSharedPreferences;
import wusi.battery.manager.bratterytools.ScreenTools;
import wusi.battery.manager.grabagedata.OpenCloseDo;
import wusi.battery.manager.myinterfaces.IRecycleViewItemClick;
import wusi.battery.manager.myinterfaces.ISettingOver;

/**
 * Handles its own close and confirm clicks, and receives row clicks from ModelTypeAdapter, which
 * recycleItemClick ignores.
 */
public class MyModleTypeDialog extends MyDialogBaseView implements View.OnClickListener, IRecycleViewItemClick {
    private final Handler mHandler;
    private final ISettingOver mISettingOver;
    private TextView mModleText;
    private List<ModleTypeEntity> mAdapterList;
    private ModelTypeAdapter mModelTypeAdapter;
    /**
     * Not one of the table rows: it gathers the settings to apply. Rows 0 to 3 of checkOpenStatus
     * write it, and setAllData reads it. Rows built on the worker thread write it off the main
     * thread.
     */
    private final ModleTypeEntity mModleTypeEntity;
    /**
     * Expected range is 0 to 3. Any other value leaves the header text unchanged, makes every row
     * show the default text and writes nothing to mModleTypeEntity.
     */
    private int selectModleType;

    public MyModleTypeDialog(Context context, ISettingOver settingOver) {
        super(context);
        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // the worker's posts in loadDataforTask run there. Build the dialog on the main thread.
        mHandler = new Handler();
        mModleTypeEntity = new ModleTypeEntity();
        mISettingOver = settingOver;
    }

    /**
     * Called before onCreate, this only stores the mode; onCreate sets the header from it and
     * loadDataforTask reads it when building the rows. Called afterwards, it rebuilds every
     * row's text, which also rewrites the shared entity.
     */
    public void setModleSeletType(int selectModleType) {
        this.selectModleType = selectModleType;
        // Only true once loadDataforTask has delivered its rows. In the call from onCreate the
        // list does not exist yet, so only the header is set there.
        if (mAdapterList !=null && mAdapterList.size()>0)
        {
            /**
             * 根据模式重新获取设置模式
             */
            int index = 0;
            for (ModleTypeEntity entity:mAdapterList
            ) {
                // The loop index is the row position, matching the string array order used in
                // loadDataforTask. For example, mode 2 at index 1 gives "10 s".
                entity.rightDoText = checkOpenStatus(index);
                index = index+1;
            }

            if (mModelTypeAdapter !=null)
            {
                mModelTypeAdapter.notifyDataSetChanged();
            }
        }

        /**
         * 设置 头部信息
         */
        if (mModleText != null)
        {
          if (selectModleType == 0)
          {
           mModleText.setText(R.string.modle_type_one);
          }else if (1 == selectModleType)
          {
              mModleText.setText(R.string.modle_type_two);
          }
          else if (2==selectModleType)
          {
              mModleText.setText(R.string.modle_type_three);
          }else if (3==selectModleType)
          {
              mModleText.setText(R.string.modle_type_four);
          }
        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modle_type);
        mModleText = findViewById(R.id.title_modle_type);
        // Runs before mAdapterList is created a few lines below, so this call only sets the
        // header.
        setModleSeletType(selectModleType);
        findViewById(R.id.closeview).setOnClickListener(this);
        findViewById(R.id.alp_modle).setOnClickListener(this);
        RecyclerView mRecycleView = findViewById(R.id.modle_type_recycleivew);
        LinearLayoutManager mLinearLayouManager = new LinearLayoutManager(getContext());
        mLinearLayouManager.setOrientation(RecyclerView.VERTICAL);
        mRecycleView.setLayoutManager(mLinearLayouManager);
        // The adapter keeps this same list instance, which the worker's result is later added
        // into, so notifyDataSetChanged shows the new rows.
        mAdapterList = new ArrayList<>();
        mModelTypeAdapter = new ModelTypeAdapter(mAdapterList, this);
        mRecycleView.setAdapter(mModelTypeAdapter);
        loadDataforTask();
    }

    /**
     * 加载task
     */
    private void loadDataforTask() {
        // The rows are built on a worker thread and handed to the adapter's list through mHandler.
        // Each call creates a new pool, shut down once its task is done.
        ExecutorService pool = Executors.newFixedThreadPool(3);
        pool.execute(() -> {
            // The number of rows equals the length of this array. Indexes beyond 7 keep the
            // default text from checkOpenStatus.
            String[] leftString = MyApplication.getInstance().getResources().getStringArray(R.array.modle_type_left_text);
            List<ModleTypeEntity> rows = new ArrayList<>();
            int index = 0;
            for (String textleft : leftString) {
                ModleTypeEntity entity = new ModleTypeEntity();
                entity.leftKeyText = textleft;
                entity.rightDoText = checkOpenStatus(index);
                index = index + 1;
                rows.add(entity);
            }
            // The adapter's list is changed only inside this posted runnable, on the handler's
            // thread.
            mHandler.post(() -> {
                mAdapterList.addAll(rows);
                mModelTypeAdapter.notifyDataSetChanged();
            });
        });
        pool.shutdown();
    }

    /**
     * 获取当前状态
     */
    private String checkOpenStatus(int i) {
        // Default text, returned for any row index or mode not matched below.
        String textStatus = MyApplication.getInstance().getString(R.string.modele_cose);
        if (i == 0) {
            /**
             * 亮度
             */
            if (selectModleType == 0) {
                // Modes 0 and 3 switch to automatic brightness and leave screenBrightness as an
                // earlier call set it. setAllData ignores it while screenAutoScreen is true.
                textStatus = MyApplication.getInstance().getString(R.string.modle_autos);
                mModleTypeEntity.screenAutoScreen = true;
            } else if (1 == selectModleType) {
                mModleTypeEntity.screenAutoScreen = false;
                // screenBrightness goes to ScreenTools unchanged, and "30%" is a separate literal, so
                // change them together. The same applies to 56 and "25%".
                mModleTypeEntity.screenBrightness = 67;
                textStatus = "30%";
            } else if (2 == selectModleType) {
                mModleTypeEntity.screenAutoScreen = false;
                mModleTypeEntity.screenBrightness = 56;
                textStatus = "25%";
            } else if (3 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.modle_autos);
                mModleTypeEntity.screenAutoScreen = true;
            }

        } else if (1 == i) {
            /**
             * 灭屏时间
             */
            if (selectModleType == 0) {
                textStatus = "1" + " "+MyApplication.getInstance().getString(R.string.mine_modle);
                // The time is in milliseconds: 1 * 60 * 1000 = 60000. Mode 3 below gives 300000.
                mModleTypeEntity.closeScreenTime = 1 * 60 * 1000;
            } else if (1 == selectModleType) {
                /**
                 * 15s
                 */
                mModleTypeEntity.closeScreenTime = 15 * 1000;
                textStatus = "15 s";
            } else if (2 == selectModleType) {

                /**
                 * 10s
                 */
                mModleTypeEntity.closeScreenTime = 10 * 1000;
                textStatus = "10 s";
            } else if (3 == selectModleType) {
                textStatus = "5" + " " + MyApplication.getInstance().getString(R.string.mine_modle);
                mModleTypeEntity.closeScreenTime = 5 * 60 * 1000;
            }
        } else if (2 == i || 3 == i) {
            /**
             * 信号问题
             */

            if (selectModleType == 0) {
                // Rows 2 and 3 both write the single isNeedCloseWifiOrBluetooth flag with the same
                // value per mode, so they act as one setting.
                textStatus = MyApplication.getInstance().getString(R.string.no_check);
                mModleTypeEntity.isNeedCloseWifiOrBluetooth = false;
            } else if (1 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.modele_cose);
                mModleTypeEntity.isNeedCloseWifiOrBluetooth = true;
            } else if (2 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.modele_cose);
                mModleTypeEntity.isNeedCloseWifiOrBluetooth = true;
            } else if (3 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.no_check);
                mModleTypeEntity.isNeedCloseWifiOrBluetooth = false;

            }

        } else if (4 == i) {

            /**
             * 关闭nfc
             */
            if (selectModleType == 0) {
                // Rows 4 to 7 only produce text. They do not touch mModleTypeEntity, so setAllData
                // applies nothing for them.
                textStatus = MyApplication.getInstance().getString(R.string.modele_cose);
            } else if (1 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.modele_cose);
            } else if (2 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.modele_cose);
            } else if (3 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.modele_cose);
            }
        } else if (5 == i) {
            /**
             * 后台运行
             */

            if (selectModleType == 0) {
                // Every mode gives the same no_check text for this row.
                textStatus = MyApplication.getInstance().getString(R.string.no_check);
            } else if (1 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.no_check);
            } else if (2 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.no_check);
            } else if (3 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.no_check);
            }
        } else if (6 == i) {
            /**
             * back background
             */

            if (selectModleType == 0) {
                textStatus = MyApplication.getInstance().getString(R.string.no_check);
            } else if (1 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.no_check);
            } else if (2 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.no_check);
            } else if (3 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.no_check);
            }

        } else if (7 == i) {

            /***
             * vib
             */

            if (selectModleType == 0) {
                // Every mode gives the same modele_cose text for this row.
                textStatus = MyApplication.getInstance().getString(R.string.modele_cose);
            } else if (1 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.modele_cose);
            } else if (2 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.modele_cose);
            } else if (3 == selectModleType) {
                textStatus = MyApplication.getInstance().getString(R.string.modele_cose);
            }
        }
        return textStatus;
    }


    @Override
    public void onClick(View v) {
        /**
         * 关闭
         */
        int id = v.getId();
        if (id == R.id.closeview) {
            dismiss();
        }

        /**
         * 提交
         */
        else if (id == R.id.alp_modle) {
            try {

                if (mModleTypeEntity!=null)
                {
                    // The mode is saved before anything is applied. If setAllData then throws, the
                    // mode stays stored even though only some settings took effect.
                    BratterSharedPreferences.getSharedPreferencesData().saveModeDataForType(selectModleType);
                    /**
                     * 设置所有
                     */
                    setAllData();
                    // A setting that could not be applied skips this toast and the callback.
                    Toast.makeText(MyApplication.getInstance(), R.string.setting_over, Toast.LENGTH_SHORT).show();
                    if (mISettingOver != null)
                        mISettingOver.dialogSetDataOver();
                }
                dismiss();

            } catch (Exception e) {
                // Any failure in saving, applying or notifying still closes the dialog.
                dismiss();
            }
        }
    }


    /**
     * Applies brightness, screen-off time and radio state from mModleTypeEntity. Any exception
     * stops the remaining steps and goes on to the caller.
     */
    private void setAllData() {
        /**
         * 修改亮度
         */
        if (mModleTypeEntity.screenAutoScreen)
            ScreenTools.setScreenAutoModle();
        else {
            // A brightness of 0 is never sent. With manual brightness, only the 67 or 56 written
            // for modes 1 and 2 reaches ScreenTools.
            if (mModleTypeEntity.screenBrightness > 0)
                ScreenTools.setScreenManualMode(mModleTypeEntity.screenBrightness);
        }

        /**
         * 设置灭屏时长
         */
        if (mModleTypeEntity.closeScreenTime > 0) {
            // Receives the milliseconds set in checkOpenStatus. For example, mode 1 sends 15000.
            ScreenTools.setScreenOffTime(mModleTypeEntity.closeScreenTime);
        }

        /**
         * 关闭wifi和蓝牙，以及三级信号问题，一概
         */
        if (mModleTypeEntity.isNeedCloseWifiOrBluetooth) {
            // Bluetooth is closed first. An exception there skips closing Wi-Fi.
            OpenCloseDo.getInstance().closeBluetooth();
            OpenCloseDo.getInstance().closeWifi();
        }
    }


    /**
     * Row clicks have no effect. Rows are display-only.
     */
    @Override
    public void recycleItemClick(int position) {

    }
}
