// Stand-in for AppCompatActivity: an Activity whose support action bar hands on to the platform's.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AppCompatActivity extends Activity {

    /** The support action bar: display options, a custom view from a layout, a background. */
    public class SupportActionBar {
        private ActionBar bar() {
            return getActionBar();
        }

        public void setDisplayOptions(int options) {
            bar().setDisplayOptions(options);
        }

        public void setCustomView(int layout) {
            bar().setCustomView(layout);
        }

        public void setBackgroundDrawable(Drawable background) {
            bar().setBackgroundDrawable(background);
        }

        public View getCustomView() {
            return bar().getCustomView();
        }
    }

    public SupportActionBar getSupportActionBar() {
        // Never null, unlike AppCompat's, which is null without an action bar.
        return new SupportActionBar();
    }
}
