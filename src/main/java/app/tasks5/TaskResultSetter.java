/*
 * Completes a Play services TaskCompletionSource with a null result when run; if setResult throws,
 * that exception is recorded on the same source instead. The kind 0 branch and the default branch
 * do exactly the same thing, so the kind value does not change the outcome.
 */
package app.tasks5;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultSetter implements Runnable {
    /**
     * Selects only which of two identical branches runs.
     */
    public final int kind;
    public final TaskCompletionSource taskCompletionSource;

    public TaskResultSetter(int kind, TaskCompletionSource taskCompletionSource) {
        this.kind = kind;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TaskCompletionSource taskCompletionSource = this.taskCompletionSource;
                try {
                    taskCompletionSource.setResult(null);
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            default:
                TaskCompletionSource completionSource = this.taskCompletionSource;
                try {
                    completionSource.setResult(null);
                    return;
                } catch (Exception e) {
                    completionSource.setException(e);
                    return;
                }
        }
    }
}
