/*
 * Immutable ordered pair of ints. Equality compares both fields in their positions, while hashCode
 * XORs them, so (1, 2) and (2, 1) share hash 3 yet are unequal, and (5, 5) hashes to 0.
 */
package barcode;

/**
 * Paire de deux entiers.
 */
public class IntPair {
  private final int first;
  private final int second;

  public IntPair(int first, int second) {
    this.first = first;
    this.second = second;
  }

  /**
   * @return la seconde valeur
   */
  public final int getSecond() {
    return second;
  }

  /**
   * @return la première valeur
   */
  public final int getFirst() {
    return first;
  }

  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof IntPair)) {
      return false;
    }
    IntPair otherIntPair = (IntPair) other;
    return this.first == otherIntPair.first && this.second == otherIntPair.second;
  }

  @Override
  public final int hashCode() {
    return first ^ second;
  }

  @Override
  public final String toString() {
    // Renders the pair (3, 4) as "3(4)".
    return first + "(" + second + ')';
  }
}
