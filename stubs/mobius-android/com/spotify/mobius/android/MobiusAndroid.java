/*
 * Stand-in for com.spotify.mobius:mobius-android, which is served only up to 1.3.0 and lacks
 * controller(factory, model, init): hands on to mobius-core's Mobius.controller with a WorkRunner
 * on the main thread. Only the members the app calls.
 */
package com.spotify.mobius.android;

import android.os.Handler;
import android.os.Looper;

import com.spotify.mobius.Init;
import com.spotify.mobius.Mobius;
import com.spotify.mobius.MobiusLoop;
import com.spotify.mobius.runners.WorkRunner;

public final class MobiusAndroid {
  private MobiusAndroid() {}

  /** A loop controller whose models reach the view on the main thread. */
  public static <M, E, F> MobiusLoop.Controller<M, E> controller(
      MobiusLoop.Factory<M, E, F> loopFactory, M defaultModel, Init<M, F> init) {
    return Mobius.controller(loopFactory, defaultModel, init, new MainThreadWorkRunner());
  }

  private static final class MainThreadWorkRunner implements WorkRunner {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean disposed;

    @Override
    public void post(Runnable runnable) {
      if (disposed) return;
      if (Looper.myLooper() == Looper.getMainLooper()) {
        runnable.run();
      } else {
        handler.post(runnable);
      }
    }

    @Override
    public void dispose() {
      disposed = true;
      handler.removeCallbacksAndMessages(null);
    }
  }
}
