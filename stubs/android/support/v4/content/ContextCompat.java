/*
 * Stand-in for the support library's ContextCompat permission check, handing on to the
 * framework's own Context.checkSelfPermission.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, unlike the support library, which checks permissions on any level.
        return context.checkSelfPermission(permission);
    }
}
