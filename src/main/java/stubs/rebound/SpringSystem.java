// Stand-in for Rebound (see SpringConfig.java in this folder): creates springs and steps every
// moving spring once a frame (16 ms) on the main thread until all of them rest.
package com.facebook.rebound;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SpringSystem {
    private static final long FRAME_MS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Spring> springs = new ArrayList<>();
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            boolean moving = false;
            for (Spring spring : new ArrayList<>(springs)) {
                if (spring.advance(FRAME_MS / 1000.0)) {
                    moving = true;
                }
            }
            running = moving;
            if (moving) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public static SpringSystem create() {
        return new SpringSystem();
    }

    public Spring createSpring() {
        Spring spring = new Spring(this);
        springs.add(spring);
        return spring;
    }

    void activate() {
        if (!running) {
            running = true;
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    void deregister(Spring spring) {
        springs.remove(spring);
        if (springs.isEmpty()) {
            handler.removeCallbacks(frame);
            running = false;
        }
    }
}
