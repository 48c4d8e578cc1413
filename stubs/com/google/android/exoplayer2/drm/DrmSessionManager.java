// Stand-in for ExoPlayer 2's DrmSessionManager: only what this project implements.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager {
  interface DrmSessionReference {
    void release();
  }
}
