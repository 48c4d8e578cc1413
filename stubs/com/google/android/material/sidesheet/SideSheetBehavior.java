// Stand-in for Material's SideSheetBehavior: holds only what this project calls. n refers to the sheet
// view; the state set last is kept.
package com.google.android.material.sidesheet;

import android.view.View;
import java.lang.ref.Reference;

public class SideSheetBehavior {
  public Reference<View> n;
  public int state;

  // The settling step run after layout: it moves the sheet to the state.
  public static void a(SideSheetBehavior behavior, int state) {
    behavior.setStateInternal(state);
  }

  public void setStateInternal(int state) {
    this.state = state;
  }
}
