/*
 * Binds the toolbar_recycler layout: a CoordinatorLayout root holding a toolbar with a back
 * button, icon and title, a RecyclerView, a LinearLayout and a FrameLayout. The one-argument
 * inflate passes a null parent and no attaching to the three-argument form. That form builds the
 * tree and calls bind. bind looks up all seven children in a fixed order that does not follow
 * their nesting. The first one missing ends binding with a NullPointerException naming its id, so
 * a returned binding always has every field filled.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ToolbarRecyclerBinding4 implements ViewBinding {
    /**
     * Exposed through getRoot with its CoordinatorLayout type.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout container;

    private ToolbarRecyclerBinding4(@NonNull CoordinatorLayout root,
            @NonNull ImageButton backButton, @NonNull ImageView icon,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
            @NonNull Toolbar toolbar, @NonNull LinearLayout contentLayout,
            @NonNull FrameLayout container) {
        this.root = root;
        this.backButton = backButton;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarRecyclerBinding4 inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated root gets no parent-derived layout parameters and is not
        // attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ToolbarRecyclerBinding4 inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added only when attachToParent is true. A true flag therefore
        // needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.toolbar_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarRecyclerBinding4 bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this block keeps the id of
        // the first child not found. For example, if the toolbar were missing, the back button,
        // icon, recycler and title would already be found, and the message would name the toolbar
        // id.
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.toolbar_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout for this cast. The seven found children are
            // passed in constructor parameter order.
            return new ToolbarRecyclerBinding4((CoordinatorLayout) rootView, backButton, icon,
                    recyclerView, titleText, toolbar, contentLayout, container);
        }
        // getResourceName gives the readable package:type/name form of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
