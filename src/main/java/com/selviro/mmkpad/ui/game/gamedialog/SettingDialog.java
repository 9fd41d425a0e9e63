/*
 * Shows a settings dialog with three toggles (rank, music and sound effect) and an about entry,
 * and keeps the toggles in step with stored settings. When init runs, setStetting loads the saved
 * SettingBean and copies it into the checkboxes, using all-on defaults when nothing is stored.
 * Each toggle click then passes the new checked state to the ISharkSetting callback, writes it
 * into the same settingBean and saves the whole bean. The click handler therefore depends on
 * setStetting having run first, because only setStetting creates settingBean.
 */
package com.selviro.mmkpad.ui.game.gamedialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseDialog;
import com.selviro.mmkpad.db.gamebean.SettingBean;
import com.selviro.mmkpad.ui.game.util.ShareePreferenceUtil;

public class SettingDialog extends BaseDialog {

    private static final String TAG = "SettingDialog";
    /**
     * Receives each toggle's new state and the about request; only the two-argument constructor
     * sets it.
     */
    private ISharkSetting iSharkSetting;

    public SettingDialog(Context context) {
        super(context, R.style.SelfDialog);
    }

    public SettingDialog(Context context, ISharkSetting iSharkSetting) {
        super(context, R.style.SelfDialog);
        this.iSharkSetting = iSharkSetting;
    }

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.game_shark_rank)
    CheckBox gameSharkRank;
    @BindView(R.id.game_shark_music)
    CheckBox gameSharkMusic;
    @BindView(R.id.game_shark_music_effect)
    CheckBox gameSharkMusicEffect;
    @BindView(R.id.game_about_game)
    LinearLayout gameAboutGame;

    @Override
    protected void init() {
        setStetting();
    }

    /**
     * Shared between setStetting, which creates it, and onViewClicked, which changes one flag per
     * click and saves the whole bean.
     */
    SettingBean settingBean;

    /**
     * If nothing has been saved, the defaults of true, true, true leave every box checked, so a
     * first run starts with rank, music and sound all on.
     */
    public void setStetting() {
        settingBean = ShareePreferenceUtil.readMySharkSetting(getContext());
        if (settingBean == null) {
            settingBean = new SettingBean(true, true, true);
        }


        gameSharkRank.setChecked(settingBean.getRankOpen());
        gameSharkMusic.setChecked(settingBean.getMusicOpen());
        gameSharkMusicEffect.setChecked(settingBean.getSoundOpen());

    }


    @OnClick({R.id.back, R.id.game_shark_music, R.id.game_shark_music_effect, R.id.game_shark_rank, R.id.game_about_game})
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.game_shark_music:
                iSharkSetting.sharkMusic(gameSharkMusic.isChecked());
                settingBean.setMusicOpen(gameSharkMusic.isChecked());
                ShareePreferenceUtil.saveMySharkSetting(getContext(), settingBean);
                break;
            case R.id.game_shark_music_effect:
                iSharkSetting.sharkMusicEffect(gameSharkMusicEffect.isChecked());
                settingBean.setSoundOpen(gameSharkMusicEffect.isChecked());
                ShareePreferenceUtil.saveMySharkSetting(getContext(), settingBean);
                break;

            case R.id.game_shark_rank:
                isRecordRank(gameSharkRank.isChecked());
                iSharkSetting.sharkRank(gameSharkRank.isChecked());
                settingBean.setRankOpen(gameSharkRank.isChecked());
                ShareePreferenceUtil.saveMySharkSetting(getContext(), settingBean);
                break;

            // The callback runs before dismiss, so it sees the dialog while it is still showing.
            case R.id.game_about_game:
                iSharkSetting.aboutGame();
                dismiss();
                break;

        }
    }

    public void isRecordRank(boolean b) {

    }


    @Override
    protected int setLayoutId() {
        return R.layout.game_shark_setting_part;
    }


    /**
     * Each Boolean argument is the new checked state of the matching checkbox, whatever its
     * parameter name.
     */
    public interface ISharkSetting {

        void sharkMusic(Boolean recordRank);

        void sharkMusicEffect(Boolean shark);

        void sharkRank(Boolean shark);

        void aboutGame();
    }
}
