// Stand-in for ExoPlayer 2's mp4 Track: holds only what this project calls (its type).
package com.google.android.exoplayer2.extractor.mp4;

public final class Track {}
