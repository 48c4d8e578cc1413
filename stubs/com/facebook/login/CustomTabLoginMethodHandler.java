// Stand-in for the Facebook SDK's CustomTabLoginMethodHandler: holds only what this project calls. The
// code exchange fails with the error set here; onComplete keeps what it is handed.
package com.facebook.login;

import android.os.Bundle;
import com.facebook.FacebookException;

public class CustomTabLoginMethodHandler {
  public FacebookException exchangeError;
  public Object[] completed;

  public void processCodeExchange(LoginClient.Request request, Bundle values) {
    if (exchangeError != null) {
      throw exchangeError;
    }
  }

  public void onComplete(LoginClient.Request request, Bundle values, FacebookException error) {
    completed = new Object[] {request, values, error};
  }
}
