/*
 * Runs one of two deferred calls selected by variant. Variant 0 forwards a load cancellation to an
 * ExoPlayer 2 listener. Any other variant initializes a named FirebaseApp from options received
 * through the Flutter plugin's generated types, and completes the caller's TaskCompletionSource
 * with the resulting initialize response or with the first exception raised. That branch works in
 * three stages: it validates and builds the options, then creates the app and starts
 * InitAppRunnable on the plugin's cached thread pool, then blocks until that runnable's task
 * finishes.
 */
package app.bridge4;

import android.os.Looper;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import firebase.InitAppRunnable;

import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;

public final class FirebaseInitTask implements Runnable {
    // Selects which of the bundled tasks runs.
    public final int variant;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public FirebaseInitTask(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        TaskCompletionSource appTaskSource;
        FirebaseOptions firebaseOptions;
        String extraOption;
        switch (this.variant) {
            case 0:
                Object loadEventInfo = this.third;
                Object mediaLoadData = this.fourth;
                Object listener = this.second;
                Object dispatcher = this.first;
                ((MediaSourceEventListener) listener).onLoadCanceled(((MediaSourceEventListener.EventDispatcher) dispatcher).windowIndex, ((MediaSourceEventListener.EventDispatcher) dispatcher).mediaPeriodId, (LoadEventInfo) loadEventInfo, (MediaLoadData) mediaLoadData);
                return;
            default:
                Object appNameObject = this.third;
                TaskCompletionSource resultSource = (TaskCompletionSource) this.fourth;
                GeneratedAndroidFirebaseCore.PigeonFirebaseOptions pigeonFirebaseOptions = (GeneratedAndroidFirebaseCore.PigeonFirebaseOptions) this.second;
                FlutterFirebaseCorePlugin plugin = (FlutterFirebaseCorePlugin) this.first;
                // A null plugin throws a NullPointerException here, outside every try block, so
                // resultSource is never completed in that case.
                plugin.getClass();
                try {
                    String apiKey = pigeonFirebaseOptions.a;
                    // checkNotEmpty throws for a null or empty API key or application id; the
                    // catch below turns that into a failed resultSource, and no app is created.
                    Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
                    String applicationId = pigeonFirebaseOptions.b;
                    Preconditions.checkNotEmpty(applicationId, "ApplicationId must be set.");
                    firebaseOptions = new FirebaseOptions(applicationId, apiKey, pigeonFirebaseOptions.f, pigeonFirebaseOptions.i, pigeonFirebaseOptions.c, pigeonFirebaseOptions.g, pigeonFirebaseOptions.d, 0);
                    // Looper.prepare throws if this thread already has a Looper; that exception is
                    // swallowed so that repeated runs on the same thread still proceed.
                    try {
                        Looper.prepare();
                    } catch (Exception ignored) {
                    }
                    extraOption = pigeonFirebaseOptions.e;
                } catch (Exception e) {
                    resultSource.setException(e);
                    return;
                }
                String appName = (String) appNameObject;
                try {
                    // The extra option is recorded in the plugin's static map under the app name
                    // only when it is present.
                    if (extraOption != null) {
                        FlutterFirebaseCorePlugin.c.put(appName, extraOption);
                    }
                    FirebaseApp app = FirebaseApp.initializeApp(plugin.a, firebaseOptions, appName);
                    appTaskSource = new TaskCompletionSource();
                    FlutterFirebasePlugin.cachedThreadPool.execute(new InitAppRunnable(plugin, 0, app, appTaskSource));
                } catch (Exception e) {
                    resultSource.setException(e);
                    return;
                }
                try {
                    // Tasks.await blocks this thread until appTaskSource's task completes and
                    // rethrows its failure, which then fails resultSource. Nothing here completes
                    // appTaskSource, so the outcome depends on InitAppRunnable.
                    resultSource.setResult((GeneratedAndroidFirebaseCore.PigeonInitializeResponse) Tasks.await(appTaskSource.getTask()));
                    return;
                } catch (Exception e) {
                    resultSource.setException(e);
                    return;
                }
        }
    }
}
