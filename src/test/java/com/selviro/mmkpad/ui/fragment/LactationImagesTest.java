/*
 * Checks the guide-image pager on the tab at index 2. With a networked login it shows two server
 * images, each with one indicator dot. With a single-device login it shows one local default
 * image.
 */
package com.selviro.mmkpad.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.selviro.mmkpad.ui.main.DeviceSteps;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** 方案页的指导图片——网络版取服务器的图片（每张一个圆点），单机版显示本地的默认图。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LactationImagesTest {

    /** 盆底标签第一页（P1）的图片页数。方案页自己的翻页是第一个 view_pager，图片的是第二个。 */
    private static int pages(Phone phone) {
        return ((ViewPager) phone.find("view_pager", 1)).getAdapter().getCount();
    }

    @Test
    public void networkedShowsTheServersImages() {
        Phone phone = DeviceSteps.net("13911500001");
        DeviceSteps.tab(phone, 2);
        assertEquals(2, pages(phone));
        // One dot child per image, so the dot count has to match the pager's two pages.
        assertEquals(2, ((android.view.ViewGroup) phone.find("ll_guide_point_container", 0)).getChildCount());
    }

    @Test
    public void singleShowsTheLocalImage() {
        Phone phone = DeviceSteps.single("13911500002", "图片单机");
        DeviceSteps.tab(phone, 2);
        assertEquals(1, pages(phone));
    }
}
