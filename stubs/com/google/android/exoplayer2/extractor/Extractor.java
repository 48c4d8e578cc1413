// Stand-in for ExoPlayer 2's Extractor: holds only what this project calls (a type here).
package com.google.android.exoplayer2.extractor;

public interface Extractor {}
