package com.valtenor.rxpermissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * <p>Opens the application details settings page and, when the user returns,
 * reports back to {@link RxPermissions} and finishes.</p>
 *
 */

public class RxSettingActivity extends Activity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // Only on first creation, because a recreated activity has already started the settings
        // page and would otherwise open a second one.
        if (savedInstanceState == null) {
            handleIntent ();
        }
    }

    @Override
    protected void onNewIntent (Intent intent) {
        // A new intent reaching a running instance opens the settings page again.
        handleIntent ();
    }

    private void handleIntent () {
        Intent myAppSettings =
                new Intent (Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        , Uri.parse (
                        "package:" + RxPermissions.getInstance (this).getPermissionBean ().getStrPackage ()));
        myAppSettings.addCategory (Intent.CATEGORY_DEFAULT);
        startActivityForResult (myAppSettings, RxPermissions.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        if (requestCode == RxPermissions.REQUEST_CODE) {
            // resultCode and data are ignored. RxPermissions always receives RESULT_OK and
            // null.
            RxPermissions.getInstance (this).onActivityResult (RxPermissions.REQUEST_CODE, RESULT_OK, null);
            finish ();
        }
        super.onActivityResult (requestCode, resultCode, data);
    }
}
