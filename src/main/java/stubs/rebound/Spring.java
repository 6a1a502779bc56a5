// Stand-in for Rebound (see SpringConfig.java in this folder): a damped spring moving its value
// toward the end value; it rests once both its speed and its distance to the end are small.
package com.facebook.rebound;

import java.util.concurrent.CopyOnWriteArrayList;

public class Spring {
    private static final double REST_SPEED = 0.005;
    private static final double REST_DISPLACEMENT = 0.005;

    private final SpringSystem system;
    private final CopyOnWriteArrayList<SpringListener> listeners = new CopyOnWriteArrayList<>();
    private SpringConfig config = new SpringConfig(40, 7);
    private double currentValue;
    private double endValue;
    private double velocity;
    private boolean wasAtRest = true;

    Spring(SpringSystem system) {
        this.system = system;
    }

    public Spring setSpringConfig(SpringConfig config) {
        this.config = config;
        return this;
    }

    public Spring setCurrentValue(double value) {
        currentValue = value;
        endValue = value;
        velocity = 0;
        for (SpringListener listener : listeners) {
            listener.onSpringUpdate(this);
        }
        return this;
    }

    public Spring setVelocity(double velocity) {
        this.velocity = velocity;
        system.activate();
        return this;
    }

    public Spring setEndValue(double value) {
        if (endValue == value && isAtRest()) {
            return this;
        }
        endValue = value;
        for (SpringListener listener : listeners) {
            listener.onSpringEndStateChange(this);
        }
        system.activate();
        return this;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public double getEndValue() {
        return endValue;
    }

    public boolean isAtRest() {
        return Math.abs(velocity) <= REST_SPEED && Math.abs(endValue - currentValue) <= REST_DISPLACEMENT;
    }

    public Spring addListener(SpringListener listener) {
        listeners.add(listener);
        return this;
    }

    public void destroy() {
        listeners.clear();
        system.deregister(this);
    }

    /** One step of the spring; true while it still moves. */
    boolean advance(double seconds) {
        if (isAtRest() && wasAtRest) {
            return false;
        }
        if (wasAtRest) {
            wasAtRest = false;
            for (SpringListener listener : listeners) {
                listener.onSpringActivate(this);
            }
        }
        double force = config.tension * (endValue - currentValue) - config.friction * velocity;
        velocity += force * seconds;
        currentValue += velocity * seconds;
        if (isAtRest()) {
            currentValue = endValue;
            velocity = 0;
            wasAtRest = true;
        }
        for (SpringListener listener : listeners) {
            listener.onSpringUpdate(this);
        }
        if (wasAtRest) {
            for (SpringListener listener : listeners) {
                listener.onSpringAtRest(this);
            }
        }
        return !wasAtRest || !isAtRest();
    }
}
