// Stand-in for UXCam's ScreenShotHelperImpl: only what this project calls.
package com.uxcam.screenshot.helper;

public class ScreenShotHelperImpl {
}
