/*
 * Ends a Flutter method call from a posted Runnable: kind 0 reports a Misc error under code
 * MediaInfo, and any other kind succeeds with a null value.
 */
package app.runnable;

import io.flutter.plugin.common.MethodChannel;

public final class SuccessRunnable implements Runnable {

    public final int kind;

    public final MethodChannel.Result result;

    public SuccessRunnable(MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        MethodChannel.Result result = this.result;
        switch (this.kind) {
            case 0:
                result.error("MediaInfo", "Misc", null);
                return;
            default:
                result.success(null);
        }
    }
}
