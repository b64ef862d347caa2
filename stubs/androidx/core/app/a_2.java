// Stand-in for ActivityCompat: the permission request.
package androidx.core.app;

import android.app.Activity;

public class a_2 {
    public static void p(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
