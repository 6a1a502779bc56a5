// Stand-in for Rebound (see SpringConfig.java in this folder): a listener whose callbacks do nothing
// unless overridden.
package com.facebook.rebound;

public class SimpleSpringListener implements SpringListener {
    @Override
    public void onSpringUpdate(Spring spring) {
    }

    @Override
    public void onSpringAtRest(Spring spring) {
    }

    @Override
    public void onSpringActivate(Spring spring) {
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
    }
}
