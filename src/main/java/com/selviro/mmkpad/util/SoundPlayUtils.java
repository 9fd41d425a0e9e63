/*
 * Plays short sound effects from raw resources through one shared SoundPool that allows one stream
 * at a time. init loads eighteen clips, and getRawId turns a resource into a sound ID whose number
 * follows the order of those loads. Play calls record the started stream in streamIds, keyed by
 * resource, which Stop(int) reads. All play calls except play(int) also record it in playId, which
 * stop and pasue act on. Only play(int) checks the app's sound switch.
 */
package com.selviro.mmkpad.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.MyApp;

import me.jessyan.autosize.utils.LogUtils;

public class SoundPlayUtils {

    private static SoundPlayUtils soundPlayUtils;
    /**
     * Max streams is one, so starting a new sound may stop the one already playing.
     */
    private static SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 10);
    private static Context mContext;
    /**
     * Stream ID of the last sound started by any method other than play(int).
     */
    private static int playId = 1;
    /**
     * Last mapped sound ID, kept only for logging.
     */
    static int soundId;
    /**
     * Maps a resource ID to its latest stream ID; replaying the same resource overwrites the
     * earlier entry.
     */
    private static final SparseIntArray streamIds = new SparseIntArray();

    private SoundPlayUtils() {
    }

    /**
     * Loads the clips on every call, so a second call queues another eighteen loads.
     */
    public static SoundPlayUtils init(Context context) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
        }
        mContext = context;
        // The order of these loads must match the numbers in getRawId. Loading is asynchronous, so
        // a play issued too early may be silent.
        soundPool.load(mContext, R.raw.ble_tooth_conn_success, 1);
        soundPool.load(mContext, R.raw.ble_tooth_dis_conn, 1);
        soundPool.load(mContext, R.raw.cure_finish, 1);
        soundPool.load(mContext, R.raw.cure_start, 1);
        soundPool.load(mContext, R.raw.electrode_drop, 1);
        soundPool.load(mContext, R.raw.evaluate_finish, 1);
        soundPool.load(mContext, R.raw.evaluate_start, 1);
        soundPool.load(mContext, R.raw.exception_btn_1, 1);
        soundPool.load(mContext, R.raw.exception_btn_2, 1);
        soundPool.load(mContext, R.raw.frag, 1);
        soundPool.load(mContext, R.raw.keep, 1);
        soundPool.load(mContext, R.raw.leak, 1);
        soundPool.load(mContext, R.raw.normal_btn, 1);
        soundPool.load(mContext, R.raw.press_exception_and_evaluate, 1);
        soundPool.load(mContext, R.raw.countdown, 1);
        soundPool.load(mContext, R.raw.quick_frag, 1);
        soundPool.load(mContext, R.raw.relax, 1);
        soundPool.load(mContext, R.raw.training_bg_p, 1);
        return soundPlayUtils;
    }

    public static SoundPlayUtils initAndPlay(Context context, int resId) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
            mContext = context;
        }
        soundId = getRawId(resId);
        // Full volume on both channels, priority 0, no repeat, normal rate.
        playId = soundPool.play(getRawId(resId), 1f, 1f, 0, 0, 1f);
        streamIds.put(resId, playId);
        LogUtils.e("soundId : " + soundId + ",playId :" + playId);
        return soundPlayUtils;
    }

    //重播
    public static SoundPlayUtils initAndPlayWalk(Context context, int resId) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
            mContext = context;
        }
        soundId = getRawId(resId);
        // Loop -1 repeats until the stream is stopped through Stop(resId) or stop().
        playId = soundPool.play(getRawId(resId), 1f, 1f, 0, -1, 1f);
        soundPool.setLoop(playId, -1);
        streamIds.put(resId, playId);
        LogUtils.e("soundId : " + soundId + ",playId :" + playId);
        return soundPlayUtils;
    }

    public static void Stop(int resId) {

        // Stops only the latest stream recorded for this resource.
        soundPool.stop(streamIds.get(resId));

    }

    public static SoundPlayUtils initAndPlay2(Context context, int resId) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
            mContext = context;
        }
        soundId = getRawId(resId);
        playId = soundPool.play(getRawId(resId), 1f, 1f, 0, 0, 1f);
        streamIds.put(resId, playId);
        LogUtils.e("soundId : " + soundId + ",playId :" + playId);
        return soundPlayUtils;
    }

    public static void play(int resId) {
        // Skips playback when the sound switch is off. The stream is stored only in streamIds, so
        // stop() cannot reach it.
        if (MyApp.getInstance().getSoundSwitch()) {
            streamIds.put(resId, soundPool.play(getRawId(resId), 1f, 1f, 0, 0, 1f));
        }
    }

    /**
     * loop counts extra repeats: 0 plays once, 2 plays three times, and -1 loops until stopped.
     */
    public static void play(int resId, int loop) {
        playId = soundPool.play(getRawId(resId), 1f, 1f, 0, loop, 1f);
        streamIds.put(resId, playId);
    }


    public static void stop() {
        soundPool.stop(playId);
    }

    public static void pasue() {
        soundPool.pause(playId);
    }


    /**
     * Maps a raw resource to its load position in init. For example, R.raw.cure_finish is loaded
     * third and gives 3. An unknown resource gives 19, one past the eighteen clips loaded by a
     * single init call.
     */
    private static int getRawId(int soundId) {
        if (soundId == R.raw.ble_tooth_conn_success) {
            return 1;
        } else if (soundId == R.raw.ble_tooth_dis_conn) {
            return 2;
        } else if (soundId == R.raw.cure_finish) {
            return 3;
        } else if (soundId == R.raw.cure_start) {
            return 4;
        } else if (soundId == R.raw.electrode_drop) {
            return 5;
        } else if (soundId == R.raw.evaluate_finish) {
            return 6;
        } else if (soundId == R.raw.evaluate_start) {
            return 7;
        } else if (soundId == R.raw.exception_btn_1) {
            return 8;
        } else if (soundId == R.raw.exception_btn_2) {
            return 9;
        } else if (soundId == R.raw.frag) {
            return 10;
        } else if (soundId == R.raw.keep) {
            return 11;
        } else if (soundId == R.raw.leak) {
            return 12;
        } else if (soundId == R.raw.normal_btn) {
            return 13;
        } else if (soundId == R.raw.press_exception_and_evaluate) {
            return 14;
        } else if (soundId == R.raw.countdown) {
            return 15;
        } else if (soundId == R.raw.quick_frag) {
            return 16;
        } else if (soundId == R.raw.relax) {
            return 17;
        } else if (soundId == R.raw.training_bg_p) {
            return 18;
        } else {
            return 19;
        }
    }

}
