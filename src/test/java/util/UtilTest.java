/*
 * Robolectric tests of Logger's trace sections, read back through ShadowTrace, and of the message
 * carried by Preconditions.checkState's exception.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void logTruncatedOpensASectionThatFlushCloses() {
        // 125 characters in all. The expected section keeps the first 124 and adds "...".
        String longMessage = "x".repeat(124) + "y";
        Logger.logTruncated(longMessage);
        assertEquals("x".repeat(124) + "...", ShadowTrace.getCurrentSections().peekLast());
        Logger.flush();
        Logger.logTruncated("scan started");
        // Only one section is open after flush and a new log, so flush closed the earlier one, and
        // a short message is kept as it is.
        assertEquals(1, ShadowTrace.getCurrentSections().size());
        assertEquals("scan started", ShadowTrace.getCurrentSections().peekLast());
        Logger.flush();
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }

    @Test
    public void checkStateThrowsWithTheMessage() {
        Preconditions.checkState(true, "unused");
        assertEquals("no camera", assertThrows(IllegalStateException.class,
                () -> Preconditions.checkState(false, "no camera")).getMessage());
        // A null message is expected to come back as the text "null".
        assertEquals("null", assertThrows(IllegalStateException.class,
                () -> Preconditions.checkState(false, null)).getMessage());
    }
}
