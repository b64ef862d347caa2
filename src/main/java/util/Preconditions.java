package util;

/**
 * Vérifications simples d'état.
 */
public final class Preconditions {

  /**
   * Lève une IllegalStateException portant errorMessage si expression est fausse.
   *
   * @param expression condition à vérifier
   * @param errorMessage message de l'exception
   */
  public static void checkState(
      boolean expression, Object errorMessage) {
    if (!expression) {
      // String.valueOf turns a null message into the text "null" instead of failing.
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

}
