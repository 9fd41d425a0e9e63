/*
 * Presents three switches and an about-game entry for the bear game and reports every change
 * through the ibearSetting callback given to the constructor. init reads the saved bear settings
 * once to set the initial switch states, falls back to all on when nothing is saved, then attaches
 * the click listeners. Nothing is written here; the callback owner decides what to store.
 */
package com.selviro.mmkpad.ui.game.gamedialog.beardialog;

import android.view.View;
import android.widget.CheckBox;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseDialog;
import com.selviro.mmkpad.db.gamebean.SettingBean;
import com.selviro.mmkpad.ui.game.util.ShareePreferenceUtil;

/**
 * 熊游戏设置（鲨鱼 SettingDialog 的对应版本）：排行、音乐、音效三个开关和关于游戏。
 * 开关初值取已保存的设置（没有则全开）；改动只回调给调用方，由调用方保存。
 */
public class BearSettingDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Receives every switch change and the about-game tap; it must be non-null before any of those
     * views is clicked.
     */
    private ibearSetting setting;
    private CheckBox cbRank;
    private CheckBox cbMusic;
    private CheckBox cbMusicEffect;

    public BearSettingDialog(BaseActivity context, ibearSetting setting) {
        super(context);
        this.setting = setting;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_bear_setting;
    }

    @Override
    protected void init() {
        cbRank = findViewById(R.id.cb_rank);
        cbMusic = findViewById(R.id.cb_music);
        cbMusicEffect = findViewById(R.id.cb_music_effect);
        // A null result means no setting has been saved yet.
        SettingBean settingBean = ShareePreferenceUtil.readMyBearSetting(context);
        if (settingBean == null) {
            settingBean = new SettingBean(true, true, true);
        }
        cbRank.setChecked(settingBean.getRankOpen());
        cbMusic.setChecked(settingBean.getMusicOpen());
        cbMusicEffect.setChecked(settingBean.getSoundOpen());
        // Click listeners fire only on taps, and a CheckBox has already toggled by the time
        // onClick runs, so isChecked gives the new state.
        cbRank.setOnClickListener(this);
        cbMusic.setOnClickListener(this);
        cbMusicEffect.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_about_game).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.cb_rank:
                setting.bearRank(cbRank.isChecked());
                break;
            case R.id.cb_music:
                setting.bearMusic(cbMusic.isChecked());
                break;
            case R.id.cb_music_effect:
                setting.bearMusicEffect(cbMusicEffect.isChecked());
                break;
            case R.id.ll_about_game:
                // Leaves the dialog open; the callback decides what to show.
                setting.aboutGame();
                break;
        }
    }

    /**
     * Implemented by the caller; each switch method receives that switch's state after the tap.
     */
    public interface ibearSetting {
        void bearRank(Boolean open);

        void bearMusicEffect(Boolean open);

        void bearMusic(Boolean open);

        void aboutGame();
    }
}
