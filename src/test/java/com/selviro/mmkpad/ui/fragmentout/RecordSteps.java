/*
 * Static helpers shared by the records, help and settings tests. boot starts a fresh app.
 * singleMain and netMain reach the main page for a single-device or networked patient, and tab
 * switches the left navigation. pickDate drives the date dialog, and saveSingle and saveNet write
 * records the way the treatment screen does. A test normally calls boot first, then one of the
 * main-page helpers, then tab.
 */
package com.selviro.mmkpad.ui.fragmentout;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.entity.PaitentEntity;
import com.selviro.mmkpad.liteOrm.entity.RecordEntity;
import com.selviro.mmkpad.liteOrm.entity.RehabilitationEntity;
import com.selviro.mmkpad.liteOrm.util.PaitentServiceImp;
import com.selviro.mmkpad.liteOrm.util.RecordServiceImp;
import com.selviro.mmkpad.liteOrm.util.RehabilitationServiceImp;
import com.selviro.mmkpad.net.DataMessageDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.mmkpad.ui.main.DeviceSteps;
import com.selviro.stub.phone.Phone;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;

/** 记录类测试共用的几步：进入主页、切换标签、选日期、像训练页那样存记录。 */
public final class RecordSteps {

    /** 新装的应用：清掉同一 JVM 里上一个测试留下的设置，再开机。 */
    public static Phone boot() {
        SPHelper.clear();
        return Phone.boot();
    }

    /** 单机版：像注册页那样存一个患者（和一位康复师），在患者页搜到她、选康复师进入主页；返回她的 id。 */
    public static long singleMain(Phone phone, String mobile, String name) {
        // The patient is found on the patient screen by name, so names must be unique among saved
        // patients.
        PaitentServiceImp.getInstance().save(new PaitentEntity("2024-01-01 10:00:00", null, mobile, name, "123456", "", "MEMBER",
                "北京市", "NORMAL", "2024-01-01 10:00:00", "1", "2024-02-01", "顺产", "", "无", null, null));
        // The therapist's number is built from the patient's: "139", then characters 3–9 of the
        // mobile, then "9". For example 13912600001 gives 13912600009. The mobile needs at least
        // 10 characters.
        RehabilitationServiceImp.getInstance().save(new RehabilitationEntity("139" + mobile.substring(3, 10) + "9", "康复师" + name));
        phone.tap("btn_single_version");
        DeviceSteps.pick(phone, name);
        // The id is read back from the memberInfo bean that picking the patient stored.
        return SPHelper.getBean("memberInfo", PaitentBean.class).getId();
    }

    /**
     * 网络版：机构登录、跳过患者进入主页；当前患者像注册页那样由验证码登录（otpLogin）存入 memberInfo
     * （患者页的绑定与选择在患者的测试里，网络版在那里还选不到康复师）。
     */
    public static void netMain(Phone phone, String mobile) {
        phone.tap("btn_net_version");
        phone.tap("btn_login");
        DeviceSteps.member(phone, mobile);
    }

    /** 主页左侧第 i 个标签（0 起：…4 训练记录、5 使用帮助、6 设置）。 */
    public static void tab(Phone phone, int i) {
        ((VerticalTabLayout) phone.top().findViewById(R.id.navigation_tab_layout)).getChildAt(i).performClick();
        // settle lets the newly shown fragment finish loading before callers read its views.
        phone.settle();
    }

    /** 点开 id 的日期选择，在年、月、日滚轮上选好，点完成。 */
    public static void pickDate(Phone phone, String id, int year, int month, int day) {
        phone.tap(id);
        List<NumberPicker> wheels = new ArrayList<>();
        // Assumes the latest dialog is the date picker and that its NumberPickers, in depth-first
        // view order, are year, month and day.
        Dialog d = ShadowDialog.getLatestDialog();
        wheels(d.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        phone.tap("tv_finish");
    }

    /**
     * Depth-first walk that collects every NumberPicker under v in layout order.
     */
    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** 单机版：像治疗页（DrillActivity）那样存一条记录。 */
    public static void saveSingle(long memberId, String type, String ymd, String reportsData) {
        RecordEntity r = new RecordEntity();
        // Only type, date, report data and member vary. Strength 30, start time 10:20:30, use time
        // 20 and the therapist name are fixed.
        r.setMaxStrength(30);
        r.setStartTimeYMD(ymd);
        r.setStartTimeHS("10:20:30");
        r.setRecoveryUseTime(20);
        r.setRecoveryType(type);
        r.setReportsData(reportsData);
        r.setMemberId(memberId);
        r.setTherapistName("康复师");
        RecordServiceImp.getInstance().save(r);
    }

    /** 网络版：像治疗页那样经应用的 http 客户端存一条记录。 */
    public static void saveNet(Phone phone, String type, String ymd, String reportsData) {
        ((BaseActivity) phone.top()).getHttp().saveRecord(30, ymd, "10:20:30", 20, 1, 7, "模板", type, reportsData,
                new RequestListener<DataMessageDTO>(false) {
                    @Override
                    public void onSuccess(DataMessageDTO dto) {
                    }
                });
        phone.settle();
    }
}
