/*
 * Stand-in for the support library's permission check (ContextCompat), handing on to the
 * framework's own Context.checkSelfPermission.
 */
package android.support.v4.b;

import android.content.Context;

public class a {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
