// Stand-in for AppCompatActivity: an Activity whose support action bar hands on to the platform's.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

public class d_2 extends Activity {

    /** The support action bar: v sets display options, t a custom view, s the background, j gets the custom view. */
    public class SupportActionBar {
        private ActionBar bar() {
            return getActionBar();
        }

        public void v(int options) {
            bar().setDisplayOptions(options);
        }

        public void t(int layout) {
            bar().setCustomView(layout);
        }

        public void s(Drawable background) {
            bar().setBackgroundDrawable(background);
        }

        public View j() {
            return bar().getCustomView();
        }
    }

    public SupportActionBar getSupportActionBar() {
        return new SupportActionBar();
    }
}
