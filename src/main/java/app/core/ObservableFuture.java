package app.core;

import com.google.common.util.concurrent.ListenableFuture;

// A Future whose addListener(Runnable, Executor) runs the listener once it is done
public interface ObservableFuture<V> extends ListenableFuture<V> {
}
