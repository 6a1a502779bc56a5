/*
 * Queues a full refresh as job work. When the worker runs and BaseUtils.runService allows it, it
 * calls ObvivioUtils.refreshEverythingAndThrowEvent.
 */
package com.obvivio.basic.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.HmeSafeJobIntentService;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.helpers.WakeLockJobIntentService;
import com.obvivio.basic.utils.ObvivioUtils;

public class RefreshEverythingJobIntentService extends WakeLockJobIntentService
{

    public static void runRefreshEverything(Context context)
    {
        // The job id must stay fixed for this class, and the enqueued intent carries no extras.
        HmeSafeJobIntentService.enqueueWorkSafe(context, RefreshEverythingJobIntentService.class, 181020, new Intent(context, RefreshEverythingJobIntentService.class));
    }

    /** The same as runRefreshEverything, under the name the referral screen calls. */
    public static void start(Context context)
    {
        runRefreshEverything(context);
    }

    @Override
    public void doWork(@NonNull Intent intent)
    {
        // When services may not run, the job ends without refreshing anything.
        if (!BaseUtils.runService())
        {
            return;
        }

        ObvivioUtils.refreshEverythingAndThrowEvent();
    }
}
