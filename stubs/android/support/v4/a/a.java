/*
 * Stand-in for the support library's permission request (ActivityCompat), handing on to the
 * framework's own Activity.requestPermissions. The answer comes to the activity's
 * onRequestPermissionsResult with REQUEST_CODE.
 */
package android.support.v4.a;

import android.app.Activity;

public class a {
    public static final int REQUEST_CODE = 1;

    public static void a(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, REQUEST_CODE);
    }
}
