/*
 * Holds the state of one moving item in the game surface: its kind, the strength level that picks
 * its lane or row, the distance it still has to travel, and two rectangles. One rectangle selects
 * its sprite from a bitmap strip and the other places it on screen. The controllers create these
 * beans when items spawn, rewrite the distance and screen rectangle every frame, and pass a bean
 * to the touch listener when it is caught.
 */
package com.selviro.mmkpad.ui.game.surfview.bean;

import android.graphics.Rect;

import java.io.Serializable;

public class FishBean implements Serializable {

    /**1 礼物 10 炸弹*/
    private int type;

    /**
     * Pixels left to travel. The controllers start it at the screen width or height, subtract the
     * per-frame speed and rebuild localtionRect from it.
     */
    private int distanceForLeft;

    /**对应的力量等级*/
    private int strength;
    /**
     * Set only on type 10 items, from FishUtil.getBombStrengthValue. BearContro passes it to the
     * score and uses it to place the bomb, and passes 0 for every other type.
     */
    private int strengthValve;

    /**
     * Source region in the sprite strip: a square of side bgBimtmapWidth in row type - 1, so type
     * 10 reads the tenth row.
     */
    private Rect bitmapRect;

    private Rect localtionRect;

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDistanceForLeft() {
        return distanceForLeft;
    }

    public void setDistanceForLeft(int distanceForLeft) {
        this.distanceForLeft = distanceForLeft;
    }

    public Rect getLocaltionRect() {
        return localtionRect;
    }

    public void setLocaltionRect(Rect localtionRect) {
        this.localtionRect = localtionRect;
    }

    public Rect getBitmapRect() {
        return bitmapRect;
    }

    public void setBitmapRect(Rect bitmapRect) {
        this.bitmapRect = bitmapRect;
    }

    public int getStrengthValve() {
        return strengthValve;
    }

    public void setStrengthValve(int strengthValve) {
        this.strengthValve = strengthValve;
    }

    @Override
    public String toString() {
        // Reads the fields of both rectangles directly, so both must be set before this is called
        // or it throws NullPointerException.
        return "FishBean{" +
                "type=" + type +
                ", distanceForLeft=" + distanceForLeft +
                ", strength=" + strength +
                ", strengthValve=" + strengthValve +
                ", bitmapRect=" + "(" + bitmapRect.left + "," +  bitmapRect.top+ "," + bitmapRect.right + "," + bitmapRect.bottom + ")" +
                ", localtionRect=" + "(" + localtionRect.left + "," +  localtionRect.top+ "," + localtionRect.right + "," + localtionRect.bottom + ")" +
                '}';
    }
}
