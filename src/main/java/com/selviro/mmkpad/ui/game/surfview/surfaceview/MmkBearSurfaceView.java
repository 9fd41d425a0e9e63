/*
 * Runs a timed game on a SurfaceView from its own render thread, which draws a background
 * stretched to the view, a shark sprite and a list of fish whose positions come from a BearContro.
 * surfaceCreated starts the thread and surfaceDestroyed stops it through the volatile flag.
 * initStart sets runState, after which each 40 ms frame is drawn, 40 ms is taken off the
 * countdown, and progress goes out through MmkCallBack. The controller is built lazily on the
 * first drawn frame, so initStart and setStrength only reach it after that. Countdown, air and end
 * callbacks are raised on the render thread.
 */
package com.selviro.mmkpad.ui.game.surfview.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lidroid.xutils.util.LogUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.ui.game.surfview.bean.FishBean;
import com.selviro.mmkpad.ui.game.surfview.contro.BearContro;

public class MmkBearSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, Runnable {
    private SurfaceHolder sfh;
    private Paint paint;
    private Thread th;
    /**
     * Keeps the render loop alive; set in surfaceCreated and cleared in surfaceDestroyed, so it
     * follows the surface lifetime rather than the game state.
     */
    private volatile boolean flag;
    private Canvas mCanvas;

    private int screenW, screenH;
    /**
     * True while a game is counting down; set by initStart and cleared when the countdown reaches
     * zero, after which the loop just idles.
     */
    private volatile boolean runState = false;
    private Bitmap bgBitmap;
    private Bitmap fishBitmap;
    private Bitmap sharkBitmap;
    //相邻两次刷新
    private int RefrshTimeInterval = 40;

    /**
     * Null until the first drawn frame, because building it needs the decoded bitmap sizes and the
     * screen size.
     */
    BearContro bearContro;
    MmkCallBack mmkCallBack;
    /*
     * 游戏总时长（毫秒）
     * */
    public final static long AMOUNT_TIME = 402 * 1000;
    /**
     * Remaining game time in milliseconds, reduced by one fixed frame period per drawn frame
     * rather than by wall-clock time.
     */
    private volatile long lastTime = AMOUNT_TIME;
    private int score = 0;

    private boolean isPause = false;

    public MmkBearSurfaceView(Context context) {
        this(context, null);
    }

    public MmkBearSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MmkBearSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LogUtils.e("开始初始化");

        sfh = getHolder();
        sfh.addCallback(this);

        paint = new Paint();
    }

    /**
     * Resets time, score and controller state and arms the countdown; the render thread picks up
     * runState on its next pass.
     */
    public void initStart() {
        lastTime = AMOUNT_TIME;
        setScore(0);
        isPause = false;
        if (bearContro != null) {
            bearContro.initValue();
        }
        runState = true;
        LogUtils.e("runState调用了开始状态");

        if (mmkCallBack != null) {
            // Formats remaining time as mm:ss with two-digit padding: 402000 ms is 402 s, 402 / 60
            // = 6 and 402 % 60 = 42, giving 06:42.
            String time = (lastTime / 1000 / 60 > 9 ? lastTime / 1000 / 60 : ("0" + lastTime / 1000 / 60))
                    + ":"
                    + (lastTime / 1000 % 60 > 9 ? lastTime / 1000 % 60 : ("0" + lastTime / 1000 % 60));
            mmkCallBack.countdown(time);
            mmkCallBack.score(score);
        }
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public boolean isRunState() {
        return runState;
    }

    public void setRunState(boolean runState) {
        this.runState = runState;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        screenW = this.getWidth();
        screenH = this.getHeight();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        screenW = this.getWidth();
        screenH = this.getHeight();
        flag = true;
        LogUtils.e("画布创建完成");
        // A new render thread starts each time the surface is created. surfaceDestroyed clears
        // flag and waits for the old loop to exit.
        th = new Thread(this);
        th.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing flag lets run() leave its loop after the current frame or sleep, and join
        // blocks until that thread ends, so drawing has stopped before this callback returns;
        // interrupts are ignored and the join retried.
        flag = false;
        boolean retry = true;
        while (retry) {
            try {
                th.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    public void myDraw() {
        try {
            // lockCanvas can return null when the surface is not ready, and then nothing is drawn;
            // exceptions are swallowed so one failing frame does not end the loop.
            mCanvas = sfh.lockCanvas();// 获取当前画布
            if (mCanvas != null) {
                logic();
            }
        } catch (Exception e) {
        } finally {
            if (mCanvas != null) {
                sfh.unlockCanvasAndPost(mCanvas);
            }
        }
    }

    @Override
    public void run() {
        try {
            // One frame is drawn before the loop so the scene shows even before a game is started.
            myDraw();
            Thread.sleep(100);
            while (flag) {
                // While idle or paused nothing is drawn and the countdown is frozen; the thread
                // only sleeps one frame period and checks again.
                if (runState && !isPause) {
                    long startTime = System.currentTimeMillis();
                    myDraw();

                    // Each drawn frame counts as exactly 40 ms, so a game is 402000 / 40 = 10050
                    // frames however long each takes.
                    lastTime -= RefrshTimeInterval;

                    Long currentTime = AMOUNT_TIME - lastTime;
                    // Exact equality works because elapsed time moves in 40 ms steps and 122000
                    // and 262000 are multiples of 40 (frames 3050 and 6550); the game stays paused
                    // after air() until setPause(false).
                    if ((currentTime == 2 * 60 * 1000 + 2 * 1000) || (currentTime == 4 * 60 * 1000 + 22 * 1000)) {
                        if (mmkCallBack != null) {
                            isPause = true;
                            mmkCallBack.air();
                        }
                    }

                    if (mmkCallBack != null) {
                        String time = (lastTime / 1000 / 60 > 9 ? lastTime / 1000 / 60 : ("0" + lastTime / 1000 / 60))
                                + ":"
                                + (lastTime / 1000 % 60 > 9 ? lastTime / 1000 % 60 : ("0" + lastTime / 1000 % 60));
                        mmkCallBack.countdown(time);
                    }

                    // Clearing runState sends later passes to the idle branch, so end() fires once
                    // while the thread lives on until the surface is destroyed.
                    if (lastTime <= 0) {
                        lastTime = 0;
                        if (mmkCallBack != null) {
                            mmkCallBack.end();
                        }
                        isPause = false;
                        runState = false;
                    }

                    long endTime = System.currentTimeMillis();
                    long differenceTime = endTime - startTime;
                    LogUtils.e("时间相差：" + differenceTime);
                    // Sleeps the rest of the 40 ms period; a frame that overran starts the next
                    // one immediately.
                    if (differenceTime < RefrshTimeInterval) {
                        Thread.sleep(RefrshTimeInterval - differenceTime);
                    }
                } else {
                    Thread.sleep(RefrshTimeInterval);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏的逻辑
     */
    private void logic() {
        if (mCanvas != null) {
            canvasBg();
            canvasFish();
        }
    }

    private void canvasBg() {
        if ( bgBitmap == null || bgBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_bear_bg, options);
        }

        // A null source rect draws the whole bitmap, stretched to the current view size.
        Rect bgCanvasRect = new Rect(0, 0, screenW, screenH);
        mCanvas.drawBitmap(bgBitmap, null, bgCanvasRect, paint);
    }

    private void canvasFish() {
        if ( fishBitmap == null || fishBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            fishBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_bear_list, options);
        }
        if ( sharkBitmap == null || sharkBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            sharkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_bear_fish, options);
        }

        if (bearContro == null) {
            // Gets the bitmap and screen sizes, 15, and frames per second 1000 / 40 = 25; its
            // touch listener adds each reported score to the total.
            bearContro = new BearContro(fishBitmap.getWidth(),screenW,screenH,sharkBitmap.getWidth()
                    ,sharkBitmap.getHeight(), 15, 1000 / RefrshTimeInterval);
            bearContro.setFishListener(new BearContro.FishListenter() {
                @Override
                public void touch(FishBean fishBean, int score) {
                    setScore(MmkBearSurfaceView.this.score + score);
                }
            });
        }

        // Fish move on every drawn frame, including the one drawn before the loop.
        bearContro.calculateFishRect();

        Rect srcSharkRect = new Rect(0,0,sharkBitmap.getWidth(),sharkBitmap.getHeight());
        // Centred horizontally on getSharkVerticalCenter with width getRectW, top from the
        // controller, bottom fixed at 7/8 of the view height, e.g. 700 for an 800 px view.
        Rect canvasSharkRect = new Rect(bearContro.getSharkVerticalCenter() - bearContro.getRectW()/2
            ,bearContro.getSharkTopLocaltion()
            ,bearContro.getSharkVerticalCenter() + bearContro.getRectW()/2
            ,screenH * 7 / 8);
        mCanvas.drawBitmap(sharkBitmap, srcSharkRect, canvasSharkRect, paint);

        for (FishBean fishBean : bearContro.getFishList()) {
            mCanvas.drawBitmap(fishBitmap, fishBean.getBitmapRect(), fishBean.getLocaltionRect(), paint);
        }
    }

    /**
     * Calls made before the first frame creates the controller are dropped.
     */
    public void setStrength(int strength) {
        if (bearContro != null) {
            bearContro.setCurretStrength(strength);
        }
    }

    public int getScore() {
        return score;
    }

    /**
     * Elapsed whole seconds: with 400000 ms left, (402000 - 400000) / 1000 = 2.
     */
    public int getTime() {
        return (int) (AMOUNT_TIME - lastTime) / 1000;
    }

    /**
     * The callback runs on the calling thread, which for the touch listener is whatever thread the
     * controller reports from.
     */
    public void setScore(int score) {
        this.score = score;
        if (mmkCallBack != null) {
            mmkCallBack.score(score);
        }
    }


    public MmkCallBack getMmkCallBack() {
        return mmkCallBack;
    }

    public void setMmkCallBack(MmkCallBack mmkCallBack) {
        this.mmkCallBack = mmkCallBack;
    }

    /**
     * 获得的结果回调
     */
    public interface MmkCallBack {

        public void score(int score);

        /**
         * Receives the mm:ss string after each drawn frame and once from initStart.
         */
        public void countdown(String time);

        /**
         * Called once when the countdown reaches zero.
         */
        public void end();

        /**
         * Called at 122000 and 262000 ms elapsed, after the view has already paused itself.
         */
        public void air();
    }

}
