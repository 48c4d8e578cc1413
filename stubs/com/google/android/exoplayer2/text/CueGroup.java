// Stand-in for ExoPlayer 2's CueGroup: only what this project names (a type).
package com.google.android.exoplayer2.text;

public class CueGroup {
}
