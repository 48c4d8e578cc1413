/*
 * Relays each checked-state change to the listener in the chip's j field, if one is set; with j
 * null the change is dropped.
 */
package app.ui.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final Chip chip;

  public ChipCheckedListener(Chip chip) {
    this.chip = chip;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean selected) {
    if (chip.j != null) {
      chip.j.onCheckedChanged(buttonView, selected);
    }
  }
}
