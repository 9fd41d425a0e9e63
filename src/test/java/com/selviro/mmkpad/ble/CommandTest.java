/*
 * Checks the byte frames that Command.PDJKF builds for two settings.
 */
package com.selviro.mmkpad.ble;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** 指令帧：STX、ASCII 数字、ETX。 */
@RunWith(RobolectricTestRunner.class)
public class CommandTest {

    @Test
    public void timeFrameCarriesTensThenOnes() {
        // The value 25 is sent as the ASCII digits '2' then '5', after STX and two fixed bytes and
        // before the closing 0x03.
        assertArrayEquals(new byte[]{0x02, 0x44, 0x34, '2', '5', 0x03}, Command.PDJKF.setTime(25));
    }

    @Test
    public void expertSettingFrameCarriesElevenDigits() {
        byte[] frame = Command.PDJKF.setGreatSetting1(120, 50, 2.5f, 5, 30);
        // The eleven digits sit at indexes 4 to 14, after STX and three header bytes, so ETX lands
        // at index 15.
        assertEquals("12005250530", new String(frame, 4, 11));
        assertEquals(0x31, frame[3]);
        assertEquals(0x03, frame[15]);
    }
}
