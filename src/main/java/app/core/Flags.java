/*
 * Declares the request timeout flags: off by default, with 10 seconds as the default length.
 */
package app.core;

public final class Flags {
   public static final Flag<Boolean> timeoutEnabled = new Flag<>(false);
   public static final Flag<Integer> timeoutSeconds = new Flag<>(10);
}
