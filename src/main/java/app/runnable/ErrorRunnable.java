/*
 * Ends a Flutter method call from a posted Runnable: kind 0 reports an Interrupted error under
 * code MediaInfo, and any other kind answers notImplemented.
 */
package app.runnable;

import io.flutter.plugin.common.MethodChannel;

public final class ErrorRunnable implements Runnable {

    public final int kind;

    public final MethodChannel.Result result;

    public ErrorRunnable(MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.result.error("MediaInfo", "Interrupted", null);
                break;
            default:
                this.result.notImplemented();
        }

    }
}
