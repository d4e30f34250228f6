/*
 * Shows the reader's extra settings screen: one checkbox row per entry of a string array, each
 * tied to a ReadConfig flag, plus a radio group that picks the screen-off timeout.
 * initSettingItems builds the rows after the layout is set and bound, and each toggle writes
 * straight to ReadConfig. Leaving by the back icon or the back key posts Markers.Slot, Ref and Box
 * on the default EventBus. A timeout change posts Markers.Offset with the new value. launch starts
 * the screen from the application object, not from an Activity.
 */
package com.telsario.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.reader.R;
import com.telsario.reader.ReaderApp;
import com.telsario.reader.marker.Markers;
import com.telsario.reader.util.ReadConfig;

import org.greenrobot.eventbus.EventBus;

public class MoreActivity extends Activity {

    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.rgScreen)
    RadioGroup rgScreen;


    @BindView(R.id.ivBack)
    ImageView mIvBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the window draws behind transparent status and navigation bars with a
        // stable fullscreen layout. KitKat only offers the translucent status flag, which is OR-ed
        // into the existing window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //去除半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //view不根据系统窗口来调整自己的布局
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        setContentView(R.layout.activity_read_more);

        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout, and initSettingItems then uses them.
        ButterKnife.bind(this);
        initSettingItems();

    }


    private void initSettingItems() {
        String[] items = getResources().getStringArray(R.array.readmore_array);
        for (int i = 0; i < items.length; i++) {
            // The row index i links the array entry to its setting: 0 auto order, 1 volume read, 2
            // left read, 3 battery percent, 4 page progress. Indexes past 4 show unchecked and
            // change nothing.
            View item = LayoutInflater.from(this).inflate(R.layout.inc_item_text_cb, null);
            ((TextView) item.findViewById(R.id.tvText)).setText(items[i]);
            final CheckBox cb = (CheckBox) item.findViewById(R.id.ivIcon);
            // The index is stored as the tag so the shared listener code can tell which setting
            // this checkbox controls.
            cb.setTag(i);
            boolean isChecked = false;
            if (i == 0) {
                isChecked = ReadConfig.getInstance().isAutoOrder();
            } else if (i == 1) {
                isChecked = ReadConfig.getInstance().isVolumeRead();
            } else if (i == 2) {
                isChecked = ReadConfig.getInstance().isLeftRead();
            } else if (i == 3) {
                isChecked = ReadConfig.getInstance().isBatteryShowPercent();
            } else if (i == 4) {
                isChecked = ReadConfig.getInstance().isProgressShowPage();
            }
            // The saved state is applied before the listener is attached, so restoring it writes
            // nothing back.
            cb.setChecked(isChecked);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                    switch ((int) b.getTag()) {
                        case 0:
                            ReadConfig.getInstance().setAutoOrder(isChecked);
                            break;
                        case 1:
                            ReadConfig.getInstance().setVolumeRead(isChecked);
                            break;
                        case 2:
                            ReadConfig.getInstance().setLeftRead(isChecked);
                            break;
                        case 3:
                            ReadConfig.getInstance().setBatteryShowPercent(isChecked);
                            break;
                        case 4:
                            ReadConfig.getInstance().setProgressShowPage(isChecked);
                            break;
                    }
                }
            });
            mContainer.addView(item);
        }
        // Posts the same three events as the back key before closing.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Markers.Slot());
                EventBus.getDefault().post(new Markers.Ref());
                EventBus.getDefault().post(new Markers.Box());

                finish();
            }
        });
        long screenTime = ReadConfig.getInstance().getScreenOutTime();
        // Stored values are in milliseconds, with -2 meaning always on. 15 * 60 * 1000 = 900000
        // selects rb15 and 5 * 60 * 1000 = 300000 selects rb5; any other value, -1 included, falls
        // back to rbSystem.
        if (screenTime == -2) {
            rgScreen.check(R.id.rbAlways);
        } else if (screenTime == 15 * 60 * 1000) {
            rgScreen.check(R.id.rb15);
        } else if (screenTime == 5 * 60 * 1000) {
            rgScreen.check(R.id.rb5);
        } else {
            rgScreen.check(R.id.rbSystem);
        }
        // Attached after the initial check, so restoring the saved choice neither saves it nor
        // posts Markers.Offset.
        rgScreen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id not listed below keeps the default of -1, the same value as
                // rbSystem.
                long time = -1;
                if (checkedId == R.id.rbSystem) {
                    time = -1;
                } else if (checkedId == R.id.rb15) {
                    time = 15 * 60 * 1000;
                } else if (checkedId == R.id.rb5) {
                    time = 5 * 60 * 1000;
                } else if (checkedId == R.id.rbAlways) {
                    time = -2;
                }
                ReadConfig.getInstance().setScreenOutTime(time);
                EventBus.getDefault().post(new Markers.Offset(time));

            }
        });

    }

    /**
     * Starting an Activity from the application context needs FLAG_ACTIVITY_NEW_TASK, because
     * there is no calling Activity task to join.
     */
    public static void launch() {
        Intent intent = new Intent(ReaderApp.instance, MoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ReaderApp.instance.startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The events are posted on key down, and then the normal back handling carries on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new Markers.Slot());
            EventBus.getDefault().post(new Markers.Ref());
            EventBus.getDefault().post(new Markers.Box());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
