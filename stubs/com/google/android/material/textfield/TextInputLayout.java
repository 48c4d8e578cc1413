// Stand-in for Material's TextInputLayout: holds only what this project calls.
package com.google.android.material.textfield;

import android.text.Editable;

public class TextInputLayout {
  public interface LengthCounter {
    int countLength(Editable text);
  }
}
