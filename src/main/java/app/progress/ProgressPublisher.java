/*
 * Delivers one progress value to a Flutter event channel when run, boxing the double for the sink.
 */
package app.progress;

import com.example.easy_video_editor.utils.ProgressManager;

import io.flutter.plugin.common.EventChannel;

public final class ProgressPublisher implements Runnable {
    public final ProgressManager progressManager;
    public final double progress;

    public ProgressPublisher(ProgressManager progressManager, double progress) {
        this.progressManager = progressManager;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The sink is read at run time rather than at construction, so a listener attached or
        // removed in between is honored; a null sink drops the value silently.
        EventChannel.EventSink eventSink = this.progressManager.eventSink;
        if (eventSink != null) {
            eventSink.success(Double.valueOf(this.progress));
        }
    }
}
