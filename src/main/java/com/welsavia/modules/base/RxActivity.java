/*
 * Reports each lifecycle step to a BehaviorSubject, so Rx streams can stop at a chosen event
 * through bindUntilEvent. CREATE, START and RESUME are emitted after the framework call. PAUSE,
 * STOP and DESTROY are emitted before it, so bound streams end while the activity is still in the
 * earlier state. The subject gives a new subscriber the latest event at once.
 */
package com.welsavia.modules.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.subjects.BehaviorSubject;

public class RxActivity extends FragmentActivity {
  /**
   * A subscriber that joins later first receives the most recent event, for example RESUME while
   * the screen is in front.
   */
  public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

  /**
   * The returned transformer ends the stream when the given event is emitted, for example DESTROY.
   * It only acts if it is applied with compose.
   */
  @CheckResult @NonNull public final <T> LifecycleTransformer<T> bindUntilEvent(
      @NonNull ActivityEvent event) {
    return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
  }

  @Override @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.onNext(ActivityEvent.CREATE);
  }

  @Override @CallSuper protected void onStart() {
    super.onStart();
    lifecycleSubject.onNext(ActivityEvent.START);
  }

  @Override @CallSuper protected void onResume() {
    super.onResume();
    lifecycleSubject.onNext(ActivityEvent.RESUME);
  }

  @Override @CallSuper protected void onPause() {
    lifecycleSubject.onNext(ActivityEvent.PAUSE);
    super.onPause();
  }

  @Override @CallSuper protected void onStop() {
    lifecycleSubject.onNext(ActivityEvent.STOP);
    super.onStop();
  }

  @Override @CallSuper protected void onDestroy() {
    lifecycleSubject.onNext(ActivityEvent.DESTROY);
    super.onDestroy();
  }
}
