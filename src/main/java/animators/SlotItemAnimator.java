package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The booking screen's slot list animator: the default item animations, quicker, so a day's
 * slots open and close without a long pause.
 */
public class SlotItemAnimator extends DefaultItemAnimator {

    private static final long DURATION_MS = 150L;

    public SlotItemAnimator() {
        setAddDuration(DURATION_MS);
        setRemoveDuration(DURATION_MS);
        setMoveDuration(DURATION_MS);
        setChangeDuration(DURATION_MS);
    }
}
