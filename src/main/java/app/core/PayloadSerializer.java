/*
 * A generic serializer type, over two type parameters, with no methods.
 */
package app.core;

public interface PayloadSerializer<T, P> {
}
