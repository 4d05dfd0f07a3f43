/*
 * A final class with no members, reached through its one shared INSTANCE.
 */
package app.core;

public final class ConfigEnumVerifier {
   public static final ConfigEnumVerifier INSTANCE = new ConfigEnumVerifier();
}
