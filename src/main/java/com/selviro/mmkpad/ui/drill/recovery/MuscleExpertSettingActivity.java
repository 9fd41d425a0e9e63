/*
 * Lets the user view and edit five stimulation parameters (frequency, pulse width, speed-up time,
 * run time and rest time), each shown as text with its unit. init fills the views from a
 * comma-joined "setting" extra, or from defaults picked by the "flag" extra. Tapping a row
 * rebuilds the shared option list and opens a single-choice dialog that is handed the shared
 * handler and a message code; the handler routes each message by that code to the matching
 * TextView. Save runs verify, sends a Bluetooth parameter command chosen by flag, returns the five
 * texts joined by commas as "setting", and finishes.
 */
package com.selviro.mmkpad.ui.drill.recovery;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.ble.Command;
import com.selviro.mmkpad.ble.service.WriteOrNotify;
import com.selviro.mmkpad.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MuscleExpertSettingActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.rl_frequency_setting)
    private RelativeLayout rlFrequency;
    @ViewInject(R.id.rl_pulse_width)
    private RelativeLayout rlPulseWidth;
    @ViewInject(R.id.rl_speed_up)
    private RelativeLayout rlSpeedUp;
    @ViewInject(R.id.rl_run_time)
    private RelativeLayout rlRunTime;
    @ViewInject(R.id.rl_rest_time)
    private RelativeLayout rlRestTime;
    @ViewInject(R.id.tv_treatment)
    private TextView tvTreatment;
    @ViewInject(R.id.tv_pulse_width)
    private TextView tvPulseWidth;
    @ViewInject(R.id.tv_speed_up_time)
    private TextView tvSpeed;
    @ViewInject(R.id.tv_run_time)
    private TextView tvRuntime;
    @ViewInject(R.id.tv_rest_time)
    private TextView tvRestTime;
    @ViewInject(R.id.tv_save)
    private TextView tvSave;
    /**
     * Message what codes: each picker dialog is opened with one of these, and the handler callback
     * switches on it to decide which TextView gets the chosen value.
     */
    private static final int FREQUENTLY_NUM = 0x13a;//频率
    private static final int PULSE_NUM = 0xc46;//脉宽
    private static final int SPEED_NUM = 0xc47;//加速时间
    private static final int RUN_TIME_NUM = 0xc48;//运行时间
    private static final int REST_NUM = 0xc49;//休息时间

    /**
     * One option list is shared by every picker; each row click clears and refills it before
     * opening its dialog, so a dialog shows whatever was built last.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * These five fields are filled only by verify, from the trimmed view texts, and are then read
     * by the save branch and the sendSettingCommand methods; they keep the unit, as in "10Hz" or
     * "200us".
     */
    private String hz;
    private String width;
    private String speed;
    private String runTime;
    private String restTime;
    /**
     * Taken from the "flag" extra; 1, 2 and 3 choose both the default values in init and which
     * setGreatSetting command save sends.
     */
    private Integer flag;

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.expert_setting_text);
        String setting = getIntent().getStringExtra("setting");
        Log.d("hhhh", "init: "+setting);
        // The setting string is read as five comma-joined values in the order frequency, pulse
        // width, speed-up, run and rest, which is the order save writes them; an empty part leaves
        // that view as it is.
        if (!StringUtils.isEmpty(setting)&&setting.contains(",")) {//逗号拼接
            String[] s = setting.split(",");
            if (!StringUtils.isEmpty(s[0])) {
                tvTreatment.setText(s[0]);
            }
            if (!StringUtils.isEmpty(s[1])) {
                tvPulseWidth.setText(s[1]);
            }
            if (!StringUtils.isEmpty(s[2])) {
                tvSpeed.setText(s[2]);
            }
            if (!StringUtils.isEmpty(s[3])) {
                tvRuntime.setText(s[3]);
            }
            if (!StringUtils.isEmpty(s[4])) {
                tvRestTime.setText(s[4]);
            }


        }
        // Any value other than 1, 2 or 3, including the -1 default, matches no case, so no
        // defaults are filled in here.
        flag = getIntent().getIntExtra("flag", -1);
        switch (flag) {
            case 1:
                // Defaults apply only when no setting was passed; the three modes share 200us and
                // 5s for the three times and differ only in frequency: 10, 20 or 30 Hz.
                if (StringUtils.isEmpty(setting)) {
                    tvTreatment.setText("10Hz");
                    tvPulseWidth.setText("200us");
                    tvSpeed.setText("5s");
                    tvRuntime.setText("5s");
                    tvRestTime.setText("5s");
                }
                break;
            case 2:
                if (StringUtils.isEmpty(setting)) {
                    tvTreatment.setText("20Hz");
                    tvPulseWidth.setText("200us");
                    tvSpeed.setText("5s");
                    tvRuntime.setText("5s");
                    tvRestTime.setText("5s");
                }
                break;
            case 3:
                if (StringUtils.isEmpty(setting)) {
                    tvTreatment.setText("30Hz");
                    tvPulseWidth.setText("200us");
                    tvSpeed.setText("5s");
                    tvRuntime.setText("5s");
                    tvRestTime.setText("5s");
                }
                break;
        }
    }

    /**
     * Writes the mode command at once and the preset command 500 ms later through the handler, so
     * the two writes are spaced apart rather than sent back to back.
     */
    private void startCommand_1() {
        WriteOrNotify.writeData(Command.PDJKF.PDJKFCommand);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                WriteOrNotify.writeData(Command.PDJKF.SELFSETTING1);

            }
        }, 500);

    }

    private void startCommand_2() {
        WriteOrNotify.writeData(Command.PDJKF.PDJKFCommand);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WriteOrNotify.writeData(Command.PDJKF.SELFSETTING2);
            }
        }, 500);
    }

    private void startCommand_3() {
        WriteOrNotify.writeData(Command.PDJKF.PDJKFCommand);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WriteOrNotify.writeData(Command.PDJKF.SELFSETTING3);
            }
        }, 500);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_muscle_expert_setting;
    }

    @OnClick({R.id.rl_frequency_setting, R.id.rl_pulse_width, R.id.rl_speed_up, R.id.rl_run_time, R.id.rl_rest_time, R.id.tv_save})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_frequency_setting://频率赋值 2-100hz
                strings.clear();
                // Frequency choices run from "2" to "100", which gives 99 entries.
                for (int i = 2; i <= 100; i++) {
                    strings.add(i + "");
                }
                DialogUtils.showSingleDialog(this, "Hz", FREQUENTLY_NUM, handler, strings);
                break;
            case R.id.rl_pulse_width:
                strings.clear();
                // Pulse width choices are i times 10, so i from 5 to 45 gives "50" to "450" in
                // steps of 10, which is 41 entries.
                for (int i = 5; i <= 45; i++) {
                    strings.add(i * 10 + "");
                }
                DialogUtils.showSingleDialog(this, "us", PULSE_NUM, handler, strings);
                break;
            case R.id.rl_speed_up://加速时间
                strings.clear();
                for (int i = 3; i <= 99; i++) {
                    // Speed-up choices are i tenths of a second: i = 3 gives "0.3" and i = 99
                    // gives "9.9". Formatting with one decimal also hides binary rounding such as
                    // 3 * 0.1 = 0.30000000000000004, and Locale.US keeps the decimal point a dot
                    // for the later Float parse.
                    double s = i * 0.1;
                    strings.add(String.format(Locale.US, "%.1f", s));
                }
                DialogUtils.showSingleDialog(this, "s", SPEED_NUM, handler, strings);
                break;
            case R.id.rl_run_time:
                strings.clear();
                // Run and rest time choices both run from "2" to "99".
                for (int i = 2; i <= 99; i++) {
                    strings.add(i + "");
                }
                DialogUtils.showSingleDialog(this, "s", RUN_TIME_NUM, handler, strings);
                break;
            case R.id.rl_rest_time:
                strings.clear();
                for (int i = 2; i <= 99; i++) {
                    strings.add(i + "");
                }
                DialogUtils.showSingleDialog(this, "s", REST_NUM, handler, strings);
                break;
            case R.id.tv_save:
                // verify has to run first, because it is what copies the view texts into the
                // fields used below. If the command build throws, the exception is caught inside
                // sendSettingCommand, so the result is still returned and the screen still closes.
                if (verify()) {
                    switch (flag) {
                        case 1:
                            sendSettingCommand_1();
                            break;
                        case 2:
                            sendSettingCommand_2();
                            break;
                        case 3:
                            sendSettingCommand_3();
                            break;
                    }


                    // The values are joined in the same order init splits them, so passing this
                    // back in as "setting" restores every view.
                    String allSetting = hz+","+width+","+speed+","+runTime+","+restTime;
                    Intent intent = new Intent();
                    intent.putExtra("setting", allSetting);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    private void sendSettingCommand_1() {
        try {
            // Each unit is stripped by splitting at its first letter: "10Hz" gives 10, "200us"
            // gives 200, "0.5s" gives 0.5f and "5s" gives 5. Text without a unit is passed through
            // whole, and any parse failure lands in the catch below, in which case nothing is
            // written.
            byte[] bytes = Command.PDJKF.setGreatSetting1(Integer.valueOf(hz.split("H")[0]), Integer.valueOf(width.split("u")[0]), Float.valueOf(speed.split("s")[0]), Integer.valueOf(runTime.split("s")[0]), Integer.valueOf(restTime.split("s")[0]));
            LogUtils.e("测试自定义设置--" + new String(bytes));
            writeCommand(bytes,150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only while isConnected() holds; otherwise it just logs. The write runs on the handler
     * after delayMillis, so it happens after this click has returned.
     */
    private void writeCommand(byte[] data,int delayMillis) {
        if (isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean flag = WriteOrNotify.writeData(data);
                    LogUtils.e("flag" + flag);
                    // If writeData reports failure, the same bytes are written one more time at
                    // once; the result of that second attempt is not checked.
                    if (!flag) {
                        WriteOrNotify.writeData(data);

                    }
                }
            }, delayMillis);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    private void sendSettingCommand_2() {
        try {
            byte[] bytes = Command.PDJKF.setGreatSetting2(Integer.valueOf(hz.split("H")[0]), Integer.valueOf(width.split("u")[0]), Float.valueOf(speed.split("s")[0]), Integer.valueOf(runTime.split("s")[0]), Integer.valueOf(restTime.split("s")[0]));
            LogUtils.e("测试自定义设置--" + bytes);
            writeCommand(bytes, 150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendSettingCommand_3() {
        try {
            byte[] bytes = Command.PDJKF.setGreatSetting3(Integer.valueOf(hz.split("H")[0]), Integer.valueOf(width.split("u")[0]), Float.valueOf(speed.split("s")[0]), Integer.valueOf(runTime.split("s")[0]), Integer.valueOf(restTime.split("s")[0]));
            LogUtils.e("测试自定义设置--" + bytes);
            writeCommand(bytes, 150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the five trimmed texts into the fields and checks them in display order, stopping at
     * the first empty one with a toast naming that parameter. Only emptiness is checked here; the
     * numeric format is left to the parse in sendSettingCommand.
     */
    private boolean verify() {
        hz = tvTreatment.getText().toString().trim();
        width = tvPulseWidth.getText().toString().trim();
        speed = tvSpeed.getText().toString().trim();
        runTime = tvRuntime.getText().toString().trim();
        restTime = tvRestTime.getText().toString().trim();
        if (StringUtils.isEmpty(hz)) {
            ToastTool.showNormalLong(this, "频率不可为空");
            return false;
        }
        if (StringUtils.isEmpty(width)) {
            ToastTool.showNormalLong(this, "脉冲宽度不可为空");
            return false;
        }
        if (StringUtils.isEmpty(speed)) {
            ToastTool.showNormalLong(this, "加速时间不可为空");
            return false;
        }
        if (StringUtils.isEmpty(runTime)) {
            ToastTool.showNormalLong(this, "运行时间不可为空");
            return false;
        }
        if (StringUtils.isEmpty(restTime)) {
            ToastTool.showNormalLong(this, "休息时间不可为空");
            return false;
        }
        return true;
    }

    /**
     * One handler serves two roles: its callback applies dialog choices by what code, and it also
     * runs the delayed writes posted by writeCommand and the startCommand methods. Returning false
     * lets the Handler's own handleMessage run after the callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case FREQUENTLY_NUM:
                    tvTreatment.setText(msg.obj.toString());
                    break;
                case PULSE_NUM:
                    tvPulseWidth.setText(msg.obj.toString());
                    break;
                case SPEED_NUM:
                    tvSpeed.setText(msg.obj.toString());
                    break;
                case RUN_TIME_NUM:
                    tvRuntime.setText(msg.obj.toString());
                    break;
                case REST_NUM:
                    tvRestTime.setText(msg.obj.toString());
                    break;
            }
            return false;
        }
    });

}
