/*
 * Plays two roles whose meaning of target and state depends on the entry point. As a ListenerSet
 * event it tells a Player.Listener about a media item transition, with state as the reason. As an
 * accessibility command it moves a SideSheetBehavior to state, either at once or posted to the
 * sheet view.
 */
package app.ui.sheet;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

import util.CommonUtils;

public final class SideSheetStateCommand implements AccessibilityViewCommand, ListenerSet.Event {
  public final Object target;
  public final int state;

  public SideSheetStateCommand(Object target, int state) {
    this.target = target;
    this.state = state;
  }

  @Override
  public void invoke(Object listener) {
    ((Player.Listener) listener).onMediaItemTransition((MediaItem) target, this.state);
  }

  @Override
  public boolean perform(View view) {
    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
    // getClass() throws NullPointerException for a null behaviour before any state is touched.
    sideSheetBehavior.getClass();
    int newState = this.state;
    // An IllegalArgumentException naming the state is thrown for 1 or 2; any other value
    // continues.
    if (newState == 1 || newState == 2) {
      throw new IllegalArgumentException(CommonUtils.appendTwo(newState == 1 ? "DRAGGING" : "SETTLING", " should not be set externally.", new StringBuilder("STATE_")));
    }
    // n holds a Reference to the sheet view; when it is absent or cleared, the state is set
    // directly through setStateInternal.
    Reference reference = sideSheetBehavior.n;
    if (reference != null && reference.get() != null) {
      View sheetView = (View) sideSheetBehavior.n.get();
      SideSheetSettleRunnable runnable = new SideSheetSettleRunnable(sideSheetBehavior, this.state);
      ViewParent parent = sheetView.getParent();
      // Defer the state change while a layout pass is pending.
      if (parent != null && parent.isLayoutRequested()) {
        // Only an attached view gets the change posted; a detached one falls through and runs it
        // at once despite the pending layout.
        if (sheetView.isAttachedToWindow()) {
          sheetView.post(runnable);
          return true;
        }
      }
      runnable.run();
      return true;
    }
    sideSheetBehavior.setStateInternal(this.state);
    // perform returns true on every path that does not throw.
    return true;
  }
}
