/*
 * Unit tests for the barcode package's pattern helpers. They cover how a bar-width pattern ranks
 * among all patterns of the same length and sum, the ratio and spread check on four counters, the
 * nudging of one counter by its error, the search for a matching pattern, and how scan candidates
 * compare. Each test calls the static helpers with small hand-built arrays and checks exact
 * results.
 */
package barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.NotFoundException;

import org.junit.Test;

public class BarcodeTest {

    /** Expected ranks: the index of the pattern in the ordered listing of every pattern alike. */
    @Test
    public void countPatternsRanksAmongAllPatterns() {
        // Worked rank: compositions of 8 into four parts that come before {2,3,1,2} are the 15
        // starting with 1, the 4 starting 2,1 and the 3 starting 2,2, so 15+4+3 = 22. With a cap
        // of 4, {3,1,1,3} is preceded by 12 patterns starting with 1 and 10 starting with 2, again
        // 22. For {2,1,3,2,1}, every pattern before it already holds a 1, and they add up to
        // 35+4+3+1 = 43.
        assertEquals(22, PatternCombinations.countPatterns(new int[] {2, 3, 1, 2}, 8, false));
        // Only patterns holding a 1 are listed.
        assertEquals(43, PatternCombinations.countPatterns(new int[] {2, 1, 3, 2, 1}, 9, true));
        // Patterns with an element over 4 are not listed.
        assertEquals(22, PatternCombinations.countPatterns(new int[] {3, 1, 1, 3}, 4, false));
    }

    @Test
    public void isValidRatioChecksBothBoundsAndSpread() {
        // 19/24 is exactly 9.5/12 and 25/28 is exactly 12.5/14, and both are expected to pass, so
        // a ratio lying on either bound counts as inside.
        assertTrue(PatternCounter.isValidRatio(new int[] {10, 9, 3, 2}));   // 19/24
        assertTrue(PatternCounter.isValidRatio(new int[] {25, 25, 3, 3}));  // 25/28
        assertFalse(PatternCounter.isValidRatio(new int[] {9, 9, 3, 3}));   // 18/24
        assertFalse(PatternCounter.isValidRatio(new int[] {26, 25, 3, 2})); // 51/56
        // The first two counters give 19/24 here, as in the first case, yet this is expected to
        // fail, so a zero counter is rejected even when the ratio is fine.
        assertFalse(PatternCounter.isValidRatio(new int[] {10, 9, 5, 0}));
        assertFalse(PatternCounter.isValidRatio(new int[] {0, 0, 0, 0}));
        // 29/34 and 30/35 both lie between the bounds, so only the spread of the counters is
        // expected to reject {20,10,3,2}.
        assertTrue(PatternCounter.isValidRatio(new int[] {19, 10, 3, 2}));
        assertFalse(PatternCounter.isValidRatio(new int[] {20, 10, 3, 2}));
    }

    @Test
    public void decrementMinAndIncrementMaxKeepTheFirstOfTies() {
        int[] counters = {5, 5, 5};
        // Index 1 is expected to drop: the tie at 0.5 goes to the first index. The trailing 0,
        // past the counters' length, is not looked at.
        PatternCounter.decrementMin(counters, new float[] {1f, 0.5f, 0.5f, 0f});
        assertArrayEquals(new int[] {5, 4, 5}, counters);
        // Both 1s are largest, so index 1 is raised again, which restores {5,5,5}.
        PatternCounter.incrementMax(counters, new float[] {0.5f, 1f, 1f});
        assertArrayEquals(new int[] {5, 5, 5}, counters);
    }

    @Test
    public void findBestMatchGivesTheFirstPatternThatPasses() throws Exception {
        int[] counters = {10, 11, 20, 10};
        // Index 2 equals the counters exactly, yet index 1 ({1,1,2,1}, close to the counters in
        // proportion) is expected. The search therefore stops at the first pattern that passes
        // rather than seeking the closest one.
        assertEquals(1, PatternCounter.findBestMatch(counters, new int[][] {{3, 1, 1, 1}, {1, 1, 2, 1}, {10, 11, 20, 10}}));
        // When no pattern passes, the search throws rather than answering an index.
        assertThrows(NotFoundException.class, () -> PatternCounter.findBestMatch(counters, new int[][] {{3, 1, 1, 1}}));
    }

    @Test
    public void scanCandidatesAreEqualByKeyAlone() {
        // Equality and hashCode are expected to depend on the first constructor argument alone.
        ScanCandidate candidate = new ScanCandidate(4, new int[] {1}, 0, 9, 3);
        assertEquals(candidate, new ScanCandidate(4, new int[] {2, 2}, 5, 7, 1));
        assertEquals(candidate.hashCode(), new ScanCandidate(4, new int[] {2}, 5, 7, 1).hashCode());
        assertNotEquals(candidate, new ScanCandidate(5, new int[] {1}, 0, 9, 3));
        // The y of the second point is expected to equal 3, the last constructor argument.
        assertEquals(3f, candidate.getPoints()[1].getY(), 0f);
    }
}
