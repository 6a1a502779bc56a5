/*
 * Abstract fragment base that mirrors BaseActivityV3: it traces each lifecycle callback, owns
 * disposables and tracked dialogs, and forwards progress-dialog calls to the host activity.
 * Creation runs as a fixed sequence: handleArguments from onCreate, then createContentView,
 * setupViews and onViewsReady from onCreateView. Dialogs are closed and subscriptions disposed in
 * onDestroy, while subscriptions are only cleared in onStop so new ones can be added after a
 * restart.
 */
package com.obvivio.basic;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvivio.base.extensions.DisposableExtensions;
import com.obvivio.base.helpers.DialogDismisser;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.NewRelicUtils;
import com.obvivio.base.utils.XMetricCategory;
import com.obvivio.basic.utils.ObvivioUtils;

import io.reactivex.disposables.CompositeDisposable;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public abstract class BaseSupportFragmentV3 extends Fragment {

  /**
   * Dialogs passed to trackDialog are closed together in onDestroy.
   */
  public final DialogDismisser dialogDismisser = new DialogDismisser();

  /**
   * Set once in the constructor to the runtime subclass's simple name.
   */
  public final String logTag;

  /**
   * Cleared in {@link BaseSupportFragmentV3#onStop() onStop()} and disposed in
   * {@link BaseSupportFragmentV3#onDestroy() onDestroy()}.
   */
  public final CompositeDisposable disposables;


  public BaseSupportFragmentV3() {
    logTag = getClass().getSimpleName();
    disposables = new CompositeDisposable();
  }

  public void trackDialog(Dialog dialog) {
    dialogDismisser.track(dialog);
  }

  /**
   * Delegates to the host activity. It does nothing when detached or when the host is neither
   * BaseActivityV3 nor the Kotlin com.obvivio.base.BaseActivity.
   */
  public void dismissProgressDialog() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    if (activity instanceof BaseActivityV3) {
      ((BaseActivityV3) getActivity()).dismissProgressDialog();
    } else if (activity instanceof com.obvivio.base.BaseActivity) {
      ((com.obvivio.base.BaseActivity) activity).dismissProgressDialog();
    }
  }

  /**
   * Stricter than isFragmentAlive: the host activity must also not be finished.
   */
  public boolean isActivityAlive() {
    return isAdded() && !isRemoving() && !ObvivioUtils.isFinished(getActivity());
  }

  /** True while the fragment is added and not being removed; async callbacks return early when false. */
  public boolean isFragmentAlive() {
    return isAdded() && !isRemoving();
  }

  /** Same as isFragmentAlive. */
  public boolean isFragmentActive() {
    return isFragmentAlive();
  }

  /**
   * Same dispatch as dismissProgressDialog; a detached fragment or another host type makes it a
   * no-op.
   */
  public void showProgressDialog(String title, String message, boolean cancellable) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    if (activity instanceof BaseActivityV3) {
      ((BaseActivityV3) getActivity()).showProgressDialog(title, message, cancellable);
    } else if (activity instanceof com.obvivio.base.BaseActivity) {
      ((com.obvivio.base.BaseActivity) getActivity()).showProgressDialog(title, message, cancellable);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    String traceName = "Base#" + getClass().getSimpleName() + "#onCreate";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    super.onCreate(savedInstanceState);

    // Records the concrete fragment class name with the crash reporter on every creation.
    CrashReporter.log(getClass().getName());

    Bundle args = getArguments();
    if (args != null) {
      // Subclasses only receive non-null arguments; a fragment created without arguments never
      // gets this call.
      handleArguments(args);
    }

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONCREATE);
  }

  public abstract void handleArguments(Bundle args);

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    String traceName = "Base#" + getClass().getSimpleName() + "#onCreateView";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    // createContentView may return null: setupViews is then skipped, but onViewsReady is still
    // called with null.
    View contentView = createContentView(inflater, container);

    if (contentView != null) {
      setupViews(contentView);
    }

    onViewsReady(contentView);

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONCREATEVIEW);
    return contentView;
  }

  public abstract void onViewsReady(View contentView);

  public abstract void setupViews(View contentView);

  public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

  @Override
  public void onDestroy() {
    String traceName = "Base#" + getClass().getSimpleName() + "#onDestroy";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    // Runs before super.onDestroy so tracked dialogs and subscriptions do not outlive the
    // fragment.
    dialogDismisser.dismissAll();

    DisposableExtensions.dispose(disposables);

    super.onDestroy();

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONDESTROY);
  }

  @Override
  public void onDestroyView() {
    String traceName = "Base#" + getClass().getSimpleName() + "#onDestroyView";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    super.onDestroyView();

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONDESTROYVIEW);
  }

  @Override
  public void onPause() {
    String traceName = "Base#" + getClass().getSimpleName() + "#onPause";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    super.onPause();

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONPAUSE);
  }

  @Override
  public void onResume() {
    String traceName = "Base#" + getClass().getSimpleName() + "#onResume";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    super.onResume();

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONRESUME);
  }

  @Override
  public void onStart() {
    String traceName = "Base#" + getClass().getSimpleName() + "#onStart";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    super.onStart();

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONSTART);
  }

  @Override
  public void onStop() {
    String traceName = "Base#" + getClass().getSimpleName() + "#onStop";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    // Cleared, not disposed, so subscriptions added after the next onStart still work.
    disposables.clear();

    super.onStop();

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONSTOP);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
    String traceName = "Base#" + getClass().getSimpleName() + "#onViewCreated";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    super.onViewCreated(view, bundle);

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONVIEWCREATED);
  }
}
