/*
 * Binds a layout whose only bound view is its root FrameLayout, exposed both through getRoot and
 * as container. The inflate overloads build the layout and defer to bind, which needs no child
 * lookups and only checks for null and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class FrameContainerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as the root, because bind passes one FrameLayout for both constructor arguments.
     */
    @NonNull
    public final FrameLayout container;

    private FrameContainerBinding(
            @NonNull FrameLayout frameLayout,
            @NonNull FrameLayout container
    ) {
        this.rootView = frameLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FrameContainerBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // A true attachToParent needs a non-null viewGroup, since addView is called on it;
        // otherwise the parent only supplies layout params.
        View view = layoutInflater.inflate(R.layout.frame_container_binding, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FrameContainerBinding bind(@NonNull View view) {
        // A null view throws the NullPointerException named rootView below, and a non-null view
        // that is not a FrameLayout throws ClassCastException at the cast.
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new FrameContainerBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
