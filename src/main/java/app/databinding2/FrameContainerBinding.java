/*
 * Binds a FrameLayout root that must contain two child views found by ID, and can inflate its own
 * layout first. inflate creates the view unattached, adds it to the parent only when asked, then
 * hands it to bind. bind throws an error naming the first ID it cannot find.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FrameContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final View topView;
    @NonNull
    public final View bottomView;

    private FrameContainerBinding(@NonNull FrameLayout layout, @NonNull View top, @NonNull View bottom) {
        this.rootLayout = layout;
        this.topView = top;
        this.bottomView = bottom;
    }

    @NonNull
    public static FrameContainerBinding bind(@NonNull View view) {
        int id = R.id.topViewId;
        View topView = ViewBindings.findChildViewById(view, id);
        if (topView != null) {
            id = R.id.bottomViewId;
            View bottomView = ViewBindings.findChildViewById(view, id);
            if (bottomView != null) {
                // The root is cast only after both children are found, so a root of the wrong type
                // fails here rather than on entry.
                return new FrameContainerBinding((FrameLayout) view, topView, bottomView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean z) {
        // Passing false stops the inflater from attaching the view. Attachment is left to z below,
        // so group must be non-null whenever z is true, because addView is called on it.
        View view = inflater.inflate(R.layout.frame_container_databinding2, group, false);
        if (z) {
            group.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
