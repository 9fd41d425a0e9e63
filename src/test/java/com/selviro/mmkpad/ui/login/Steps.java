/*
 * Shared steps for the login and patient tests, all built on the Phone driver. boot clears
 * SPHelper before starting, and every other flow starts from a booted phone. netLogin signs in
 * with the fixed institution account, registerSingle fills the register page through pickAll, and
 * openTherapists reaches therapist management from the patient list. The text lookups cast found
 * views to TextView, and tapText searches the view tree by label.
 */
package com.selviro.mmkpad.ui.login;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selviro.mmkpad.util.SPHelper;
import com.selviro.stub.phone.Phone;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 本组测试共用的几步操作。 */
public class Steps {

    /** 新装的应用：清掉同一 JVM 里上一个测试留下的设置，再开机。 */
    public static Phone boot() {
        // Order matters: clearing after boot would let the app read old settings at startup.
        SPHelper.clear();
        return Phone.boot();
    }

    /** 选联网版，以种子机构账号登录，停在患者列表。 */
    public static Phone netLogin() {
        Phone phone = boot();
        phone.tap("btn_net_version");
        phone.type("et_phone", "13800000000");
        phone.type("et_new_pswd", "12345678");
        phone.tap("btn_login");
        return phone;
    }

    /** 点文字为 text 的视图（对话框优先；选择器的“确定”、主页的标签都没有 id）。 */
    public static void tapText(Phone phone, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that exists but is no longer showing is ignored, and the search falls back to
        // the top activity's window.
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : phone.top().getWindow().getDecorView();
        // Throwing here makes a misspelled label fail at this step rather than at a later
        // assertion.
        if (!tapText(root, text)) {
            throw new IllegalArgumentException("对话框里没有: " + text);
        }
        phone.settle();
    }

    /**
     * Depth-first search that clicks the first shown TextView whose text matches exactly and
     * returns performClick's result. Hidden views are skipped, and children are tried in order.
     */
    private static boolean tapText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 在注册/编辑页上用选择器填城市（第一个）、年龄 16、胎数 1、预产期今天。 */
    public static void pickAll(Phone phone) {
        phone.tap("et_patient_city");
        // The city picker's confirm button has no id, so it is found by its label; the other
        // pickers use tv_confirm or tv_finish.
        tapText(phone, "确定");
        phone.tap("et_patient_age");
        phone.tap("tv_confirm");
        phone.tap("et_patient_number");
        phone.tap("tv_confirm");
        phone.tap("et_patient_time");
        phone.tap("tv_finish");
    }

    /** 单机版患者列表上注册一位患者（各选择器取默认项）。 */
    public static void registerSingle(Phone phone, String mobile, String name) {
        phone.tap("right_register");
        phone.type("et_patient_phone", mobile);
        phone.type("et_name", name);
        pickAll(phone);
        phone.tap("btn_register_and_bandle");
    }

    /** 列表上各行的姓名。 */
    public static List<String> names(Phone phone) {
        List<String> out = new ArrayList<>();
        for (View v : phone.findAll("tv_patient_name")) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /**
     * Text of the first view with this id.
     */
    public static String text(Phone phone, String id) {
        return text(phone, id, 0);
    }

    /**
     * Text of the view at index n (counting from 0) among views with this id; that view must be a
     * TextView.
     */
    public static String text(Phone phone, String id, int n) {
        return ((TextView) phone.find(id, n)).getText().toString();
    }

    /** 从患者列表“跳过”进主页，再经设置页打开康复师管理。 */
    public static void openTherapists(Phone phone) {
        phone.tap("right_skip");
        tapText(phone, "设置");
        phone.tap("rl_recover_manager");
    }

    /**
     * Opens the add dialog from the therapist list and saves the name and mobile.
     */
    public static void addTherapist(Phone phone, String name, String mobile) {
        phone.tap("right_btn");
        phone.type("et_name", name);
        phone.type("et_phone", mobile);
        phone.tap("tv_confirm");
    }

    /** 显示着的 id 视图里文字为 text 的那个的序号，没有时 -1。 */
    public static int indexOf(Phone phone, String id, String text) {
        List<View> all = phone.findAll(id);
        for (int i = 0; i < all.size(); i++) {
            if (text.equals(((TextView) all.get(i)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }
}
