/*
 * Holds three public fields: a Long key, a date string and a server id.
 */
package com.obvivio.basic.models;

public class WorkoutPlanLog {
    public Long key_id;
    public String date;
    public String serverId;

}
