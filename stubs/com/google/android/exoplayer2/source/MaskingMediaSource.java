// Stand-in for ExoPlayer 2's MaskingMediaSource: only what this project calls. It keeps the
// timeline its child source last reported.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

public class MaskingMediaSource extends BaseMediaSource {
  public Timeline timeline;

  /** The child source's refreshed timeline. */
  public static void a(MaskingMediaSource source, Timeline timeline) {
    source.timeline = timeline;
  }
}
