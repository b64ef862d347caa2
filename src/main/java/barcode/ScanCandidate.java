/*
 * Holds a row-detection result: an int key, a values array kept by reference, and start and end
 * points that share one y. Equality and hashing use only the key, so two candidates with the same
 * key but different positions or values are equal, and a hash set keeps only the first.
 */
package barcode;

import com.google.zxing.ResultPoint;

/**
 * Candidat repéré sur une ligne : une clé, des valeurs et deux points à la même hauteur.
 */
public final class ScanCandidate {
  private final ResultPoint[] points;
  private final int[] values;
  private final int key;

  public ScanCandidate(int key, int[] values, int startX, int endX, int y) {
    this.key = key;
    this.values = values;
    this.points = new ResultPoint[] {
        new ResultPoint(startX, y),
        new ResultPoint(endX, y),
    };
  }

  public ResultPoint[] getPoints() {
    return points;
  }

  public int[] getValues() {
    return values;
  }

  public int getKey() {
    return key;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ScanCandidate)) {
      return false;
    }
    ScanCandidate otherScanCandidate = (ScanCandidate) other;
    return this.key == otherScanCandidate.key;
  }

  @Override
  public int hashCode() {
    return key;
  }
}
