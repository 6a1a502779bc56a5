package resources;

import com.obvivio.basic.R;

/** The scheduler's resources: a colour string and a colour. */
public final class SchedulerResources {
    public static final int schedulerPrimaryColor = R.string.schedulerPrimaryColor;
    public static final int disabledSlotTextColor = R.color.disabledSlotTextColor;

    private SchedulerResources() {
    }
}
