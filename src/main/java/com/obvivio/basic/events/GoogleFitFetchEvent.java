package com.obvivio.basic.events;

public class GoogleFitFetchEvent
{

    /**
     * Declares no members, so instances carry no settings at all.
     */
    public static class FetchOptions
    {

    }

    /**
     * Posted when a fetch from the fitness history has finished.
     */
    public static class FetchCompleted
    {

    }
}
