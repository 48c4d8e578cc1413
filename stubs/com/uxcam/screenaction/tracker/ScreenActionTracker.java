// Stand-in for UXCam's ScreenActionTracker: only what this project calls.
package com.uxcam.screenaction.tracker;

import com.uxcam.screenaction.repository.ScreenActionViewsRepositoryImpl;
import java.util.ArrayList;
import java.util.List;

public class ScreenActionTracker {
  public static final List<String> loopedScreens = new ArrayList<>();
  private final String screenName;

  public ScreenActionTracker(String screenName, ScreenActionViewsRepositoryImpl repository) {
    this.screenName = screenName;
  }

  /** Walks the screen's layout (the screen is kept here). */
  public void loopLayout() {
    loopedScreens.add(screenName);
  }
}
