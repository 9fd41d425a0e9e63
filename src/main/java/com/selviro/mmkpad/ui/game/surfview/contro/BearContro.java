/*
 * Drives a vertical round of the game: items fall from the top of the screen in one of five lanes
 * chosen by a strength schedule, while a character moves across the lanes according to the
 * player's current strength. Each frame the caller runs calculateFishRect, which moves or removes
 * the existing items, reports catches through FishListenter with a score, spawns new items every
 * SpeedRate frames and then places the character. initValue resets the frame counter, the item
 * list, the strength and the gift and bomb schedules for a new round, and setCurretStrength feeds
 * in player input between frames.
 */
package com.selviro.mmkpad.ui.game.surfview.contro;

import android.graphics.Rect;

import com.lidroid.xutils.util.LogUtils;
import com.selviro.mmkpad.ui.game.surfview.bean.DataStrengthBean;
import com.selviro.mmkpad.ui.game.surfview.bean.FishBean;
import com.selviro.mmkpad.ui.game.surfview.util.FishUtil;

import java.util.ArrayList;
import java.util.List;

public class BearContro {


    /**力量等级分为5级*/
    private int strengthGrade = 5;
    /**单个格子的尺寸*/
    private int rectW = 0;

    /**基准力量*/
    private int lowStrength = 55;

    /**当前力量*/
    private int curretStrength = 55;

    /**角色中心的横向像素位置*/
    private int sharkVerticalCenter = 0;
    /**
     * Vertical position of the character, fixed in the constructor; calculateFishRect tests
     * touches half a cell below it.
     */
    private int sharkTopLocaltion = 0;


    /**
     * Live items handed out by getFishList; calculateFishRect, which is synchronized on this
     * controller, moves, adds and removes them.
     */
    List<FishBean> fishList = new ArrayList<>();

    /**
     * Spawn indexes (time / SpeedRate) at which the regular item is forced to be a gift, or at
     * which a bomb is added beside it.
     */
    List<Integer> giftList = new ArrayList<>();
    List<Integer> bombList = new ArrayList<>();

    /**
     * Frame counter; a spawn happens whenever time is a multiple of SpeedRate, starting with frame
     * 0.
     */
    private int time = 0;
    private int SpeedRate = 40;
    private  float speed;
    private int bgBimtmapWidth;
    private int screenWidth;
    private int screenHeight;
    DataStrengthBean strengthBean;


    /**
     * speed makes an item cross screenHeight in fish_refreshTime * refreshTime frames, e.g. 1000
     * px over 40 * 20 frames is 1.25 px per frame. fish_refreshTime also becomes SpeedRate and
     * must not be 0, because calculateFishRect takes time % SpeedRate.
     */
    public BearContro(int width, int rectWidth, int screenHeight, int strengthBase, int strengthCoefficient, int refreshTime, int fish_refreshTime){
        bgBimtmapWidth = width;
        screenWidth = rectWidth;
        this.screenHeight = screenHeight;
        SpeedRate = fish_refreshTime;
        speed = (float) ((screenHeight * 1.0) / (fish_refreshTime * refreshTime));

        // Only a starting value; calcuLateSharkRect overwrites it on every frame.
        sharkVerticalCenter = screenWidth  * strengthGrade /2 ;
        // Five cells stack over the screen height, e.g. 1000 / 5 = 200 px; items are rectW / 2
        // wide and rectW / 2 tall.
        rectW = screenHeight / strengthGrade;
        // Starts seven eighths of the way down and rises by rectW scaled by strengthCoefficient /
        // strengthBase, so strengthBase must not be 0.
        sharkTopLocaltion = (screenHeight) * 7 /8 - rectW *  strengthCoefficient / strengthBase;
        initValue();
    }



    public void initValue(){
        time = 0;
        fishList.clear();

        curretStrength = lowStrength;
        giftList.clear();
        // Both schedules are reloaded from FishUtil.getGiftList(), so each new round repeats them.
        giftList.addAll(FishUtil.getGiftList());
        bombList.clear();
        bombList.addAll(FishUtil.getGiftList());
    }

    public synchronized void calculateFishRect(){
        // Walks backwards so that removing item i does not shift the items still to be visited.
        for(int i = fishList.size() -1 ; i >=0 ; i --){
            FishBean fishBean = fishList.get(i);
            // An item is dropped once distance - speed + rectW is negative, i.e. its distance is
            // more than rectW - speed below 0, which puts its rect past the screen bottom.
            float fishDistanceForLeft = fishBean.getDistanceForLeft() - speed + rectW;
            if(fishDistanceForLeft < 0){
                fishList.remove(i);
            }else{
                // The strength threshold is passed only for bombs. A score of 0 means a touch does
                // not count, so the item keeps falling.
                int score  = FishUtil.getScore(lowStrength,curretStrength,fishBean.getStrength(),fishBean.getType() == 10 ? fishBean.getStrengthValve() : 0);

                // A caught item is removed before the listener runs. A gift always pays 50, a bomb
                // pays the negated score and any other type pays the score itself.
                if(FishUtil.isBearTouch(sharkTopLocaltion + rectW / 2,sharkVerticalCenter,fishBean.getLocaltionRect()) && score != 0){
                    fishList.remove(i);
                    if(fishListener != null){
                        if(fishBean.getType() == 1){
                            fishListener.touch(fishBean,50);
                        }else if(fishBean.getType() == 10){
                            fishListener.touch(fishBean,-score);
                        }else{
                            fishListener.touch(fishBean,score);
                        }
                    }
                }else{
                    // The int cast truncates, so with speed 1.25 a distance of 1000 becomes 998
                    // and then 996, and the item moves in whole pixels faster than speed.
                    fishBean.setDistanceForLeft((int) (fishBean.getDistanceForLeft() - speed));
                    Rect localR = new Rect();
                    localR.left = fishBean.getLocaltionRect().left;
                    localR.right =  fishBean.getLocaltionRect().right;
                    // Only the vertical edges follow the distance. At distance 1000 on a 1000 px
                    // screen with rectW 200 the rect spans -100 to 0, the same as the spawn rect,
                    // and it reaches the bottom edge at distance 0.
                    localR.top = screenHeight - fishBean.getDistanceForLeft() - rectW / 2;
                    localR.bottom = screenHeight - fishBean.getDistanceForLeft();
                    fishBean.setLocaltionRect(localR);
                }

            }
        }

        if(time % SpeedRate == 0){
            // Keyed by the spawn index time / SpeedRate (seconds). Without a matching key the
            // previous strengthBean is reused, so one must exist by the first spawn frame.
            if(FishUtil.strengthMap.containsKey(time / SpeedRate)){
                strengthBean = FishUtil.strengthMap.get(time / SpeedRate);
            }
            // A strength of -1 in the schedule means nothing spawns at this index.
            if(strengthBean.getStrength() != -1){
                FishBean fishBean = new FishBean();
                fishBean.setDistanceForLeft(screenHeight );
                fishBean.setStrength(strengthBean.getStrength());
                Rect localR = new Rect();
                // The lane equals the strength, centred at screenWidth / 5 * strength minus half a
                // lane. With screenWidth 500, rectW 200 and strength 3 the centre is 250, so left
                // is 200 and right is 300.
                localR.left = screenWidth / strengthGrade * fishBean.getStrength()  - screenWidth / strengthGrade / 2 - rectW / 4;
                localR.right = screenWidth / strengthGrade * fishBean.getStrength()  - screenWidth / strengthGrade / 2 + rectW / 4;
                // New items start just above the top edge.
                localR.top = - rectW / 2;
                localR.bottom = 0;
                fishBean.setLocaltionRect(localR);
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


                // A bomb is added on the same frame as the regular item, in addition to it, and
                // starts at the same height.
                if(bombList.contains(time / SpeedRate)){
                    FishBean fishBean2 = new FishBean();
                    fishBean2.setType(10);
                    fishBean2.setDistanceForLeft(screenHeight);
                    fishBean2.setStrength(strengthBean.getStrength());
                    fishBean2.setStrengthValve(FishUtil.getBombStrengthValue(lowStrength,strengthBean.getStrength()));
                    Rect localR2 = new Rect();
                    LogUtils.e(fishBean2.getStrengthValve() + "产生了炸弹，强度值" + FishUtil.getBombStrengthRatio(lowStrength,fishBean2.getStrengthValve()));
                    // The bomb's lane comes from its threshold through
                    // FishUtil.getBombStrengthRatio rather than from its strength; the product is
                    // cast to int before the half-lane and rectW / 4 offsets are applied.
                    localR2.left = (int) (screenWidth / strengthGrade * FishUtil.getBombStrengthRatio(lowStrength,fishBean2.getStrengthValve())) - screenWidth / strengthGrade / 2 - rectW / 4;
                    localR2.right = (int) (screenWidth / strengthGrade * FishUtil.getBombStrengthRatio(lowStrength,fishBean2.getStrengthValve())) - screenWidth / strengthGrade / 2 + rectW / 4;
                    localR2.top = - rectW / 2;
                    localR2.bottom = 0;
                    fishBean2.setLocaltionRect(localR2);


                    fishBean2.setBitmapRect(
                            new Rect(0,
                                    (fishBean2.getType() - 1) * bgBimtmapWidth,
                                    bgBimtmapWidth,
                                    fishBean2.getType() * bgBimtmapWidth));

                    fishList.add(fishBean2);
                }




            }

        }
        //计算小鱼位置
        calcuLateSharkRect();
        // Incremented after the spawn check, so the very first call (time 0) spawns at once.
        time ++;
    }


    /**计算了小鱼应该放在哪里*/
    public void calcuLateSharkRect(){
        // setCurretStrength clamps the strength, so strengthL runs from 0 to 50.
        int strengthL = curretStrength - lowStrength;
        // Two linear pieces map strength onto lane centres: 0 to 30 covers lanes 1 to 3 (15 per
        // lane) and 30 to 50 covers lanes 3 to 5 (10 per lane). With 100 px lanes, 15 gives 150
        // and 40 gives 350.
        if(strengthL > 30){
            sharkVerticalCenter =  (int) (2.5 * (screenWidth / strengthGrade) + (strengthL - 30) * 1.0 / 10 * (screenWidth / strengthGrade)) ;
        }else{
            sharkVerticalCenter = (int) (0.5 * (screenWidth / strengthGrade) + strengthL * 1.0 / 15 * (screenWidth / strengthGrade));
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

    public void setCurretStrength(int curretStrength) {
        // Keeps the strength within lowStrength to lowStrength + 50, the range that
        // calcuLateSharkRect spreads over the five lanes.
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

    public int getSharkTopLocaltion() {
        return sharkTopLocaltion;
    }

    public void setSharkTopLocaltion(int sharkTopLocaltion) {
        this.sharkTopLocaltion = sharkTopLocaltion;
    }

    /**
     * Called from calculateFishRect while this controller's lock is held, after the item has
     * already left fishList.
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
