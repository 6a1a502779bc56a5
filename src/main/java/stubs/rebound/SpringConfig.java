// Stand-in for Facebook's Rebound spring library (com.facebook:rebound), which the build does not
// carry: a small working replacement with only the members the app calls (the incoming call
// screen's pulsing picture). A spring's tension and friction.
package com.facebook.rebound;

public class SpringConfig {
    public double tension;
    public double friction;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }
}
