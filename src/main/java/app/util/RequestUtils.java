/*
 * Keeps the excluded request keys in a copy-on-write set: reads need no lock, and each write
 * copies the set.
 */
package app.util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RequestUtils {
   // Keys whose requests fail at once
   public static final Set<String> excludedKeys = new CopyOnWriteArraySet<>();

   public static boolean isExcluded(String key) {
      return excludedKeys.contains(key);
   }
}
