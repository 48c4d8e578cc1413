// Stand-in for ExoPlayer 2's MediaLoadData: only what this project names (passed through as it is).
package com.google.android.exoplayer2.source;

public class MediaLoadData {
}
