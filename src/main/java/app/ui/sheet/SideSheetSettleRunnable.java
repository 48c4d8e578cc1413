package app.ui.sheet;

import com.google.android.material.sidesheet.SideSheetBehavior;

// Applies the given state to a SideSheetBehavior; posted by SideSheetStateCommand.
public final class SideSheetSettleRunnable implements Runnable {
  public final SideSheetBehavior behavior;
  public final int state;

  public SideSheetSettleRunnable(SideSheetBehavior behavior, int viewState) {
    this.behavior = behavior;
    this.state = viewState;
  }

  @Override
  public final void run() {
    // Uses the state captured when the runnable was created, even if it runs later.
    SideSheetBehavior.a(this.behavior, this.state);
  }
}
