/*
 * A marker interface for message types that declares no methods.
 */
package app.core;

public interface MessageLike {
}
