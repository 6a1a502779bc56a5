/*
 * View binding for the coordinator_motion layout, whose root is a CoordinatorLayout. bind finds
 * the subtitle, image, app bar and MotionLayout children, wraps the app bar view in its own
 * NestedScrollBinding, and fails with a NullPointerException naming the first absent id. Both
 * inflate overloads inflate unattached and then call bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CoordinatorMotionBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView image;

    @NonNull
    public final NestedScrollBinding appBar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final MotionLayout motionLayout;

    private CoordinatorMotionBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView subtitle,
            @NonNull ImageView image, @NonNull NestedScrollBinding appBar, @NonNull CoordinatorLayout coordinator,
            @NonNull MotionLayout motionLayout) {
        this.rootView = rootView;
        this.subtitle = subtitle;
        this.image = image;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.motionLayout = motionLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorMotionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup so that, after a break, it identifies which required view
        // was missing for the error message.
        missingId: {
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.appBar;
            // The app bar is fetched as a plain View and handed to NestedScrollBinding.bind; the
            // resulting binding, not the view, is what gets stored in appBar.
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            NestedScrollBinding binding_appBar = NestedScrollBinding.bind(appBar);

            // coordinator is the root itself rather than a found child, so coordinator and
            // getRoot() return the same object; a root that is not a CoordinatorLayout fails here
            // with ClassCastException.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.motionLayout;
            MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) {
                break missingId;
            }

            return new CoordinatorMotionBinding((CoordinatorLayout) rootView, subtitle, image, binding_appBar,
                    coordinator, motionLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CoordinatorMotionBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attaching, so the returned root is detached
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorMotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parentViewGroup, boolean attachToParent) {
        // attachToParent is false here so inflate returns the new root for bind; a true flag
        // requires a non-null parentViewGroup for addView.
        View root = inflater.inflate(R.layout.coordinator_motion, parentViewGroup, false);
        if (attachToParent) {
            parentViewGroup.addView(root);
        }
        return bind(root);
    }
}
