package option;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * A class that defines a key to be used in an {@link Options}
 * instance.
 *
 * @param <T> The type of the option's value.
 */
public final class Option<T> {

  /**
   * A single instance serves every value type through the unchecked cast in emptyUpdater. Options
   * using it add nothing to a digest.
   */
  public static final Updater<Object> noOpUpdater =
    new Updater<Object>() {
      @Override
      public void update(
        byte[] keyBytes, Object value, MessageDigest messageDigest) {
      }
    };

  /**
   * A callback that adds an option's key and value to a digest.
   *
   * @param <T> The type of the option's value.
   */
  public interface Updater<T> {
    /**
     * Updates the given digest.
     *
     * @param keyBytes      The encoded key of the option.
     * @param value         The option's value.
     * @param messageDigest The digest to update.
     */
    void update(
      byte[] keyBytes, T value, MessageDigest messageDigest);
  }

  /**
   * Returns an option for the given name and default value, whose
   * updater does nothing.
   *
   * @param <T>          The type of the option's value.
   * @param key          The name of the option.
   * @param defaultValue The default value for the option.
   */
  public static <T> Option<T> of(String key, T defaultValue) {
    return new Option<T>(key, defaultValue, emptyUpdater());
  }

  @SuppressWarnings("unchecked")
  private static <T> Updater<T> emptyUpdater() {
    // The cast holds because this updater never uses its value.
    return (Updater<T>) noOpUpdater;
  }

  public final T defaultValue;
  public final String key;
  public final Updater<T> updater;
  // Encoded key, filled in lazily when a digest is updated.
  public volatile byte[] keyBytes;

  public Option(String key, T defaultValue, Updater<T> updater) {
    // Rejects null and empty names. Identity rests on the name alone.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.defaultValue = defaultValue;
    if (updater == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.updater = updater;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      // Only the name is compared. Two options with the same name and different defaults or
      // updaters are equal and collide as map keys.
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return
      new StringBuilder("Option{key='")
      .append(key)
      .append('\'')
      .append('}')
      .toString();
  }
}
