// Stand-in for ExoPlayer 2's Format: holds only what this project calls.
package com.google.android.exoplayer2;

public final class Format {}
