// Stand-in for Material's Chip: holds only what this project calls (j: its own checked listener).
package com.google.android.material.chip;

import android.widget.CompoundButton;

public class Chip {
  public CompoundButton.OnCheckedChangeListener j;
}
