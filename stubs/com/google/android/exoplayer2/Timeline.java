// Stand-in for ExoPlayer 2's Timeline: only what this project names.
package com.google.android.exoplayer2;

public class Timeline {
}
