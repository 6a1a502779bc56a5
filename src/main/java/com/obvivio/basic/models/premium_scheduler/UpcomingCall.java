package com.obvivio.basic.models.premium_scheduler;

/**
 Model class for an upcoming call with an expert
 */

@SuppressWarnings("unused")
public class UpcomingCall  extends CallHistory {
}
