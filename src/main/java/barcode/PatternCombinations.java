package barcode;

/**
 * Calcule le rang d'un motif de largeurs parmi toutes les combinaisons possibles.
 */
public final class PatternCombinations {
  /**
   * Binomial coefficient n over r. It divides while multiplying to keep intermediate values small.
   * For choose(5, 2): 5/1 = 5, then 5*4/2 = 10.
   */
  private static int choose(int n, int r) {
    int n_r = n - r;
    if (n_r > r) {
      int tmp = n_r;
      n_r = r;
      r = tmp;
    }

    int result = 1;
    int divisor = 1;
    for (; n > r; --n) {
      result *= n;
      if (divisor <= n_r) {
        result /= divisor;
        ++divisor;
      }
    }

    for (; divisor <= n_r; ++divisor) {
      result /= divisor;
    }

    return result;
  }

  /**
   * Ranks countSizes among the width patterns that have the same length and total. At each
   * position it adds the count of patterns using every smaller value from 1 upward. Patterns with
   * an element above minWidth are subtracted.
   */
  public static int countPatterns(int[] countSizes, int minWidth, boolean skipOneRun) {
    final int length = countSizes.length;
    int pattern;

    int sum = 0;
    for (int currentCountSize : countSizes) {
      sum += currentCountSize;
    }
    //  le nombre de combinaisons qui ont une plus petite valeur que countSizes
    int increasing = 0;
    // bit de l'élément courant, effacé après la première combinaison
    int fromLeft = 0;

    for (int curCount = 0; curCount < length - 1; ++curCount) {
      // Bit du début
      fromLeft |= 1 << curCount;
      for (pattern = 1; pattern < countSizes[curCount]; ++pattern) {
        int left = sum - pattern;
        int currentLength = length - curCount;
        int choose = choose(left - 1, currentLength - 2);
        if (skipOneRun && left - (currentLength - 1) >= currentLength - 1 && fromLeft == 0) {
          choose -= choose(left - (currentLength - 1) - 1, currentLength - 2);
        }
        if (currentLength - 1 <= 1) {
          if (left > minWidth) {
            --choose;
          }
        } else {
          int smaller = 0;
          for (int tooLarge = left - (currentLength - 2); tooLarge > minWidth; --tooLarge) {
            smaller += choose(left - tooLarge - 1, currentLength - 2 - 1);
          }
          choose -= smaller * (countSizes.length - curCount - 1);
        }

        increasing += choose;
        // Efface le bit du début
        fromLeft &= ~(1 << curCount);
      }
      // After the inner loop, pattern equals countSizes[curCount], or 1 when that entry is below
      // 1. The remaining total then drops by that amount.
      sum -= pattern;
    }

    return increasing;
  }
}
