/*
 * Scrolls a background bitmap sideways in an endless loop. Each call to calculateBgRect builds
 * matching source rectangles (in the bitmap) and destination rectangles (on the canvas) for the
 * current offset, then advances the offset. The bitmap is scaled to fill the screen height, so
 * only a window nowBgWidth wide is visible. When that window runs past the bitmap's right edge,
 * the frame is drawn in two pieces: the bitmap's tail followed by its head. The two lists are
 * index-aligned and rebuilt on every call.
 */
package com.selviro.mmkpad.ui.game.surfview.contro;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class BgContro {

    private int bgBimtmapWidth;
    private int bgBitmapHeight;

    private int screenWidth;
    private int screenHeight;


    /**每帧移动的距离 距离/(时间s * 帧率) = 速度*/
    private  float speed;


    /**移动的距离*/
    private float translationDistance = 0;


    private List<Rect> canvasRectList = new ArrayList<>();
    private List<Rect> bgRectList = new ArrayList<>();



    /**
     * speed moves the full bitmap width in refireshTime * 20 frames. refireshDistance is the
     * starting offset until initValue sets it to 0.
     */
    public BgContro(int bgBimtmapWidth, int bgBitmapHeight, int screenWidth, int screenHeight, int refireshTime, float refireshDistance){
        this.bgBimtmapWidth = bgBimtmapWidth;
        this.screenWidth = screenWidth;
        this.bgBitmapHeight = bgBitmapHeight;
        this.screenHeight = screenHeight;
        this.speed = (float) ((bgBimtmapWidth * 1.0)/ ( refireshTime * 20));
        this.translationDistance = refireshDistance;

    }

    public void initValue(){
        translationDistance = 0;
        bgRectList.clear();
        canvasRectList.clear();
    }

    public void calculateBgRect(){
        bgRectList.clear();
        canvasRectList.clear();


        //背景的高度是固定的，宽度是按照比率缩放的
        int nowBgWidth = bgBitmapHeight * screenWidth / screenHeight;

        // Wraps the offset. A value exactly equal to bgBimtmapWidth is not wrapped, and it yields
        // a zero-width first piece in the split branch.
        if(translationDistance > bgBimtmapWidth){
            translationDistance = translationDistance % bgBimtmapWidth;
        }

        //canvas固定，背景进行移动
        if(translationDistance + nowBgWidth <= bgBimtmapWidth){
            bgRectList.add(new Rect((int)translationDistance,0,(int)(translationDistance + nowBgWidth), bgBitmapHeight));
            canvasRectList.add(new Rect(0,0,screenWidth,screenHeight));
        }else{
            // Example: with a 2000 x 500 bitmap, a 1600 x 800 screen and offset 1500, the window
            // is 1000 wide. Bitmap 1500 to 2000 fills canvas 0 to 800 (500 * 800 / 500), and
            // bitmap 0 to 500 fills canvas 800 to 1600.
            bgRectList.add(new Rect((int)translationDistance,0,bgBimtmapWidth, bgBitmapHeight));
            canvasRectList.add(new Rect(0,0,(int)((bgBimtmapWidth - translationDistance ) * screenHeight / bgBitmapHeight),screenHeight));

            bgRectList.add(new Rect(0,0,(int)(translationDistance + nowBgWidth - bgBimtmapWidth), bgBitmapHeight));
            canvasRectList.add(new Rect((int)((bgBimtmapWidth - translationDistance) * screenHeight / bgBitmapHeight),0,screenWidth,screenHeight));
        }
        // Advanced after the rects are built, so this frame shows the offset from before the step.
        translationDistance = translationDistance + speed;
    }


    public int getBgBimtmapWidth() {
        return bgBimtmapWidth;
    }



    public void setBgBimtmapWidth(int bgBimtmapWidth) {
        this.bgBimtmapWidth = bgBimtmapWidth;
    }

    public int getBgBitmapHeight() {
        return bgBitmapHeight;
    }

    public void setBgBitmapHeight(int bgBitmapHeight) {
        this.bgBitmapHeight = bgBitmapHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getTranslationDistance() {
        return translationDistance;
    }

    public void setTranslationDistance(float translationDistance) {
        this.translationDistance = translationDistance;
    }


    public List<Rect> getCanvasRectList() {
        return canvasRectList;
    }

    public void setCanvasRectList(List<Rect> canvasRectList) {
        this.canvasRectList = canvasRectList;
    }

    public List<Rect> getBgRectList() {
        return bgRectList;
    }

    public void setBgRectList(List<Rect> bgRectList) {
        this.bgRectList = bgRectList;
    }
}
