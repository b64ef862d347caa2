/*
 * Base for one-dimensional barcode readers that owns fixed scratch buffers: four counts, eight
 * runs split into four even and four odd, four weights and four distances. It also offers static
 * helpers that work on these buffers. The getters hand out the same arrays on every call, so
 * values written while decoding one row stay there until they are overwritten. decrementMin and
 * incrementMax nudge a counter set by one using per-counter distances, and isValidRatio and
 * findBestMatch then accept or reject the set.
 */
package barcode;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

/**
 * Tableaux de compteurs partagés et fonctions utilitaires sur les largeurs de barres.
 */
public abstract class PatternCounter extends OneDReader {
  private final int[] counts;
  private final int[] runs;
  private final float[] weights;
  private final float[] distances;
  private final int[] evenRuns;
  private final int[] oddRuns;

  protected PatternCounter() {
    this.counts = new int[4];
    this.runs = new int[8];
    this.weights = new float[4];
    this.distances = new float[4];
    this.evenRuns = new int[runs.length / 2];
    this.oddRuns = new int[runs.length / 2];
  }

  protected static int sum(int[] counters) {
    int sum = 0;

    for (int counter : counters) {
      sum += counter;
    }

    return sum;
  }

  /**
   * Decrements the counter whose distance is smallest. On a tie the lowest index wins, because
   * only a strictly smaller value moves the index. distances must hold at least counters.length
   * entries.
   */
  protected static void decrementMin(int[] counters, float[] distances) {
    int index = 0;
    float smallest = distances[0];

    for (int i = 1; i < counters.length; ++i) {
      if (distances[i] < smallest) {
        smallest = distances[i];
        index = i;
      }
    }

    --counters[index];
  }

  /**
   * Mirror of decrementMin: it increments the counter with the largest distance, and ties again go
   * to the lowest index.
   */
  protected static void incrementMax(int[] counters, float[] distances) {
    int index = 0;
    float biggest = distances[0];

    for (int i = 1; i < counters.length; ++i) {
      if (distances[i] > biggest) {
        biggest = distances[i];
        index = i;
      }
    }

    ++counters[index];
  }

  // (c0 + c1) / total doit être entre 19/24 et 25/28, et max < 10 * min
  protected static boolean isValidRatio(int[] counters) {
    // Example: counters {10, 10, 3, 2} give 20 / 25 = 0.8, which is inside the range, and max 10 <
    // 10 × min 2 = 20, so the set is valid.
    float ratio = (float)(counters[0] + counters[1]) / (counters[2] + (counters[0] + counters[1]) + counters[3]);
    if (!(ratio >= 0.7916667F) || !(ratio <= 0.89285713F)) {
      return false;
    } else {
      int min = Integer.MAX_VALUE;
      int max = Integer.MIN_VALUE;

      for (int counter : counters) {
        if (counter > max) {
          max = counter;
        }

        if (counter < min) {
          min = counter;
        }
      }

      return max < 10 * min;
    }
  }

  /**
   * Returns the first pattern, in array order, whose patternMatchVariance score with 0.45F falls
   * below 0.2F, not the lowest-scoring one. If no pattern passes, including an empty list, it
   * throws NotFoundException.getNotFoundInstance().
   */
  protected static int findBestMatch(int[] counters, int[][] counterPatterns) throws NotFoundException {
    for(int i = 0; i < counterPatterns.length; ++i) {
      int[] counterPattern = counterPatterns[i];
      float variance = patternMatchVariance(counters, counterPattern, 0.45F);
      if (variance < 0.2F) {
        return i;
      }
    }

    throw NotFoundException.getNotFoundInstance();
  }

  protected final int[] getRuns() {
    return this.runs;
  }

  protected final int[] getCounts() {
    return this.counts;
  }

  protected final int[] getOddRuns() {
    return this.oddRuns;
  }

  protected final float[] getDistances() {
    return this.distances;
  }

  protected final int[] getEvenRuns() {
    return this.evenRuns;
  }

  protected final float[] getWeights() {
    return this.weights;
  }
}
