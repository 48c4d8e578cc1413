// Stand-in for the CameraX plugin's LiveDataProxyApi: only what this project calls.
package io.flutter.plugins.camerax;

import androidx.lifecycle.LiveData;

public class LiveDataProxyApi {
  public final ProxyApiRegistrar a;

  public LiveDataProxyApi(ProxyApiRegistrar registrar) {
    this.a = registrar;
  }

  public static class LiveDataWrapper {
    public final LiveData<?> a;

    public LiveDataWrapper(LiveData<?> liveData) {
      this.a = liveData;
    }
  }
}
