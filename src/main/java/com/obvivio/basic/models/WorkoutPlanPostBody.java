/*
 * Wraps one double sync token, set only in the constructor and read afterwards.
 */
package com.obvivio.basic.models;

public class WorkoutPlanPostBody {

	private double sync_token;
	
	public WorkoutPlanPostBody(double sync_token)
	{
		this.sync_token = sync_token;
	}

	public double getSync_token()
	{
		return sync_token;
	}
	
}
