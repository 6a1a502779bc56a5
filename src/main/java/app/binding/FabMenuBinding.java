/*
 * Binds a screen with an app bar and toolbar, a list with an empty-state text and divider, a
 * reveal layout, and a floating button with a two-item menu. Both inflate overloads end in bind,
 * which walks ten required child ids in a fixed order. It keeps the current id in resId, so the
 * thrown message names the first one missing, and it builds a binding only when every lookup
 * succeeds. The root must be a CoordinatorLayout, and it backs both the private root and the
 * public coordinator field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvivio.base.widgets.RevealFrameLayout;
import com.obvivio.base.widgets.fab_menu.FloatingActionItem;
import com.obvivio.base.widgets.fab_menu.FloatingActionMenu;

import com.obvivio.basic.R;

public final class FabMenuBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FloatingActionItem firstFabItem;

    @NonNull
    public final FloatingActionItem secondFabItem;

    @NonNull
    public final FloatingActionMenu fabMenu;

    @NonNull
    public final RevealFrameLayout revealLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final View divider;

    private FabMenuBinding(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull AppBarLayout appBarLayout,
            @NonNull CoordinatorLayout coordinator,
            @NonNull FloatingActionButton fab,
            @NonNull FloatingActionItem firstFabItem,
            @NonNull FloatingActionItem secondFabItem,
            @NonNull FloatingActionMenu fabMenu,
            @NonNull RevealFrameLayout revealLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar,
            @NonNull TextView emptyView,
            @NonNull View divider
    ) {
        this.rootView = coordinatorLayout;
        this.appBar = appBarLayout;
        this.coordinator = coordinator;
        this.fab = fab;
        this.firstFabItem = firstFabItem;
        this.secondFabItem = secondFabItem;
        this.fabMenu = fabMenu;
        this.revealLayout = revealLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.emptyView = emptyView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FabMenuBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FabMenuBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // The parent, when given, only supplies layout params here. attachToParent may be true
        // only with a non-null viewGroup, since addView is then called on it directly.
        View view = layoutInflater.inflate(R.layout.fab_menu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FabMenuBinding bind(@NonNull View view) {
        // Lookups run top to bottom and stop at the first null, with resId updated before each
        // one. If the app bar, button and first item are found but fabSecondItem is absent, the
        // message names fabSecondItem.
        int resId = R.id.fabAppBar;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, resId);
        if (appBarLayout != null) {
            // The cast happens after the first lookup succeeds, so a root that is not a
            // CoordinatorLayout raises ClassCastException instead of the missing-view exception.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            resId = R.id.fabButton;
            FloatingActionButton fab = ViewBindings.findChildViewById(view, resId);
            if (fab != null) {
                resId = R.id.fabFirstItem;
                FloatingActionItem firstFabItem = ViewBindings.findChildViewById(view, resId);
                if (firstFabItem != null) {
                    resId = R.id.fabSecondItem;
                    FloatingActionItem secondFabItem = ViewBindings.findChildViewById(view, resId);
                    if (secondFabItem != null) {
                        resId = R.id.fabMenu;
                        FloatingActionMenu fabMenu = ViewBindings.findChildViewById(view, resId);
                        if (fabMenu != null) {
                            resId = R.id.fabRevealLayout;
                            RevealFrameLayout revealLayout = ViewBindings.findChildViewById(view, resId);
                            if (revealLayout != null) {
                                resId = R.id.fabRecyclerView;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(view, resId);
                                if (recyclerView != null) {
                                    resId = R.id.fabToolbar;
                                    Toolbar toolbar = ViewBindings.findChildViewById(view, resId);
                                    if (toolbar != null) {
                                        resId = R.id.fabEmptyView;
                                        TextView emptyView = ViewBindings.findChildViewById(view, resId);
                                        if (emptyView != null) {
                                            resId = R.id.fabDivider;
                                            // The divider is bound as a plain View, so a view of
                                            // any type with this id satisfies the check.
                                            View divider = ViewBindings.findChildViewById(view, resId);
                                            if (divider != null) {
                                                // The root is passed twice, once for the private
                                                // root and once for coordinator, so both fields
                                                // refer to the same object.
                                                return new FabMenuBinding(
                                                        coordinatorLayout,
                                                        appBarLayout,
                                                        coordinatorLayout,
                                                        fab,
                                                        firstFabItem,
                                                        secondFabItem,
                                                        fabMenu,
                                                        revealLayout,
                                                        recyclerView,
                                                        toolbar,
                                                        emptyView,
                                                        divider
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever check failed first; resId still holds that id, and
        // getResourceName renders it as a full resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }
}
