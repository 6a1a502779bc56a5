package androidx.core.app;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.obvivio.base.utils.CrashReporter;

/**
 * The app's JobIntentService base (it stands in androidx's package to reach the package-private
 * dequeueWork). A work item that can no longer be taken from the job queue (the system throws a
 * SecurityException when the job was already finished or stopped) ends the work instead of
 * crashing the process, and enqueueWorkSafe logs a failed enqueue instead of throwing it.
 */
public abstract class HmeSafeJobIntentService extends JobIntentService {

    public static void enqueueWorkSafe(@NonNull Context context, @NonNull Class<?> cls, int jobId,
                                       @NonNull Intent work) {
        try {
            enqueueWork(context, cls, jobId, work);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            CrashReporter.logException(e);
            return null;
        }
    }
}
