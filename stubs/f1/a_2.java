// Stand-in for androidx.tracing's Trace: begins and ends a section of android.os.Trace.
package f1;

import android.os.Trace;

public class a_2 {
    public static void a(String label) {
        Trace.beginSection(label);
    }

    public static void b() {
        Trace.endSection();
    }
}
