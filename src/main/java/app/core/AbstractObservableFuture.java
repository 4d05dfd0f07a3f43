/*
 * Combines Guava's AbstractFuture with ObservableFuture, so subclasses get its completion and
 * listener handling.
 */
package app.core;

import com.google.common.util.concurrent.AbstractFuture;

public abstract class AbstractObservableFuture<V> extends AbstractFuture<V> implements ObservableFuture<V> {
}
