// Stand-in for UXCam's ScreenActionViewsRepositoryImpl: only what this project calls.
package com.uxcam.screenaction.repository;

public class ScreenActionViewsRepositoryImpl {
}
