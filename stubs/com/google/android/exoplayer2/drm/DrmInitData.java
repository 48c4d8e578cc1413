// Stand-in for ExoPlayer 2's DrmInitData: only what this project calls (a Parcelable type).
package com.google.android.exoplayer2.drm;

import android.os.Parcelable;

/**
 * Abstract in this stub, while ExoPlayer's DrmInitData is final.
 */
public abstract class DrmInitData implements Parcelable {
}
