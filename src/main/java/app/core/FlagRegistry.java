/*
 * A shared registry that maps flags to their set values; FlagReader reads them and falls back to
 * each flag's default.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagRegistry {
   public static final FlagRegistry instance = new FlagRegistry();
   public final FlagReader flagReader = new FlagReader();

   public static final class FlagReader {
      public final Map<Flag<?>, Object> values = new ConcurrentHashMap<>();

      // The flag's value, or its default when none is set
      @SuppressWarnings("unchecked")
      public final <T> T get(Flag<T> flag) {
         Object value = this.values.get(flag);
         // ConcurrentHashMap holds no null values, so a missing entry means the flag is unset: an
         // unset Flags.timeoutSeconds reads as 10.
         return value != null ? (T)value : flag.defaultValue;
      }
   }
}
