/*
 * Thin static wrappers over Android media APIs. Two of them look up a camera's encoder profiles at
 * a fixed quality, and one creates a playback-error event builder. The rest each set one field on
 * a playback-metrics, track-change or content-info builder passed in. The setters return nothing,
 * so callers keep their own builder reference and call build() themselves.
 */
package app.media;

import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class MediaBuilderHelpers {
    public static EncoderProfiles getEncoderProfiles(String cameraId) {
        // The quality is fixed at 480p, and the camera is named by its string id.
        return CamcorderProfile.getAll(cameraId, CamcorderProfile.QUALITY_480P);
    }

    public static void applyStreamType(PlaybackMetrics.Builder b, int streamType) {
        b.setStreamType(streamType);
    }

    public static void applyHeight(TrackChangeEvent.Builder b, int height) {
        b.setHeight(height);
    }

    public static void applyLanguage(TrackChangeEvent.Builder b, String language) {
        b.setLanguage(language);
    }

    public static EncoderProfiles getEncoderProfilesAlt(String id) {
        // Same lookup as getEncoderProfiles, but at 2160p.
        return CamcorderProfile.getAll(id, CamcorderProfile.QUALITY_2160P);
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static void applyVideoFramesDropped(PlaybackMetrics.Builder b, int videoFramesDropped) {
        b.setVideoFramesDropped(videoFramesDropped);
    }

    public static void applyNetworkTransferDurationMillis(PlaybackMetrics.Builder b, long networkTransferDurationMillis) {
        // The duration is given in milliseconds, as the setter's name states.
        b.setNetworkTransferDurationMillis(networkTransferDurationMillis);
    }

    public static void applyVideoFrameRate(TrackChangeEvent.Builder b, float frameRate) {
        b.setVideoFrameRate(frameRate);
    }

    public static void applyBitrate(TrackChangeEvent.Builder b, int bitrate) {
        b.setBitrate(bitrate);
    }

    public static void applyContainerMimeType(TrackChangeEvent.Builder b, String mime) {
        b.setContainerMimeType(mime);
    }

    /**
     * The flags are passed through unchanged, so callers combine ContentInfo flag bits themselves
     * before calling this.
     */
    public static void applyFlags(ContentInfo.Builder b, int flags) {
        b.setFlags(flags);
    }

    public static void applyExtras(ContentInfo.Builder b, Bundle extras) {
        b.setExtras(extras);
    }
}
