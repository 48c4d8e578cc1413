// Stand-in for ExoPlayer 2's BaseMediaSource: only what this project names.
package com.google.android.exoplayer2.source;

public abstract class BaseMediaSource implements MediaSource {
}
