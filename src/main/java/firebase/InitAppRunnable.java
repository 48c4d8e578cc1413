/*
 * Completes one pending initialization reply for the Dart side: run() builds a
 * PigeonInitializeResponse from the app's name and options and sets it on source, whose task the
 * caller holds. The task ends either with that response or with the exception raised while
 * building it.
 */
package firebase;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;

/**
 * Answers one initialized Firebase app to the Dart side: its name and options go into the
 * response that completes source.
 */
public final class InitAppRunnable implements Runnable {
    public final FlutterFirebaseCorePlugin plugin;

    public final int kind;

    public final FirebaseApp app;

    public final TaskCompletionSource<GeneratedAndroidFirebaseCore.PigeonInitializeResponse> source;

    public InitAppRunnable(FlutterFirebaseCorePlugin plugin, int kind, FirebaseApp app, TaskCompletionSource<GeneratedAndroidFirebaseCore.PigeonInitializeResponse> source) {
        this.plugin = plugin;
        this.kind = kind;
        this.app = app;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            this.source.setResult(new GeneratedAndroidFirebaseCore.PigeonInitializeResponse(this.app.getName(), this.app.getOptions()));
        } catch (Exception e) {
            // Catching here fails the task instead of letting the error escape the runnable, so
            // whoever waits on source sees it.
            this.source.setException(e);
        }
    }
}
