// Stand-in for UXCam's ScreenActionModule: only what this project calls.
package com.uxcam.screenaction.di;

import com.uxcam.screenaction.repository.ScreenActionViewsRepositoryImpl;

public class ScreenActionModule {
  public static ScreenActionModule i;
  public final ScreenActionViewsRepositoryImpl screenActionViewsRepository = new ScreenActionViewsRepositoryImpl();
}
