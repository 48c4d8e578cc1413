// Stand-in for UXCam's ScreenshotScalingFactor: only what this project names (a type).
package com.uxcam.screenshot.helper;

public class ScreenshotScalingFactor {
}
