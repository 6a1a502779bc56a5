/*
 * Base fragment that wraps each lifecycle callback in a metric: an id is built from "Base#<runtime
 * simple class name>#<callback>" before the callback's work, then logged with the matching
 * category after it. Subclasses supply content through four hooks. onCreate passes non-null
 * arguments to readArguments, and onCreateView then calls createContentView, bindViews and
 * setupViews in that order. Dialogs given to trackDialog are dismissed in onDestroy. Progress
 * dialogs are forwarded to the host activity only when it is one of two known activity types.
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

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.MetricTracker;
import com.obvivio.base.utils.XMetricCategory;
import com.obvivio.basic.utils.ObvivioUtils;

import com.obvivio.base.helpers.DialogDismisser;
import io.reactivex.disposables.CompositeDisposable;
import viewutils.CallbackRegistry;

public abstract class BaseFragment2 extends Fragment {

    /**
     * Reads the runtime subclass name, so each concrete fragment gets its own tag rather than
     * "BaseFragment2".
     */
    public final String tag = getClass().getSimpleName();
    private final DialogDismisser dialogTracker = new DialogDismisser();
    /**
     * Cleared, not disposed, in onStop so it stays usable after a restart; only onDestroy hands it
     * to CallbackRegistry for final disposal.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    protected void trackDialog(Dialog dialog) {
        dialogTracker.track(dialog);
    }

    /**
     * Does nothing when detached (no activity) or when the host is neither BaseActivity nor
     * BasePermissionActivity; BaseActivity is checked first.
     */
    protected void dismissProgress(){
        FragmentActivity activity = getActivity();
        if(activity==null){
            return;
        }
        if(activity instanceof BaseActivity){
            ((BaseActivity)getActivity()).dismissProgressDialog();
        }else if(activity instanceof BasePermissionActivity){
            ((BasePermissionActivity)activity).dismissProgressDialog();
        }
    }

    /**
     * @return true/false if the [Fragment] is currently attached and active.
     */
    public boolean isAttachedAndActive(){
        return isAdded() && !isRemoving() && !ObvivioUtils.isFinished(getActivity());
    }

    /**
     * Same dispatch as dismissProgress: without a host, or with any other activity type, the call
     * is silently dropped and the caller gets no signal.
     */
    protected void showProgress(String title, String message, boolean isCancelable){
        FragmentActivity activity = getActivity();
        if(activity==null){
            return;
        }
        if(activity instanceof BaseActivity){
            ((BaseActivity)getActivity()).startProgressDialog(title,message,isCancelable);
        }else if(activity instanceof BasePermissionActivity){
            ((BasePermissionActivity)getActivity()).startProgressDialog(title,message,isCancelable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String action = "Base#"+getClass().getSimpleName()+"#onCreate";
        // The id is built before super.onCreate, so the logged metric covers the framework call,
        // logScreenStop and readArguments.
        String metricTransactionId = MetricTracker.buildActionNameStatic(action);
        super.onCreate(savedInstanceState);

        CrashReporter.logScreenStop(getClass().getName());
        Bundle bundle = getArguments();
        // Arguments are optional; readArguments is skipped entirely when none were set, so
        // subclasses must not rely on it to set defaults.
        if (bundle != null) {
            readArguments(bundle);
        }

        MetricTracker.logMetric(metricTransactionId,action, XMetricCategory.ONCREATE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String action = "Base#"+getClass().getSimpleName()+"#onCreateView";
        String metricTransactionId = MetricTracker.buildActionNameStatic(action);

        View view = createContentView(inflater,container);
        // bindViews runs only for a non-null view, but setupViews below is called regardless, so
        // its implementations must accept null.
        if (view != null) {
            bindViews(view);
        }
        setupViews(view);

        MetricTracker.logMetric(metricTransactionId,action, XMetricCategory.ONCREATEVIEW);
        return view;
    }

    /**
     * Called from {@link #onCreate(Bundle)} with the fragment's arguments, when there are any.
     *
     * @param bundle the fragment's arguments
     */
    protected abstract void readArguments(Bundle bundle);

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected abstract void setupViews(View view);

    @Override
    public void onDestroy() {
        String action = "Base#"+getClass().getSimpleName()+"#onDestroy";
        String metricTransactionId = MetricTracker.buildActionNameStatic(action);

        // Cleanup runs before super.onDestroy and so falls inside the measured interval.
        dialogTracker.dismissAll();
        CallbackRegistry.dispose(subscriptions);
        super.onDestroy();

        MetricTracker.logMetric(metricTransactionId,action, XMetricCategory.ONDESTROY);
    }

    @Override
    public void onDestroyView() {
        String action = "Base#"+getClass().getSimpleName()+"#onDestroyView";
        String metricTransactionId = MetricTracker.buildActionNameStatic(action);

        super.onDestroyView();

        MetricTracker.logMetric(metricTransactionId,action, XMetricCategory.ONDESTROYVIEW);
    }

    @Override
    public void onPause() {
        String action = "Base#"+getClass().getSimpleName()+"#onPause";
        String metricTransactionId = MetricTracker.buildActionNameStatic(action);

        super.onPause();

        MetricTracker.logMetric(metricTransactionId,action, XMetricCategory.ONPAUSE);
    }

    @Override
    public void onResume() {
        String action = "Base#"+getClass().getSimpleName()+"#onResume";
        String metricTransactionId = MetricTracker.buildActionNameStatic(action);

        super.onResume();

        MetricTracker.logMetric(metricTransactionId,action, XMetricCategory.ONRESUME);
    }

    @Override
    public void onStart() {
        String action = "Base#"+getClass().getSimpleName()+"#onStart";
        String metricTransactionId = MetricTracker.buildActionNameStatic(action);

        super.onStart();

        MetricTracker.logMetric(metricTransactionId,action, XMetricCategory.ONSTART);
    }

    @Override
    public void onStop() {
        String action = "Base#"+getClass().getSimpleName()+"#onStop";
        String metricTransactionId = MetricTracker.buildActionNameStatic(action);

        // clear disposes every current subscription but keeps the container open, so anything
        // added after a later onStart still works; subscriptions last only from start to stop.
        subscriptions.clear();
        super.onStop();

        MetricTracker.logMetric(metricTransactionId,action, XMetricCategory.ONSTOP);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        String action = "Base#"+getClass().getSimpleName()+"#onViewCreated";
        String metricTransactionId = MetricTracker.buildActionNameStatic(action);

        super.onViewCreated(view, savedInstanceState);

        MetricTracker.logMetric(metricTransactionId,action, XMetricCategory.ONVIEWCREATED);
    }
}
