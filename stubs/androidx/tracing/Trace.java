// Stand-in for androidx.tracing's Trace: begins and ends a section of android.os.Trace.
package androidx.tracing;

public class Trace {
    public static void beginSection(String label) {
        // Passed whole, unlike androidx.tracing, which cuts labels past 127 characters.
        android.os.Trace.beginSection(label);
    }

    public static void endSection() {
        android.os.Trace.endSection();
    }
}
