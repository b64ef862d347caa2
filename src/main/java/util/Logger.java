package util;

import androidx.tracing.Trace;

/**
 * Transmet des messages à androidx.tracing.Trace.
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
      Trace.beginSection(message.substring(0, 124) + "...");
    } else {
      Trace.beginSection(message);
    }
  }

  public static void flush() {
    Trace.endSection();
  }

}
