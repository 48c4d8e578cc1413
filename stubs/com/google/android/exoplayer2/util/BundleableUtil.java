// Stand-in for ExoPlayer 2's BundleableUtil: only what this project calls (its class).
package com.google.android.exoplayer2.util;

public final class BundleableUtil {
}
