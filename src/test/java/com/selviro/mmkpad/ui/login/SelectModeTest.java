/*
 * Boots a fresh install, which opens on the version chooser, and picks the single-device version.
 * It checks that this tap lands on the patient list, and that a restart lands there again, so the
 * choice is remembered across launches.
 */
package com.selviro.mmkpad.ui.login;

import com.selviro.mmkpad.ui.patient.PatientActivity;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** 选择版本，下次启动时按所选版本进入。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SelectModeTest {

    @Test
    public void chosenVersionHoldsAtNextStart() {
        Phone phone = Steps.boot();
        assertEquals(SelectModeActivity.class, phone.top().getClass());
        phone.tap("btn_single_version");
        assertEquals(PatientActivity.class, phone.top().getClass());

        phone.restart();
        assertEquals(PatientActivity.class, phone.top().getClass());
    }
}
