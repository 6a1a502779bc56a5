/*
 * Adapts the event bus's main-thread hooks to Android: a thread counts as main when its Looper is
 * the main Looper, and created posters are LooperPosters bound to that Looper.
 */
package app.eventbus.android;

import android.os.Looper;

import pn1.EventHub;
import pn1.EventPoster;
import pn1.LooperPoster;
import pn1.MainThreadHandler;

public class AndroidMainThreadSupport implements MainThreadHandler {

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public EventPoster createPoster(EventHub eventSubscriber) {
        return new LooperPoster(eventSubscriber, Looper.getMainLooper(), 10);
    }

}
