/*
 * Entry screen that makes sure storage write permission is granted, prepares the local database
 * and opens the main page at a starting path. Each successful route (onCreate, onRestart or a
 * granted request result) calls replaceActivity. A refused request sends the user to the app
 * settings page, and returning from there runs the check again.
 */
package com.pelvevex.explorer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.pelvevex.data.Database;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.utils.Globals;
import com.pelvevex.utils.KeyUtils;
import com.pelvevex.utils.ReplaceTo;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Permissions requested together under MULTIPLE_PERMISSIONS.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private String mPathString;

    /**
     * Returns true only when every listed permission is already granted. Otherwise it requests the
     * missing ones and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_page);

        // Shared state is set up before any permission check or later screen uses it.
        Globals.sRoot = new ArrayList<>();
        Globals.initData(getApplicationContext());

        mPathString = getIntent().getStringExtra(KeyUtils.PATH);

        if (checkPermissions()) {
            replaceActivity();
        }
    }

    /**
     * Back from the settings page that a refusal opened: asks again, or goes on once granted.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (checkPermissions()) {
            replaceActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                // Only the first result is checked, which covers the single permission in the
                // list.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    replaceActivity();
                } else {
                    Toast.makeText(getApplicationContext(), "Please allow all permissions", Toast.LENGTH_LONG).show();

                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Makes sure the table exists, then picks the starting path: the intent's path, else the saved
     * history path, else SDCARD_PATH when that preference is an empty string. finish removes the
     * splash screen, so back does not return to it.
     */
    public void replaceActivity() {
        Database mDatabase = new Database();
        mDatabase.openOrCreateLocalDatabase(getApplicationContext());
        mDatabase.createTable();
        mDatabase.closeDatabase();

        if (mPathString == null) {

            mPathString = Utils.getStringPreferences(getApplicationContext(), KeyUtils.HISTORY_PATH);
            if (mPathString.equals("")) {
                mPathString = KeyUtils.SDCARD_PATH;
            }
        }
        ReplaceTo.mainPage(this, mPathString);
        finish();
    }
}
