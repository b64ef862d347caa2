package util;

/**
 * Prédicat sur un objet.
 *
 * @param <T> le type général du prédicat
 */
public interface Predicate<T> {

  /**
   * @param input instance testée
   * @return l'évaluation de cette instance par rapport au prédicat
   */
  boolean test(T input);
}
