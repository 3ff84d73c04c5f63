/*
 * Robolectric tests drive RxPermissions with a real activity, with the test class itself acting as
 * the PermissionCallback. Each callback appends its status and names to one log string, which the
 * assertions compare as a whole. The dialog field holds the last DialogCallback handed out, so a
 * test can press its buttons after a rationale or removed report.
 */
package com.valtenor.rxpermissions;

import static com.valtenor.rxpermissions.RxPermissions.REQUEST_CODE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith (RobolectricTestRunner.class)
public class RxPermissionsTest implements PermissionCallback {

    String log = "";
    Activity activity = Robolectric.buildActivity (Activity.class).setup ().get ();
    RxPermissions rx = RxPermissions.getInstance (activity);
    DialogCallback dialog;

    public void onPermission (PermissionStatus status, String... permissions) {
        log = log + status + List.of (permissions);
    }

    public void onRational (DialogCallback callback, String... permissions) {
        dialog = callback;
        log += "RATIONAL" + List.of (permissions);
    }

    public void onAccessRemoved (DialogCallback callback, String... permissions) {
        dialog = callback;
        log += "REMOVED" + List.of (permissions);
    }

    // Gives the request code and names of the last system request, for example REQUEST_CODE
    // followed by "[b]".
    String asked () {
        var request = shadowOf (activity).getLastRequestedPermission ();
        return request.requestCode + "" + List.of (request.requestedPermissions);
    }

    @Test
    public void askAndCheckSeeWhatIsGranted () {
        shadowOf (RuntimeEnvironment.getApplication ()).grantPermissions ("a");
        // The empty call logs ERROR[]. 'a' alone is granted, so it logs GRANTED[]. For 'a', 'b'
        // only 'b' is sent to the system.
        rx.requestPermissions (activity, this);
        rx.requestPermissions (activity, this, "a");
        rx.requestPermissions (activity, this, "a", "b");
        assertEquals (REQUEST_CODE + "[b]", asked ());
        rx.checkPermissions ((permission, isGranted) -> log += permission + isGranted, "a", "b");
        assertEquals ("ERROR[]GRANTED[]atruebfalse", log);
    }

    @Test
    public void rationalAndAnswerLeadToTheirDialogs () {
        // A rationale applies only to 'a', so onRational gets [a] while the positive button asks
        // for [a, b].
        shadowOf (activity.getPackageManager ()).setShouldShowRequestPermissionRationale ("a", true);
        rx.requestPermissions (activity, this, "a", "b");
        dialog.onPositiveButton ();
        assertEquals (REQUEST_CODE + "[a, b]", asked ());
        // The negative button reports DENIED with the whole pending array, [a, b].
        dialog.onNegativeButton ();
        String[] both = {"a", "b"};
        // A wrong code logs nothing. {0, 0} gives GRANTED[]. {-1, 0} gives DENIED[a]. {-1, -1}
        // puts 'b' in removed because it has no rationale, so only REMOVED[b] is logged and 'a' is
        // dropped.
        rx.onRequestPermissionsResult (1, both, new int[] {-1, -1});
        rx.onRequestPermissionsResult (REQUEST_CODE, both, new int[] {0, 0});
        rx.onRequestPermissionsResult (REQUEST_CODE, both, new int[] {-1, 0});
        rx.onRequestPermissionsResult (REQUEST_CODE, both, new int[] {-1, -1});
        // This is now the removed dialog: negative logs ACCESS_REMOVED[b], positive starts
        // RxSettingActivity.
        dialog.onNegativeButton ();
        dialog.onPositiveButton ();
        assertEquals ("RATIONAL[a]DENIED[a, b]GRANTED[]DENIED[a]REMOVED[b]ACCESS_REMOVED[b]", log);
        assertEquals (RxSettingActivity.class.getName (),
                shadowOf (activity).getNextStartedActivity ().getComponent ().getClassName ());
    }

    @Test
    public void returnFromSettingsRechecks () {
        // 'a' is neither granted nor needs a rationale, so it goes to the system and becomes the
        // pending array.
        rx.requestPermissions (activity, this, "a");
        Activity settings = Robolectric.buildActivity (RxSettingActivity.class).setup ().get ();
        var page = shadowOf (settings).getNextStartedActivityForResult ().intent;
        // Any result from the settings page triggers a recheck; 'a' is still refused, so the log
        // reads ACCESS_REMOVED[a].
        shadowOf (settings).receiveResult (page, 0, null);
        assertEquals ("package:" + activity.getPackageName (), page.getDataString ());
        assertEquals ("ACCESS_REMOVED[a]", log);
        assertTrue (settings.isFinishing ());
    }
}
