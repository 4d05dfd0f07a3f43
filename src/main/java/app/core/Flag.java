/*
 * A typed flag key that carries the value used when none is set.
 */
package app.core;

public final class Flag<T> {
   public final T defaultValue;

   public Flag(T defaultValue) {
      this.defaultValue = defaultValue;
   }
}
