// Stand-in for CameraX's ConstantObservable: only what this project calls. Its shrunk static task keeps the
// observer it was given.
package androidx.camera.core.impl;

public class ConstantObservable<T> implements Observable<T> {
  public Observable.Observer<T> aObserver;

  public static <T> void a(ConstantObservable<T> observable, Observable.Observer<T> observer) {
    observable.aObserver = observer;
  }
}
