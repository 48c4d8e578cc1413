/*
 * ThreadFactory whose threads all get the prefix string as their full name, with no suffix, so
 * threads from one factory have identical names.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;

public final class ThreadNameFactory implements ThreadFactory {
    public final String prefix;

    public ThreadNameFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, prefix);
    }
}
