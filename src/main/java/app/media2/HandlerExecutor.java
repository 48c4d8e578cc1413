/*
 * Adapts an Android Handler to Executor: each command is posted to the handler's queue and runs on
 * its Looper thread.
 */
package app.media2;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        this.handler.post(command);
    }

}
