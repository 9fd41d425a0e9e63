/*
 * Application subclass that sets up app-wide services once per process. onCreate initialises
 * DbCfgUtil, Fresco with an OkHttp-backed image pipeline, an xUtils DbUtils database, sound
 * playback, Bugly crash reporting, the city-choice data and, last, the BLE manager. The instance
 * is kept in a static field so getInstance and the static getters work from anywhere. It also
 * holds app-wide state: the sound switch, the close flag, a lazily built OkHttp wrapper and a
 * static FunctionBean.
 */
package com.selviro.mmkpad.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.OkHttpClient;
import com.tencent.bugly.crashreport.CrashReport;
import com.selviro.blue.BleConfig;
import com.selviro.blue.BleManage;
import com.selviro.blue.bean.NotifyUUIDBean;
import com.selviro.blue.imp.SingleBleDriver;
import com.selviro.mmkpad.cityChoice.CityChoiceHelper;
import com.selviro.mmkpad.db.bean.blebean.FunctionBean;
import com.selviro.mmkpad.liteOrm.DbCfgUtil;
import com.selviro.mmkpad.net.http.OkHttp;
import com.selviro.mmkpad.util.SoundPlayUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    /**
     * Set in the constructor and again in onCreate, so getInstance returns non-null once the
     * process has created the Application.
     */
    private static MyApp instance;
    private OkHttp mHttp;
    public static DbUtils mDbUtils;

    /**
     * True by default; changed only through setSoundSwitch.
     */
    private boolean soundSwitch = true;
    private static FunctionBean functionBean;

    public MyApp() {
        instance = this;
    }

    public boolean getSoundSwitch() {
        return  soundSwitch;
    }

    public void setSoundSwitch(boolean soundSwitch) {
        this.soundSwitch = soundSwitch;
    }

    /**
     * False until setCanClose is called.
     */
    private boolean canClose = false;

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public boolean getCanClose() {
        return canClose;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DbCfgUtil.getDbCfgUtil().init(this);
        instance = this;
        LogUtils.customTagPrefix = "TAG";

        initOKFresco();

        mDbUtils = DbUtils.create(this);
        // Turns on debug mode for the xUtils database.
        mDbUtils.configDebug(true);

        //初始化音频
        SoundPlayUtils.init(this);
        //bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        //初始化城市选择的数据库
        CityChoiceHelper.getInstance().initData(this);

        // BLE is initialised last, after the database, sound and crash reporting are set up.
        initBle();
    }


    private void initBle() {
        BleConfig bleConfig = new BleConfig();
        // The service, notify and write characteristics share one UUID pattern; the single notify
        // entry below pairs the same service and notify UUIDs set here.
        bleConfig.SERVICE_UUID1 = "CDEACB80-5235-4C07-8846-93A37EE6B86D";  //服务号
        bleConfig.CHA_NOTIFY = "CDEACB81-5235-4C07-8846-93A37EE6B86D";   // 通知特征值
        bleConfig.CHA_WRITE = "CDEACB82-5235-4C07-8846-93A37EE6B86D";  // 发送特征值

        List<NotifyUUIDBean> notifyList = new ArrayList<>();
        notifyList.add(new NotifyUUIDBean("CDEACB80-5235-4C07-8846-93A37EE6B86D", "CDEACB81-5235-4C07-8846-93A37EE6B86D"));
        bleConfig.setNotifyList(notifyList);
        bleConfig.setFileInfo(false, "selviro", "selviro_mmk");
        bleConfig.setBleLog(true, "selviro_mmk:");
        bleConfig.setScanBleLog(true);

        BleManage.getInstance().init(this, bleConfig);
    }

    public static SingleBleDriver getDriver() {
        return BleManage.getInstance().getMySingleDriver();
    }


    public OkHttp getHttp() {
        // Created on first call and reused afterwards, so every caller shares one OkHttp wrapper.
        if (mHttp == null) {
            mHttp = new OkHttp(this);
        }
        return mHttp;
    }


    // 初始化Fresco
    private void initOKFresco() {

        ProgressiveJpegConfig progressiveJpegConfig = new ProgressiveJpegConfig() {
            @Override
            public int getNextScanNumberToDecode(int scanNumber) {
                // Decodes every second scan: after scan 1 comes 3, then 5.
                return scanNumber + 2;
            }

            @Override
            public QualityInfo getQualityInfo(int scanNumber) {
                // A scan numbered 5 or above is reported good enough, so in the 1, 3, 5 sequence
                // the third decoded pass is the first marked good.
                boolean isGoodEnough = (scanNumber >= 5);
                return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false);
            }
        };

        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(MyApp.this,
                new OkHttpClient())
                .setProgressiveJpegConfig(progressiveJpegConfig)
                .build();

        Fresco.initialize(MyApp.this, config);
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * 关闭app里的log显示
     */
    private void closeLog() {
        // Switches off every LogUtils level: d, e, v, i and w.
        LogUtils.allowD = false;
        LogUtils.allowE = false;
        LogUtils.allowV = false;
        LogUtils.allowI = false;
        LogUtils.allowW = false;
    }

    public static DbUtils getDbUtils() {
        return mDbUtils;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, before onCreate loads classes that may
        // sit in a secondary dex.
        MultiDex.install(this);
    }

    public static FunctionBean getFunctionBean() {
        return functionBean;
    }

    public static void setFunctionBean(FunctionBean functionBean) {
        MyApp.functionBean = functionBean;
    }

    public static boolean isDebug() {
        // Always returns true.
        return true;
    }
}
