// Stand-in for ExoPlayer 2's FlagSet: only what this project calls (the type).
package com.google.android.exoplayer2.util;

public final class FlagSet {
}
