/*
 * Carries a pedometer name, a steps goal and a username for a connected-device request; the
 * two-argument constructor leaves username null until setUsername or the three-argument
 * constructor fills it.
 */
package com.obvivio.basic.rest.models;

public class ConnectedDevicePostData {

    private String username;
    private String connected_pedometer;
    private int steps_goal;


    /**
     * @param steps_goal the goal of the steps you wish to set
     */
    public ConnectedDevicePostData(String connected_pedometer, int steps_goal) {

        this.connected_pedometer = connected_pedometer;
        this.steps_goal = steps_goal;

    }

    public void setUsername(String username) {
        this.username = username;
    }

    public ConnectedDevicePostData(String connected_pedometer, int steps_goal, String username) {

        // Runs the two-argument constructor first, so username is the only field this overload
        // adds.
        this(connected_pedometer, steps_goal);
        this.username = username;

    }
}
