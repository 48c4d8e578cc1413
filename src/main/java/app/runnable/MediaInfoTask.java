/*
 * Runs one media-info request. It queues MediaInfoPlugin.c on the plugin's handler d with the
 * context, the path and a future, waits on that future on the calling thread, and posts the
 * outcome back through the same handler. A detail value goes to MultiTaskRunnable, an interrupt
 * goes to MultiErrorRunnable, and a failure goes to CameraRunnable kind 0, which sends the cause's
 * message as a MediaInfo error.
 */
package app.runnable;

import android.content.Context;
import android.os.Handler;

import app.callbacks2.ActionRunnable;

import asia.ivity.mediainfo.MediaDetail;
import asia.ivity.mediainfo.MediaInfoPlugin;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutionException;

import java9.util.concurrent.CompletableFuture;

public final class MediaInfoTask implements Runnable {

    public final MethodChannel.Result result;

    public MediaInfoTask(MediaInfoPlugin plugin, Context context, String path, CompletableFuture detailFuture, MethodChannel.Result result) {
        this.plugin = plugin;
        this.context = context;
        this.path = path;
        this.detailFuture = detailFuture;
        this.result = result;
    }

    public final MediaInfoPlugin plugin;

    public final Context context;

    public final String path;

    public final CompletableFuture detailFuture;

    @Override
    public void run() {
        Handler handler = plugin.d;
        Context context = this.context;
        String path = this.path;
        CompletableFuture detailFuture = this.detailFuture;
        handler.post(() -> MediaInfoPlugin.c(plugin, context, path, detailFuture));
        try {
            final MediaDetail detail = (MediaDetail) detailFuture.get();
            plugin.d.post(new MultiTaskRunnable(0, detail, result));
        } catch (InterruptedException e) {
            plugin.d.post(new MultiErrorRunnable(0, result, e));
        } catch (ExecutionException e) {
            plugin.d.post(new CameraRunnable(0, result, e));
        }

        // Posted 3000 ms later after each outcome handled above. A CancellationException from get
        // is not caught, so it skips this post.
        plugin.d.postDelayed(new ActionRunnable(this.plugin, 1), 3000L);
    }

}
