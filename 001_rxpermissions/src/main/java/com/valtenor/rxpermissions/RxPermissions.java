/*
 * Runs one permission round for each requestPermissions call. It narrows the list to permissions
 * not yet granted, then offers a rationale dialog or asks the system, sorts the system's answer
 * into denied or removed, and may send the user to the settings page. The shared instance keeps
 * the last activity, callback and pending permission array between calls. So
 * onRequestPermissionsResult, onActivityResult and the dialog buttons all act on the most recent
 * request, which a new requestPermissions call overwrites.
 */
package com.valtenor.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>{@code RxPermissions} asks for runtime permissions and answers a {@link PermissionCallback}</p>
 */
public class RxPermissions {

    /** Request code of the permission request and of the settings page */
    public static final int REQUEST_CODE = 0x5250;

    /**
     * Set by the first getInstance(Context) call and never replaced, so later contexts are
     * ignored.
     */
    private static RxPermissions instance;

    private final Context context;
    private final PermissionBean permissionBean;
    private Activity activity;
    private PermissionCallback callback;
    private String[] permissions;

    private RxPermissions (Context context) {
        // Keeps the application context, which outlives the activity passed in; every permission
        // check goes through it.
        this.context = context.getApplicationContext ();
        permissionBean = new PermissionBean (context.getPackageName ());
    }

    /** @return the one instance, made on the first call */
    public static RxPermissions getInstance (Context context) {
        if (instance == null) {
            instance = new RxPermissions (context);
        }
        return instance;
    }

    /** @return the instance made by {@link #getInstance(Context)}, or null */
    public static RxPermissions getInstance () {
        return instance;
    }

    public PermissionBean getPermissionBean () {
        return permissionBean;
    }

    /** Asks for the {@code permissions} not granted yet; {@code callback} gets the answer */
    public void requestPermissions (Activity activity, PermissionCallback callback, String... permissions) {
        this.activity = activity;
        this.callback = callback;
        // An empty list is reported as ERROR before any check, so the system is never asked.
        if (permissions.length == 0) {
            callback.onPermission (PermissionStatus.ERROR);
            return;
        }
        // Example: with 'a' granted and 'a', 'b' requested, the pending array becomes ['b'] and
        // only 'b' is considered below.
        this.permissions = notGranted (permissions);
        String[] rational = Arrays.stream (this.permissions)
                .filter (activity::shouldShowRequestPermissionRationale).toArray (String[]::new);
        if (this.permissions.length == 0) {
            callback.onPermission (PermissionStatus.GRANTED);
        } else if (rational.length > 0) {
            // Only the names needing a rationale go to the caller, but the dialog's positive
            // button asks for the whole pending array.
            callback.onRational (dialogCallback (false), rational);
        } else {
            activity.requestPermissions (this.permissions, REQUEST_CODE);
        }
    }

    /** Tells {@code result} whether each permission is granted now, without asking */
    public void checkPermissions (PermissionResult result, String... permissions) {
        for (String permission : permissions) {
            result.onPermissionResult (permission,
                    context.checkSelfPermission (permission) == PackageManager.PERMISSION_GRANTED);
        }
    }

    /** The system's answer, forwarded from {@code Activity.onRequestPermissionsResult} */
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        // Results with any other request code are ignored, so an activity can forward every result
        // here.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<> (), removed = new ArrayList<> ();
        for (int i = 0; i < permissions.length; i++) {
            // A refused permission whose rationale may still be shown goes to denied; one without
            // a rationale goes to removed. Example: results {-1, 0} for a, b with a rationale on
            // 'a' give denied [a] and removed [].
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                (activity.shouldShowRequestPermissionRationale (permissions[i]) ? denied : removed)
                        .add (permissions[i]);
            }
        }
        // Removed wins: if anything is removed, the denied names are not reported this round, and
        // only the removed ones go to onAccessRemoved.
        if (removed.isEmpty ()) {
            report (PermissionStatus.DENIED, denied.toArray (new String[0]));
        } else {
            // The pending array is narrowed so that returning from settings rechecks only the
            // removed permissions.
            this.permissions = removed.toArray (new String[0]);
            callback.onAccessRemoved (dialogCallback (true), this.permissions);
        }
    }

    /** Back from the settings page: checks the removed permissions again */
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // Reports the pending permissions still not granted, or GRANTED if the settings page
            // granted them all.
            report (PermissionStatus.ACCESS_REMOVED, notGranted (permissions));
        }
    }

    /**
     * The given status is used only when names remain; an empty list always becomes GRANTED with
     * no names.
     */
    private void report (PermissionStatus status, String... denied) {
        callback.onPermission (denied.length == 0 ? PermissionStatus.GRANTED : status, denied);
    }

    /**
     * Collects refused names through checkPermissions, keeping the input order.
     */
    private String[] notGranted (String... permissions) {
        List<String> names = new ArrayList<> ();
        checkPermissions ((permission, isGranted) -> {
            if (!isGranted) {
                names.add (permission);
            }
        }, permissions);
        return names.toArray (new String[0]);
    }

    /**
     * accessRemoved picks the dialog kind: true opens RxSettingActivity, while false asks the
     * system again for the pending array. The negative button reports the matching status with the
     * pending array as it is when clicked.
     */
    private DialogCallback dialogCallback (boolean accessRemoved) {
        return new DialogCallback () {
            @Override
            public void onPositiveButton () {
                if (accessRemoved) {
                    activity.startActivity (new Intent (activity, RxSettingActivity.class));
                } else {
                    activity.requestPermissions (permissions, REQUEST_CODE);
                }
            }

            @Override
            public void onNegativeButton () {
                report (accessRemoved ? PermissionStatus.ACCESS_REMOVED : PermissionStatus.DENIED, permissions);
            }
        };
    }
}
