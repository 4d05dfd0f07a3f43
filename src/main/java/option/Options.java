package option;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * A map-like structure whose keys are {@link Option}s and
 * values are arbitrary {@link Object}s.
 */
public final class Options implements CacheKeyable {
  public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  /**
   * {@inheritDoc}
   */
  @Override
  public void updateDigest(MessageDigest md) {
    // Entries are visited by index, so the digest follows the map's own order of entries, that of
    // their keys' hash codes.
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = values.keyAt(i);
      Object value = values.valueAt(i);

      @SuppressWarnings("unchecked")
      Option<Object> validatedOption = (Option<Object>) option;

      Option.Updater<Object> updater = validatedOption.updater;
      // The encoded key is cached on the shared Option. Threads that race here each compute the
      // same bytes from the final key.
      if (validatedOption.keyBytes == null) {
        validatedOption.keyBytes = validatedOption.key.getBytes(CacheKeyable.CHARSET);
      }
      updater.update(validatedOption.keyBytes, value, md);
    }
  }

  /**
   * Returns the value of the given {@link Option} if it exists, and the
   * option's default value otherwise.
   *
   * @param <T>    The type of the option value.
   * @param option The option to get the value for.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // Presence is checked first, so an explicit null value is returned as null rather than
    // replaced by the default.
    return (values.indexOfKey(option) >= 0)
      ? (T) values.getOrDefault(option, null)
      : option.defaultValue;
  }

  /**
   * Adds all the {@link Option}s and values from the given {@code
   * other}.
   */
  public void putAll(Options other) {
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    return values.hashCode();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return
      new StringBuilder("Options{values=")
      .append(values)
      .append('}')
      .toString();
  }
}
