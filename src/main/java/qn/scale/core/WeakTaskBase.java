/*
 * Base for AsyncTask work that refers to its target only through a WeakReference, so a pending
 * task does not keep the target alive. Each of the three callbacks looks the target up again and
 * calls the subclass hook only if the target still exists. If it is gone, doInBackground returns
 * null and the pre and post hooks are skipped.
 */
package qn.scale.core;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakTaskBase<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {
    protected final WeakReference<WeakTarget> targetRef;

    public WeakTaskBase(WeakTarget target) {
        targetRef = new WeakReference<WeakTarget>(target);
    }

    @Override
    protected Result doInBackground(Params... params) {
        WeakTarget target = targetRef.get();
        if (target != null) {
            return runTask(target, params);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Result res) {
        WeakTarget target = targetRef.get();
        if (target != null) {
            onPostRun(target, res);
        }
    }

    @Override
    protected void onPreExecute() {
        WeakTarget target = targetRef.get();
        if (target != null) {
            onPreRun(target);
        }
    }

    protected abstract Result runTask(WeakTarget target, Params... params);
    protected abstract void onPreRun(WeakTarget target);
    protected abstract void onPostRun(WeakTarget target, Result result);
}
