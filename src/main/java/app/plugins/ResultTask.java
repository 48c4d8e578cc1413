/*
 * Runnable that performs one of four deferred actions chosen by kind. It can report an error on a
 * Flutter MethodChannel result, set the Firebase Analytics user id from a method-call map, or make
 * a static call on AFb1rSDK or ExternalParser. target, argument and extra are cast in run
 * according to kind, so a mismatch shows up only when the task executes.
 */
package app.plugins;

import app.utils.CommonHelpers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.appsflyer.internal.AFb1rSDK;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;

import java.io.InputStream;
import java.util.Map;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;

public final class ResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public ResultTask(Object target, int kind, Object argument, Object extra) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object extra = this.extra;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                String errorCode = (String) this.argument;
                MethodChannel.Result result = (MethodChannel.Result) target;
                String errorMessage = (String) extra;
                // A null result cannot carry the error, so the failure is only logged as a warning
                // under the ffmpeg-kit-flutter tag.
                if (result != null) {
                    result.error(errorCode, errorMessage, null);
                    return;
                }
                String message = CommonHelpers.concat5("ResultHandler can not send failure response ", errorCode, ":", errorMessage, " on a null method call result.");
                Log.w("ffmpeg-kit-flutter", message);
                return;
            case 1:
                Map map = (Map) this.argument;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) extra;
                FlutterFirebaseAnalyticsPlugin flutterFirebaseAnalyticsPlugin = (FlutterFirebaseAnalyticsPlugin) target;
                // A missing userId key gives null, which is passed on unchanged. Any exception,
                // including a ClassCastException on a value that is not a String, completes the
                // task with that exception instead of propagating it.
                try {
                    String userId = (String) map.get("userId");
                    flutterFirebaseAnalyticsPlugin.a.a.zzO(userId);
                    taskCompletionSource.setResult(null);
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 2:
                AFb1rSDK.f((AFb1rSDK) target, (Context) this.argument, (Intent) extra);
                return;
            // Every kind other than 0, 1 and 2 goes to ExternalParser.d.
            default:
                ExternalParser.d((ExternalParser) target, (InputStream) this.argument, (Metadata) extra);
                return;
        }
    }
}
