/*
 * Keeps one process-wide looping background track and one short sound effect behind static
 * methods, so any screen can play them without holding a player. init must run before the other
 * calls, because they use music and soundPool directly. Playback depends on two in-memory
 * switches, musicSt and soundSt, together with the open flags of a SettingBean. When the
 * SettingBean is null, playback happens regardless of any flag.
 */
package com.selviro.mmkpad.ui.game.gamedialog.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.db.gamebean.SettingBean;

public class SoundPlayer {

    private static MediaPlayer music;
    private static SoundPool soundPool;
    private static Integer soundId;
    private static boolean musicSt=true;
    private static boolean soundSt=true;
    private static Context context;


    public static void init(Context context){
        SoundPlayer.context=context;
        initMusic();
        initSound();
    }

    private static void initSound() {
        // Allows at most two effect streams at once.
        if(soundPool!=null){
            // Releasing the previous pool first lets init be called again without keeping the old
            // pool and its loaded sound alive.
            soundPool.release();
        }
        soundPool=new SoundPool(2,AudioManager.STREAM_MUSIC,0);
        soundId=soundPool.load(context,R.raw.music_effect,1);
    }

    private static void initMusic() {
        music=MediaPlayer.create(context,R.raw.game_bg_music);
        music.setLooping(true);
    }


    public static void pauseMusic(){
        if(music.isPlaying()){
            music.pause();
        }
    }

    public static void startMusic(SettingBean settingBean){
        if(settingBean==null){
            music.start();
            return;
        }
        // Music starts only when both the in-memory switch and the saved setting are on.
        if(musicSt&&settingBean.getMusicOpen()){
            music.start();
        }
    }
    public  static void destroy(){
        if(music!=null){
            music.release();
        }
        if(soundPool!=null){
            soundPool.release();
        }
    }

    public static boolean isMusicSt() {
        return musicSt;
    }

    public static void setMusicSt(boolean isPlay) {
        musicSt = isPlay;
        if(isPlay){
            // Turning music on restarts the track from its beginning rather than resuming where
            // pauseMusic or a false call left it.
            music.seekTo(0);
            music.start();
        }else{
            music.pause();
        }
    }

    public static boolean isSoundSt() {
        return soundSt;
    }

    public static void setSoundSt(boolean soundSt) {
        SoundPlayer.soundSt = soundSt;
    }

    public static void playSound(SettingBean settingBean){
        if(settingBean==null){
            // The arguments are full left and right volume, priority 1, no repeats (loop 0) and
            // normal playback rate 1.
            soundPool.play(soundId,1,1,1,0,1);
            return;
        }
        if(soundId!=null&&settingBean.getSoundOpen()){
            soundPool.play(soundId,1,1,1,0,1);
        }
    }
}
