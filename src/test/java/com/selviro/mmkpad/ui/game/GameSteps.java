/*
 * Helpers shared by the game tests. enter reaches the training tab with a device connected, and
 * record seeds server games. open, inflateAndStart, playUntilScore, timeLeft and playToEnd move
 * through one game in that order. The game's own thread runs on real time while device readings
 * follow the main thread's virtual clock, so each wait loop both advances virtual time and sleeps.
 * leave finishes the page so that thread ends.
 */
package com.selviro.mmkpad.ui.game;

import android.view.View;
import android.widget.TextView;

import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.AddGameRecordDTO;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.main.DeviceSteps;
import com.selviro.stub.phone.Phone;


import java.lang.reflect.Field;

/** 游戏测试共用的几步（配合 Phone 的 SurfaceShadow：游戏线程按真实时间跑，设备读数按主线程的虚拟时间来）。 */
final class GameSteps {

    /** 单机版/网络版进主页、连上设备，停在“盆底训练”页。 */
    static Phone enter(boolean single, String mobile) {
        // The patient name uses the mobile from index 7 on, so 13912200003 gives "游戏2003".
        Phone phone = single ? DeviceSteps.single(mobile, "游戏" + mobile.substring(7)) : DeviceSteps.net(mobile);
        DeviceSteps.connect(phone);
        DeviceSteps.tab(phone, 3);
        return phone;
    }

    /** 网络版：当前患者在服务器上记一局（本季度）。 */
    static void record(Phone phone, int gameType, int score) {
        BaseActivity a = (BaseActivity) phone.top();
        // The duration "402" is seconds, 6 min 42 s, the length of one round. The record goes to
        // the patient getUserId_2 returns.
        a.getHttp().addGameRecord(gameType, score, "402", "remark", a.getUserId_2(), new RequestListener<BaseDataDTO<AddGameRecordDTO>>() {
            @Override
            public void onSuccess(BaseDataDTO<AddGameRecordDTO> dto) {
            }
        });
        // settle lets the request reach the server before the caller continues.
        phone.settle();
    }

    /** 点游戏入口（rl_shark_tm / rl_bear_tm）；剩余次数还没读到时页面约 1.5 秒后才打开。 */
    static void open(Phone phone, String tile) {
        phone.tap(tile);
        phone.pass(2000);
    }

    /** 在游戏页：关掉“请先充气”，充气 15 秒，关掉开始提示，点开始。 */
    static void inflateAndStart(Phone phone, String game) {
        phone.tap("back");
        phone.tap("iv_" + game + "_inflate");
        phone.pass(16000);
        phone.tap("back");
        phone.tap(game + "_pause");
    }

    /** 边玩边等：主线程的虚拟时间与游戏线程的真实时间一同前进，直到得分（最多 maxSeconds 秒）。 */
    static int playUntilScore(Phone phone, int maxSeconds) throws InterruptedException {
        // Five 200 ms steps per second, so 40 gives at most 200 steps. The loop stops as soon as
        // the score is non-zero.
        for (int t = 0; t < maxSeconds * 5 && score(phone) == 0; t++) {
            phone.pass(200);
            Thread.sleep(200);
        }
        return score(phone);
    }

    static int score(Phone phone) {
        // Throws NumberFormatException if the label is not a plain integer.
        return Integer.parseInt(text(phone, "score_now"));
    }

    /** 跳过游戏时钟：让剩余时间只有 leftMs（一局 6 分 42 秒，测试不等那么久；游戏线程照常数完）。 */
    static void timeLeft(Phone phone, long leftMs) throws Exception {
        View game = phone.top().findViewById(com.selviro.mmkpad.R.id.mmk_game);
        // getDeclaredField only finds a field declared on the game view's own class, not an
        // inherited one.
        Field f = game.getClass().getDeclaredField("lastTime");
        f.setAccessible(true);
        f.setLong(game, leftMs);
    }

    /** 等游戏线程把这一局数完（结束后在主线程上弹出得分框）。 */
    static void playToEnd(Phone phone, String dialogId) throws InterruptedException {
        // Waits at most 50 × 200 ms, 10 s, and returns quietly if the dialog never appears. The
        // caller's next find then fails.
        for (int t = 0; t < 50 && phone.findAll(dialogId).isEmpty(); t++) {
            phone.pass(200);
            Thread.sleep(200);
        }
    }

    static String text(Phone phone, String id) {
        return ((TextView) phone.find(id, 0)).getText().toString();
    }

    /** 关掉游戏页，让它的绘制线程随 surface 销毁而结束。 */
    static void leave(Phone phone) {
        // top() can be null if no activity is showing, for example after a test fails early.
        if (phone.top() != null) {
            phone.top().finish();
            phone.settle();
        }
    }
}
