/*
 * Loads an image URL into an ImageView through Glide, bound to the given context, and shows one
 * resource while loading and on failure.
 */
package com.ys.module.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class ImageUtils {

    // 加载头像，加载中和失败时显示默认图
    public static void loadHead(Context context, String url, ImageView imageView, int defaultResId) {
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
    }
}
