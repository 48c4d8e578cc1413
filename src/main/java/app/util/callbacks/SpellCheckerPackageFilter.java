package app.util.callbacks;

import android.view.textservice.SpellCheckerInfo;

import java.util.function.Predicate;

// Accepts only the spell checker provided by Gboard.
public final class SpellCheckerPackageFilter implements Predicate {
  @Override
  public final boolean test(Object spellChecker) {
    // The argument must be a SpellCheckerInfo; the package name must match exactly, case included.
    return ((SpellCheckerInfo) spellChecker).getPackageName().equals("com.google.android.inputmethod.latin");
  }
}
