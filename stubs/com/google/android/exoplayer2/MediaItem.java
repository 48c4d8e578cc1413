// Stand-in for ExoPlayer 2's MediaItem: holds only what this project calls.
package com.google.android.exoplayer2;

public final class MediaItem {}
