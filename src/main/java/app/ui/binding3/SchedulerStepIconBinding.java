package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * View binding of layout scheduler_step_icon: one step icon of the scheduler landing's
 * step strip.
 */
public final class SchedulerStepIconBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView rightIcon;

    private SchedulerStepIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView rightIcon) {
        this.rootView = rootView;
        this.rightIcon = rightIcon;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SchedulerStepIconBinding bind(@NonNull View rootView) {
        int id = R.id.rightIcon;
        ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
        if (rightIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SchedulerStepIconBinding((FrameLayout) rootView, rightIcon);
    }
}
