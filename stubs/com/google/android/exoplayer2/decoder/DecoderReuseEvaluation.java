// Stand-in for ExoPlayer 2's DecoderReuseEvaluation: holds only what this project calls.
package com.google.android.exoplayer2.decoder;

public final class DecoderReuseEvaluation {}
