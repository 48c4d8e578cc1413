// Stand-in for ExoPlayer 2's DeviceInfo: only what this project calls.
package com.google.android.exoplayer2;

public class DeviceInfo {
}
