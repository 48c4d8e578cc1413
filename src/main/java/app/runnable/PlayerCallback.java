/*
 * Serves three callback interfaces with one pair of fields whose types depend on the method
 * called. accept reads a MediaInfoPlugin and a Player.Listener, get reads a Context and a
 * VideoAsset, and process reads an OutputHandler and a TasksStatsProtoLogger. On a given instance,
 * a method whose types do not match its fields fails with ClassCastException.
 */
package app.runnable;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import asia.ivity.mediainfo.MediaInfoPlugin;

import com.google.android.exoplayer2.Player;
import com.google.mediapipe.framework.PacketListCallback;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.core.TaskRunner;
import com.google.mediapipe.tasks.core.logging.TasksStatsProtoLogger;

import io.flutter.plugins.videoplayer.VideoAsset;
import io.flutter.plugins.videoplayer.VideoPlayer;

import java.util.List;

import java9.util.function.BiConsumer;

public final class PlayerCallback implements BiConsumer<Object, Throwable>, PacketListCallback, VideoPlayer.ExoPlayerProvider {

    public final Object first;

    public final Object second;

    public PlayerCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The value and the error are ignored, so the listener is removed from the plugin's e on
     * success and on failure alike.
     */
    @Override
    public void accept(Object value, Throwable error) {
        ((MediaInfoPlugin) this.first).e.removeListener((Player.Listener) this.second);
    }

    /**
     * Each call builds a new ExoPlayer whose media sources come from the asset's factory for this
     * context.
     */
    @Override
    public ExoPlayer get() {
        Context context = (Context) this.first;
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        builder.setMediaSourceFactory(((VideoAsset) this.second).getMediaSourceFactory(context));

        return builder.build();
    }

    @Override
    public void process(List packets) {
        TaskRunner.a((OutputHandler) this.first, (TasksStatsProtoLogger) this.second, packets);
    }
}
