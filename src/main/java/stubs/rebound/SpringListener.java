// Stand-in for Rebound (see SpringConfig.java in this folder): what a spring tells its listeners.
package com.facebook.rebound;

public interface SpringListener {
    void onSpringUpdate(Spring spring);

    void onSpringAtRest(Spring spring);

    void onSpringActivate(Spring spring);

    void onSpringEndStateChange(Spring spring);
}
