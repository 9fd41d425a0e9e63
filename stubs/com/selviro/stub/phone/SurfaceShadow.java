// 替身：代替真机 SurfaceView 的显示面（Robolectric 不创建），让游戏自己的绘制线程运行。
package com.selviro.stub.phone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * SurfaceView 的 shadow：Robolectric 自带的 shadow 从不创建 surface，lockCanvas 也总是 null，
 * 游戏的绘制线程因此不会跑。这里像真机一样，在布局完成后通知 surfaceCreated/surfaceChanged，
 * lockCanvas 给一块画布，离开窗口时通知 surfaceDestroyed；游戏自己的线程和逻辑照常运行。
 * 测试与启动都用它（src/test/resources/robolectric.properties 的 shadows）。
 */
@Implements(SurfaceView.class)
public class SurfaceShadow extends ShadowSurfaceView {
    @RealObject
    SurfaceView real;
    private final Holder holder = new Holder();

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    protected void onAttachedToWindow() {
        real.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                real.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (SurfaceHolder.Callback c : holder.getCallbacks()) {
                    c.surfaceCreated(holder);
                    c.surfaceChanged(holder, PixelFormat.RGBA_8888, real.getWidth(), real.getHeight());
                }
            }
        });
    }

    @Implementation
    protected void onDetachedFromWindow() {
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceDestroyed(holder);
        }
        reflector(SurfaceViewReflector.class, real).onDetachedFromWindow();
    }

    static class Holder extends FakeSurfaceHolder {
        @Override
        public Canvas lockCanvas() {
            // Each call gives a new canvas over a 1×1 bitmap, so whatever is drawn is dropped,
            // whereas a real SurfaceView's lockCanvas draws into the surface's buffer at the
            // surface's size.
            return new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }
}
