/*
 * Start screen that, from API 23 on, requests any storage or camera permissions not yet granted
 * and then opens HomeActivity. Below API 23, permissions are granted at install, so it goes
 * straight to HomeActivity. openHome finishes this screen so Back cannot return to it.
 */
package com.ralvonia.smartess.face.swap;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity
{
    private void openHome()
    {
        Intent i = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (Build.VERSION.SDK_INT >= 23)
        {
            int resultSD1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int resultSD2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int resultC = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            // Only missing permissions are requested; if only CAMERA is absent, for example, the
            // request holds just that one.
            List<String> listPermissionsNeeded = new ArrayList<String>();
            if (resultSD1 != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (resultSD2 != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (resultC != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.CAMERA);

            if (!listPermissionsNeeded.isEmpty())
            {
                // When a request is made here, HomeActivity opens once it is answered.
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            }
            else
                openHome();
        }
        else
            openHome();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens Home whatever was granted or denied and whatever the request code, so later
        // screens must cope with denied permissions.
        openHome();
    }
}
