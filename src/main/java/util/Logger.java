package util;

/**
 * Transmet des messages à f1.a_2.
 */
public final class Logger {

  /**
   * Coupe le message à 124 caractères (suivis de "...") avant de le transmettre.
   *
   * @param message texte à transmettre
   */
  public static void logTruncated(String message) {
    // A null message throws at length().
    if (message.length() > 124) {
      f1.a_2.a(message.substring(0, 124) + "...");
    } else {
      f1.a_2.a(message);
    }
  }

  public static void flush() {
    f1.a_2.b();
  }

}
