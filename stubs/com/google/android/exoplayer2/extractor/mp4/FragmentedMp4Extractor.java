// Stand-in for ExoPlayer 2's FragmentedMp4Extractor: holds only what this project calls (its type).
package com.google.android.exoplayer2.extractor.mp4;

public class FragmentedMp4Extractor {}
