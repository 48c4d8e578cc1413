// Stand-in for the Facebook SDK's NativeProtocol: only what this project calls. The result intent
// carries the results and, on failure, the error's message.
package com.facebook.internal;

import android.content.Intent;
import android.os.Bundle;
import com.facebook.FacebookException;

public final class NativeProtocol {
  /**
   * Ignores requestIntent, whose call id the SDK copies into the result.
   */
  public static Intent createProtocolResultIntent(Intent requestIntent, Bundle results, FacebookException error) {
    Intent resultIntent = new Intent();
    if (results != null) resultIntent.putExtras(results);
    if (error != null) resultIntent.putExtra("error", error.getMessage());
    return resultIntent;
  }
}
