/*
 * Drives a horizontal round of the game: items enter at the right edge in one of five rows chosen
 * by a strength schedule and slide left, while a character at a fixed horizontal position moves
 * between rows according to the player's current strength. Each frame the caller runs
 * calculateFishRect, which moves or removes the existing items, reports catches through
 * FishListenter, spawns a new item every SpeedRate frames and then places the character. The rows
 * fill three quarters of the screen height, shifted down by a sixth of that height. initValue
 * resets the frame counter, the item list, the strength and the gift schedule for a new round.
 */
package com.selviro.mmkpad.ui.game.surfview.contro;

import android.graphics.Rect;

import com.selviro.mmkpad.ui.game.surfview.bean.DataStrengthBean;
import com.selviro.mmkpad.ui.game.surfview.bean.FishBean;
import com.selviro.mmkpad.ui.game.surfview.util.FishUtil;

import java.util.ArrayList;
import java.util.List;

public class FishContro {


    /**力量等级分为5级*/
    private int strengthGrade = 5;
    /**单个窗口矩形的宽度，也是高度*/
    private int rectW = 0;

    /**基准力量*/
    private int lowStrength = 55;

    /**当前力量*/
    private int curretStrength = 55;

    /**小鱼中心的纵向像素位置*/
    private int sharkVerticalCenter = 0;
    /**
     * Horizontal position passed to FishUtil.isTouch for the character; it is fixed in the
     * constructor.
     */
    private int sharkRightLocaltion = 0;


    List<FishBean> fishList = new ArrayList<>();

    List<Integer> giftList = new ArrayList<>();

    private int time = 0;
    private int SpeedRate = 40;
    private  float speed;
    private int bgBimtmapWidth;
    private int screenWidth;
    private int screenHeight;
    DataStrengthBean strengthBean;
    /**
     * Height of the five-row playfield, 0.75 of the screen height. Rows and the character are
     * shifted down by screenCanvasHeight / 6.
     */
    private int screenCanvasHeight;


    /**
     * speed makes an item cross screenWidth in frameRate * fishSpeedRefreshTime frames.
     * fishSpeedRefreshTime also sets the number of frames between spawns and must not be 0. With
     * screenHeight 1000 the playfield is 750 px and each row is 150 px.
     */
    public FishContro(int bgBimtmapWidth, int screenWidth, int screenHeight, int strengthBase, int strengthCoefficient, int frameRate,int fishSpeedRefreshTime){
        this.bgBimtmapWidth = bgBimtmapWidth;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        SpeedRate = fishSpeedRefreshTime;
        screenCanvasHeight = (int) (screenHeight * 0.75);
        speed = (float) ((screenWidth * 1.0) / (frameRate * fishSpeedRefreshTime));

        sharkVerticalCenter = screenCanvasHeight  * (strengthGrade * 2 - 1) / (strengthGrade * 2) + screenCanvasHeight / 6;
        rectW = screenCanvasHeight / strengthGrade;
        // strengthCoefficient must not be 0 here.
        sharkRightLocaltion = rectW * strengthBase / strengthCoefficient;
        initValue();
    }


    public void initValue(){
        time = 0;
        fishList.clear();

        curretStrength = lowStrength;
        giftList.clear();
        giftList.addAll(FishUtil.getGiftList());
    }

    public synchronized void calculateFishRect(){
        for(int i = fishList.size() -1 ; i >=0 ; i --){
            FishBean fishBean = fishList.get(i);
            // An item is removed once distance + rectW, its right edge, falls below speed, which
            // means the item has left the screen on the left.
            float fishDistanceForLeft = fishBean.getDistanceForLeft() - speed + rectW;
            if(fishDistanceForLeft < 0){
                fishList.remove(i);
            }else{
                // The threshold is always 0 here because this mode makes no bombs. A zero score
                // leaves the item moving even while it touches the character.
                if(FishUtil.isTouch(speed,sharkRightLocaltion,sharkVerticalCenter,fishBean.getLocaltionRect()) && FishUtil.getScore(lowStrength,curretStrength,fishBean.getStrength(),0) != 0){
                    fishList.remove(i);
                    if(fishListener != null){
                        // The item is removed before the listener runs. Gifts always pay 50 and
                        // every other type pays the score.
                        if(fishBean.getType() == 1){
                            fishListener.touch(fishBean,50);
                        }else{
                            fishListener.touch(fishBean,FishUtil.getScore(lowStrength,curretStrength,fishBean.getStrength(),0));
                        }
                    }
                }else{
                    // Only left and right follow the distance, truncated to whole pixels; the row
                    // set at spawn is kept.
                    fishBean.setDistanceForLeft((int) (fishBean.getDistanceForLeft() - speed));
                    Rect localR = new Rect();
                    localR.left = fishBean.getDistanceForLeft();
                    localR.right = fishBean.getDistanceForLeft() + rectW;
                    localR.top = fishBean.getLocaltionRect().top;
                    localR.bottom = fishBean.getLocaltionRect().bottom;
                    fishBean.setLocaltionRect(localR);
                }

            }
        }

        if(time % SpeedRate == 0){
            if(FishUtil.strengthMap.containsKey(time / SpeedRate)){
                strengthBean = FishUtil.strengthMap.get(time / SpeedRate);
            }
            if(strengthBean.getStrength() != -1){
                FishBean fishBean = new FishBean();
                // A new item starts with its left edge on the screen's right edge, just out of
                // view.
                fishBean.setDistanceForLeft(screenWidth);
                fishBean.setStrength(strengthBean.getStrength());
                Rect localR = new Rect();
                localR.left = fishBean.getDistanceForLeft();
                localR.right = fishBean.getDistanceForLeft() + rectW;
                // Rows are counted up from the bottom. With a 750 px playfield (rows of 150,
                // offset 125), strength 1 spans 725 to 875 and strength 5 spans 125 to 275.
                localR.top = screenCanvasHeight - screenCanvasHeight / strengthGrade - screenCanvasHeight / strengthGrade * (fishBean.getStrength() - 1) + screenCanvasHeight / 6;
                localR.bottom = screenCanvasHeight - screenCanvasHeight / strengthGrade * (fishBean.getStrength() - 1) + screenCanvasHeight / 6;
                fishBean.setLocaltionRect(localR);
                // Indexes in giftList force a gift; otherwise FishUtil.getRands() picks the type,
                // which also picks the sprite row below.
                if(giftList.contains(time / SpeedRate)){
                    fishBean.setType(1);
                }else{
                    fishBean.setType(FishUtil.getRands());
                }
                fishBean.setBitmapRect(
                        new Rect(0,
                                (fishBean.getType() - 1) * bgBimtmapWidth,
                                bgBimtmapWidth,
                                fishBean.getType() * bgBimtmapWidth));

                fishList.add(fishBean);
            }

        }
        calcuLateSharkRect();
        // Counts frames, so the spawn index time / SpeedRate is 0 on the first call.
        time ++;
    }


    /**计算了小鱼应该放在哪里*/
    public void calcuLateSharkRect(){
        int strengthL = curretStrength - lowStrength;
        // strengthL is clamped to 0..50 and mapped by the same two linear pieces onto row centres.
        // With the 750 px playfield, 0 gives 750 - 75 + 125 = 800, the middle of row 1, and 50
        // gives 750 - 675 + 125 = 200, the middle of row 5.
        if(strengthL > 30){
            sharkVerticalCenter = screenCanvasHeight - (int) (2.5 * (screenCanvasHeight / strengthGrade) + (strengthL - 30) * 1.0 / 10 * (screenCanvasHeight / strengthGrade)) + screenCanvasHeight / 6 ;
        }else{
            sharkVerticalCenter = screenCanvasHeight - (int) (0.5 * (screenCanvasHeight / strengthGrade) + strengthL * 1.0 / 15 * (screenCanvasHeight / strengthGrade)) + screenCanvasHeight / 6;
        }
    }

    public List<FishBean> getFishList() {
        return fishList;
    }

    public void setFishList(List<FishBean> fishList) {
        this.fishList = fishList;
    }

    public int getCurretStrength() {
        return curretStrength;
    }

    /**
     * Clamps to lowStrength..lowStrength + 50, so 120 becomes 105 and 40 becomes 55.
     */
    public void setCurretStrength(int curretStrength) {
        if(curretStrength < lowStrength) {
            curretStrength = lowStrength;
        }
        if(curretStrength > lowStrength + 50){
            curretStrength = lowStrength + 50;
        }
        this.curretStrength = curretStrength;
    }

    public int getSharkVerticalCenter() {
        return sharkVerticalCenter;
    }

    public int getRectW() {
        return rectW;
    }

    public void setRectW(int rectW) {
        this.rectW = rectW;
    }

    public void setSharkVerticalCenter(int sharkVerticalCenter) {
        this.sharkVerticalCenter = sharkVerticalCenter;
    }

    public int getSharkRightLocaltion() {
        return sharkRightLocaltion;
    }

    public void setSharkRightLocaltion(int sharkRightLocaltion) {
        this.sharkRightLocaltion = sharkRightLocaltion;
    }

    /**
     * Runs inside the synchronized calculateFishRect, after the caught item has been taken out of
     * fishList.
     */
    public interface FishListenter{
        void touch(FishBean f, int score);
    }
    FishListenter fishListener;

    public FishListenter getFishListener() {
        return fishListener;
    }

    public void setFishListener(FishListenter fishListener) {
        this.fishListener = fishListener;
    }

}
