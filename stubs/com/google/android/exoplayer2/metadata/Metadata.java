// Stand-in for ExoPlayer 2's Metadata: only what this project calls (a Parcelable type).
package com.google.android.exoplayer2.metadata;

import android.os.Parcelable;

/**
 * Abstract in this stub, while ExoPlayer's Metadata is final.
 */
public abstract class Metadata implements Parcelable {
}
