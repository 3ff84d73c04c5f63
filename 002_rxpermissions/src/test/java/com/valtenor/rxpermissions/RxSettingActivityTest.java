/*
 * Checks that RxSettingActivity, started while no RxPermissions instance exists, starts no page
 * for a result and finishes itself.
 */
package com.valtenor.rxpermissions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith (RobolectricTestRunner.class)
public class RxSettingActivityTest {

    @Test
    public void withNoInstanceItFinishesOpeningNothing () throws Exception {
        // The static field is cleared by reflection because RxPermissions has no reset and another
        // test may already have created the instance.
        var instance = RxPermissions.class.getDeclaredField ("instance");
        instance.setAccessible (true);
        instance.set (null, null);
        Activity settings = Robolectric.buildActivity (RxSettingActivity.class).setup ().get ();
        assertNull (shadowOf (settings).getNextStartedActivityForResult ());
        assertTrue (settings.isFinishing ());
    }
}
