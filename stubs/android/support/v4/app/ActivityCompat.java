/*
 * Stand-in for the support library's ActivityCompat permission request, handing on to the
 * framework's own Activity.requestPermissions. The answer comes to the activity's
 * onRequestPermissionsResult with the given request code.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23, while the support library answers the request itself on older devices.
        activity.requestPermissions(permissions, requestCode);
    }
}
