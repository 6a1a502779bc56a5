package com.freshchat.consumer.sdk.tasks;

import android.os.CountDownTimer;

public abstract class SingleFireTimer extends CountDownTimer {

    private boolean started;

    /**
     * Creates a new SingleFireTimer instance whose {@link SingleFireTimer#onFinish()} will be called
     * once the timer reaches the specified time limit.
     *
     * @param millisInFuture The timer time limit
     */
    public SingleFireTimer(long millisInFuture) {
        // Passing the limit as the tick interval too means no tick fires before the timer expires,
        // so only onFinish does any work.
        super(millisInFuture, millisInFuture);
    }

    /**
     * Starts the timer if not already started. Otherwise do nothing
     */
    public void startOnce() {
        if (!started) {
            start();
            started = true;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This timer won't tick as it's single interval/fire
    }

    @Override
    public void onFinish() {
        onExpired();
        // Cleared after onExpired runs, so a call to startOnce from inside onExpired is still
        // ignored; only later calls restart it.
        started = false;
    }

    /**
     * The callback method to invoke when the timer time limit reached
     */
    protected abstract void onExpired();
}
