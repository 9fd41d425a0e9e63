/*
 * Shared setup for device and treatment tests. single writes one patient and one therapist
 * directly into the local database, chooses the single version, then selects them with pick. net
 * logs the institution in and makes a member current through member and login. Those call the
 * app's HTTP client directly and wait for each reply with settle. connect, tab and page then move
 * around the home page.
 */
package com.selviro.mmkpad.ui.main;

import androidx.viewpager.widget.ViewPager;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.enumtype.DeviceType;
import com.selviro.mmkpad.liteOrm.entity.PaitentEntity;
import com.selviro.mmkpad.liteOrm.entity.RehabilitationEntity;
import com.selviro.mmkpad.liteOrm.util.PaitentServiceImp;
import com.selviro.mmkpad.liteOrm.util.RehabilitationServiceImp;
import com.selviro.mmkpad.net.DataMessageDTO;
import com.selviro.mmkpad.net.dto.LoginUsrInfo;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.stub.phone.Phone;
import com.selviro.stub.server.ServerStandIn;


import q.rorbin.verticaltablayout.VerticalTabLayout;

/** 设备与治疗页测试共用的几步。 */
public final class DeviceSteps {

    /** 新装的应用：清掉同一 JVM 里上一个测试留下的设置，再开机。 */
    public static Phone boot() {
        SPHelper.clear();
        return Phone.boot();
    }

    /** 单机版：存一个患者和一位康复师，在患者页选她进入主页。 */
    public static Phone single(String mobile, String name) {
        Phone phone = boot();
        // The patient is saved before the version tap so that the search in pick can find her.
        PaitentServiceImp.getInstance().save(new PaitentEntity("2024-01-01 10:00:00", null, mobile, name, "123456", "", "MEMBER",
                "北京市", "NORMAL", null, "1", "2024-02-01", "顺产", "", "无", null, null));
        // The therapist mobile is 139 followed by the patient mobile from its fourth character on,
        // so the patient mobile needs at least three characters.
        RehabilitationServiceImp.getInstance().save(new RehabilitationEntity("139" + mobile.substring(3), "康复师"));
        phone.tap("btn_single_version");
        pick(phone, name);
        return phone;
    }

    /** 单机版患者页：搜到这位患者，选康复师进入主页（再次开机时也从这里）。 */
    public static void pick(Phone phone, String name) {
        phone.type("et_search_content", name);
        phone.tap("tv_search");
        // Taps the first ll_item, so the search must leave this patient first.
        phone.tap("ll_item");
        phone.tap("rl_select_rehabilitation");
        phone.tap("tv_confirm");
    }

    /**
     * 网络版：机构登录、跳过患者进入主页，再像注册页那样以验证码登录患者（存入 memberInfo）；
     * 之后第一次打开的标签（1 腹部、2 盆底）按这位患者向服务器取数据。
     */
    public static Phone net(String mobile) {
        Phone phone = boot();
        phone.tap("btn_net_version");
        phone.type("et_phone", "13800000000");
        phone.type("et_new_pswd", "12345678");
        phone.tap("btn_login");
        member(phone, mobile);
        return phone;
    }

    /** 网络版患者页（再次开机时机构已登录，直接到这里）：跳过，再以验证码登录这位患者。 */
    public static void member(Phone phone, String mobile) {
        phone.tap("right_skip");
        login(phone, mobile);
    }

    /** 网络版：像注册页那样以验证码登录这位患者，作为当前患者（存入 memberInfo）。 */
    public static void login(Phone phone, String mobile) {
        // The top activity must be a BaseActivity, here the home page reached through right_skip,
        // to give access to its HTTP client.
        BaseActivity main = (BaseActivity) phone.top();
        // The reply to the code request is ignored; settle lets the request finish so the code can
        // be read back.
        main.getHttp().loginVcode(mobile, new RequestListener<DataMessageDTO>(false) {
            @Override
            public void onSuccess(DataMessageDTO dto) {
            }
        });
        phone.settle();
        // The code passed is the latest one issued for this mobile, which exists only after the
        // request above has settled.
        main.getHttp().otpLogin("mmk", "test", mobile, ServerStandIn.lastCode(mobile), DeviceType.APP,
                new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                    @Override
                    public void onSuccess(DataMessageDTO<LoginUsrInfo> dto) {
                        // The login data is converted by replacePaitentBean and stored under
                        // memberInfo, the key the home tabs use to fetch this patient's data.
                        SPHelper.getInstance().putBean("memberInfo", LoginUsrInfo.replacePaitentBean(dto.getData()));
                    }
                });
        phone.settle();
    }

    /** 主页的连接按钮 → 设备列表：等扫描，点设备连接，关闭列表回到主页。 */
    public static void connect(Phone phone) {
        phone.tap("connect");
        phone.pass(2500);
        phone.tap("ll_root");
        phone.pass(500);
        phone.tap("cancel");
    }

    /** 主页左侧第 i 个标签（0 胸部、1 腹部、2 盆底…）；方案页在下一帧布局时才建出来。 */
    public static void tab(Phone phone, int i) {
        ((VerticalTabLayout) phone.top().findViewById(R.id.navigation_tab_layout)).getChildAt(i).performClick();
        // 100 ms lets the next layout pass build the plan pages.
        phone.pass(100);
    }

    /** 当前标签里翻到第 page 个方案页（方案页的标签条没有 id）。 */
    public static void page(Phone phone, int page) {
        ((ViewPager) phone.find("view_pager", 0)).setCurrentItem(page, false);
        phone.settle();
    }
}
