// Stand-in for ExoPlayer 2's MediaMetadata: only what this project names.
package com.google.android.exoplayer2;

public class MediaMetadata {
}
