/*
 * Extends Future with one method that takes a listener and an executor.
 */
package a4;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface a<V> extends Future<V> {

    void d(Runnable listener, Executor executor);

}
