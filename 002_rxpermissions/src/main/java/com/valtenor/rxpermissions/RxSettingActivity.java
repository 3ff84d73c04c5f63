/*
 * Opens the system app-details settings screen for the package that the RxPermissions singleton
 * holds, then reports back to that singleton when the user returns. Both a fresh start and a new
 * intent launch the screen under RxPermissions.REQUEST_CODE.
 */
package com.valtenor.rxpermissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class RxSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on a fresh start, so recreation with saved state does not reopen settings.
        if (savedInstanceState == null) {
            this.handleIntent();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        this.handleIntent();
    }

    private void handleIntent() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + RxPermissions.getInstance().getPermissionBean().getStrPackage()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(intent, RxPermissions.REQUEST_CODE);
        } catch (Exception e) {
            // If building or starting the intent throws, the activity closes without notifying
            // RxPermissions.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent argIntent) {
        try {
            if (requestCode == RxPermissions.REQUEST_CODE) {
                // Always forwards RESULT_OK with no data, ignoring the resultCode that settings
                // returned.
                RxPermissions.getInstance().onActivityResult(RxPermissions.REQUEST_CODE, Activity.RESULT_OK, null);
                this.finish();
            }
        } catch (Exception ignored) {
            this.finish();
        }
        super.onActivityResult(requestCode, resultCode, argIntent);
    }

}
