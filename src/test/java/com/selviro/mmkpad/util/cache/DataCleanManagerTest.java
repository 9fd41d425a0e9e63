package com.selviro.mmkpad.util.cache;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 设置页"清除缓存"所依的规则：内部与外部缓存目录（含子目录）合计大小的写法，清除后目录仍在。 */
@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    private static void write(File f, int bytes) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeCountsBothCacheDirsAndClearingEmptiesThem() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("0B", DataCleanManager.getTotalCacheSize(c));
        write(new File(c.getCacheDir(), "a"), 1000);
        assertEquals("1000B", DataCleanManager.getTotalCacheSize(c));
        write(new File(c.getExternalCacheDir(), "img/b"), 536);
        assertEquals("1.5KB", DataCleanManager.getTotalCacheSize(c));
        write(new File(c.getCacheDir(), "deep/er/c"), 3 * 1024 * 1024);
        assertEquals("3.0MB", DataCleanManager.getTotalCacheSize(c));

        DataCleanManager.clearAllCache(c);
        assertEquals("0B", DataCleanManager.getTotalCacheSize(c));
        assertTrue(c.getCacheDir().isDirectory());
    }
}
