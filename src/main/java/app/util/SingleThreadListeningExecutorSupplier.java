/*
 * Guava supplier whose every get() builds a new single-thread executor wrapped as a
 * ListeningExecutorService. Tasks on one executor run one at a time in submission order, and
 * shutdown is left to the caller.
 */
package app.util;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

public final class SingleThreadListeningExecutorSupplier implements Supplier {
    @Override
    public final Object get() {
        return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
    }
}
