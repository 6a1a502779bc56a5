/*
 * Wraps the views of the screen layout. inflate and inflateAndAttach build R.layout.screen and
 * pass its root to bind, which looks up six required children by id and returns one holder with
 * final fields. The root is a CoordinatorLayout and appears twice, as getRoot() and as the public
 * coordinator field, both the same object. Any missing id ends binding with a NullPointerException
 * naming that id, so every field of a returned instance is set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obvivio.basic.R;

public final class ScreenBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView secondaryRecyclerView;

    @NonNull
    public final View divider;

    private ScreenBinding(
            @NonNull CoordinatorLayout root,
            @NonNull LottieAnimationView animation,
            @NonNull CoordinatorLayout coordinator,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout frameContainer,
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView secondaryRecyclerView,
            @NonNull View divider
    ) {
        this.root = root;
        this.animation = animation;
        this.coordinator = coordinator;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.recyclerView = recyclerView;
        this.secondaryRecyclerView = secondaryRecyclerView;
        this.divider = divider;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // container, and the caller must add the view itself.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ScreenBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation always passes attach as false, so the call returns the layout root rather than
        // parent, while a non-null parent still supplies layout params. When attachToParent is
        // true, parent must not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ScreenBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order: animation, content, frame container, the two recyclers,
        // then the divider. The first absent view stops binding, and its id's resource name goes
        // into the message.
        int viewId = R.id.screenAnimation;
        LottieAnimationView animation = ViewBindings.findChildViewById(rootView, viewId);
        if (animation == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The coordinator is the root view itself, not a child found by id; a root of any other
        // type fails this cast with a ClassCastException.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

        viewId = R.id.screenContent;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (contentLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.screenFrameContainer;
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, viewId);
        if (frameContainer == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.screenRecycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.screenSecondaryRecycler;
        RecyclerView secondaryRecyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (secondaryRecyclerView == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.screenDivider;
        View divider = ViewBindings.findChildViewById(rootView, viewId);
        if (divider == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // coordinator is passed twice, once as the private root returned by getRoot and once as
        // the public coordinator field.
        return new ScreenBinding(coordinator, animation, coordinator, contentLayout, frameContainer,
                recyclerView, secondaryRecyclerView, divider);
    }
}
