/*
 * ThreadFactory that names every new thread with the prefix string as it is, with no number
 * appended, so all its threads share one name.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final String prefix;

    public NamedThreadFactory2(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, prefix);
    }
}
