/*
 * Carries one of five deferred calls as a Runnable: kind selects the call made in run, and
 * receiver and argument are cast to the types that call expects. Kind 0 completes a Flutter result
 * with argument as a String, kinds 1 to 3 pass both values to a static method, and every other
 * kind falls through to the EglRenderer call.
 */
package app.runnable;

import com.appsflyer.internal.AFj1uSDK;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin;

import org.webrtc.EglRenderer;

public final class DispatchRunnable implements Runnable {

    /**
     * Any value outside 0 to 3, including a negative one, selects the default branch.
     */
    public final int kind;

    public final Object receiver;

    public final Object argument;

    public DispatchRunnable(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ((MethodChannel.Result) this.receiver).success((String) this.argument);
                break;
            case 1:
                FlutterFirebaseAuthPlugin.a((FlutterFirebaseAuthPlugin) this.receiver, (TaskCompletionSource) this.argument);
                break;
            case 2:
                AFj1uSDK.f((AFj1uSDK) this.receiver, (Runnable) this.argument);
                break;
            case 3:
                RemovalListeners.a((RemovalListener) this.receiver, (RemovalNotification) this.argument);
                break;
            default:
                EglRenderer.g((EglRenderer) this.receiver, (Runnable) this.argument);
        }

    }
}
