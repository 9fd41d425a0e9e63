/*
 * Runs a timed game on a SurfaceView from its own render thread: each frame draws a background
 * assembled by BgContro from paired source and destination rectangles, then fish positioned by
 * FishContro, then the shark on top. The surface callbacks start and stop the thread through the
 * volatile flag. initStart sets runState so each 50 ms frame also takes 50 ms off the countdown
 * and reports time, score, two air() pauses and the end through MmkCallBack. Both controllers are
 * created lazily while drawing, once bitmap and screen sizes are known, and countdown, air and end
 * callbacks fire on the render thread.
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
import com.selviro.mmkpad.ui.game.surfview.contro.BgContro;
import com.selviro.mmkpad.ui.game.surfview.contro.FishContro;

public class MmkSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, Runnable {
    private SurfaceHolder sfh;
    private Paint paint;
    private Thread th;
    /**
     * Keeps the render loop alive for as long as the surface exists, independent of whether a game
     * is running.
     */
    private volatile boolean flag;
    private Canvas mCanvas;

    private int screenW, screenH;
    /**
     * True while a game is counting down; set by initStart, cleared when time runs out.
     */
    private volatile boolean runState = false;
    private Bitmap bgBitmap;
    private Bitmap fishBitmap;
    private Bitmap sharkBitmap;
    //相邻两次刷新
    private int RefrshTimeInterval = 50;

    BgContro bgContro;
    /**
     * Built in canvasShark on the first drawn frame, even before a game starts; initStart and
     * setStrength skip it while it is null.
     */
    FishContro fishContro;
    MmkCallBack mmkCallBack;
    /*
     * 游戏总时长（毫秒）
     * */
    public final static long AMOUNT_TIME = 402 * 1000;
    /**
     * Remaining milliseconds, lowered by one frame period per drawn frame, not by measured time.
     */
    private long lastTime = AMOUNT_TIME;
    private int score = 0;

    private boolean isPause = false;

    public MmkSurfaceView(Context context) {
        this(context, null);
    }

    public MmkSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MmkSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LogUtils.e("开始初始化");

        sfh = getHolder();
        sfh.addCallback(this);

        paint = new Paint();
    }

    /**
     * Resets time, score and fish state, then arms the countdown for the render thread's next
     * pass.
     */
    public void initStart() {
        lastTime = AMOUNT_TIME;
        setScore(0);
        isPause = false;
        if (fishContro != null) {
            fishContro.initValue();
        }
        runState = true;
        LogUtils.e("runState调用了开始状态");

        if (mmkCallBack != null) {
            // Pads minutes and seconds to two digits: 402000 ms gives 6 and 42, so 06:42; 65000 ms
            // gives 01:05.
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
        // Clearing flag ends the loop after the current frame or sleep, and join waits for the
        // thread so drawing has stopped before the surface goes away; an interrupted join is
        // retried.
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
            // A null canvas means the surface is not ready, so the frame is skipped; exceptions
            // are swallowed so the loop keeps going.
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
            // This frame shows background and shark and creates both controllers, whether or not a
            // game has started.
            myDraw();
            Thread.sleep(100);
            while (flag) {
                // Not running or paused: nothing is drawn, time is frozen, and the thread polls
                // every 50 ms.
                if (runState && !isPause) {
                    long startTime = System.currentTimeMillis();
                    myDraw();

                    // Each frame counts as 50 ms, so a full game is 402000 / 50 = 8040 frames.
                    lastTime -= RefrshTimeInterval;

                    Long currentTime = AMOUNT_TIME - lastTime;
                    // Exact comparison holds because 122000 and 262000 are multiples of 50 (frames
                    // 2440 and 5240); the game then stays paused until setPause(false).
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

                    // Clearing runState moves the loop to its idle branch, so end() is called once
                    // while the thread keeps running.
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
                    // Pads the frame out to 50 ms; an overrunning frame is followed at once by the
                    // next.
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
            // Fish move and draw only while running unpaused; since the loop draws nothing
            // otherwise, this mainly keeps them off the frame drawn before the loop, where
            // fishContro is still null anyway because canvasShark creates it afterwards.
            if (runState && !isPause && fishContro != null) {
                canvasFish();
            }
            // Drawn last so the shark sits above the fish.
            canvasShark();
        }
    }

    private void canvasBg() {
        if ( bgBitmap == null || bgBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_fish_bg, options);
        }

        if (bgContro == null) {
            // Built once from the bitmap size and the screen size at the first frame.
            bgContro = new BgContro(bgBitmap.getWidth(),bgBitmap.getHeight(),screenW,screenH,120,0);
        }

        // Entry i of the source list is drawn into entry i of the canvas list, so the two lists
        // must stay the same length.
        bgContro.calculateBgRect();
        for (int i = 0; i < bgContro.getBgRectList().size(); i++) {
            mCanvas.drawBitmap(bgBitmap, bgContro.getBgRectList().get(i), bgContro.getCanvasRectList().get(i), paint);
        }
    }

    private void canvasShark() {
        if ( sharkBitmap == null || sharkBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            sharkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_shark_fish, options);
        }
        if ( fishBitmap == null || fishBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            fishBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_fish_list, options);
        }

        if (fishContro == null) {
            // Gets the bitmap and screen sizes, 10, and frames per second 1000 / 50 = 20; its
            // touch listener adds each reported score to the total.
            fishContro = new FishContro(fishBitmap.getWidth(),screenW,screenH,sharkBitmap.getWidth()
                    ,sharkBitmap.getHeight(), 10, 1000 / RefrshTimeInterval);
            fishContro.setFishListener(new FishContro.FishListenter() {
                @Override
                public void touch(FishBean fishBean, int score) {
                    setScore(MmkSurfaceView.this.score + score);
                }
            });
        }


        Rect srcSharkRect = new Rect(0,0,sharkBitmap.getWidth(),sharkBitmap.getHeight());
        // Spans from the left edge to getSharkRightLocaltion and is centred vertically on
        // getSharkVerticalCenter: a centre of 400 with getRectW 100 gives top 350 and bottom 450.
        Rect canvasSharkRect = new Rect(0,fishContro.getSharkVerticalCenter() - fishContro.getRectW()/2
                ,fishContro.getSharkRightLocaltion()
                ,fishContro.getSharkVerticalCenter() + fishContro.getRectW()/2);
        mCanvas.drawBitmap(sharkBitmap, srcSharkRect, canvasSharkRect, paint);
    }

    private void canvasFish() {
        // Fish positions change only when this runs, so a paused game keeps them in place.
        fishContro.calculateFishRect();
        for (FishBean fishBean : fishContro.getFishList()) {
            mCanvas.drawBitmap(fishBitmap, fishBean.getBitmapRect(), fishBean.getLocaltionRect(), paint);
        }
    }

    /**
     * Ignored until the first frame has created fishContro.
     */
    public void setStrength(int strength) {
        if (fishContro != null) {
            fishContro.setCurretStrength(strength);
        }
    }

    public int getScore() {
        return score;
    }

    /**
     * Elapsed whole seconds: 401950 ms left gives 50 / 1000 = 0.
     */
    public int getTime() {
        return (int) (AMOUNT_TIME - lastTime) / 1000;
    }

    /**
     * Notifies the callback on whichever thread sets the score.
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
         * Receives mm:ss after each drawn frame and once from initStart.
         */
        public void countdown(String time);

        /**
         * Called once, when remaining time reaches zero.
         */
        public void end();

        /**
         * Called at 122000 and 262000 ms elapsed, after isPause has been set.
         */
        public void air();
    }

}
