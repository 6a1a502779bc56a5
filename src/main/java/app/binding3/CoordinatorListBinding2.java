/*
 * Binds a coordinator layout holding a list, header, body and footer texts, two icons and a footer
 * row. inflate and inflateWithParent create the tree and pass it to bind. bind resolves seven
 * children by id in a fixed order and returns a binding only when every one is found; otherwise it
 * throws, naming the first id that came back empty. The root and contentRoot fields hold the same
 * view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CoordinatorListBinding2 implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;
    @NonNull
    public final CoordinatorLayout contentRoot;
    @NonNull
    public final AppCompatImageView iconStart;
    @NonNull
    public final AppCompatImageView iconEnd;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView footerText;

    private CoordinatorListBinding2(@NonNull CoordinatorLayout root, @NonNull CoordinatorLayout contentRoot,
            @NonNull AppCompatImageView iconStart, @NonNull AppCompatImageView iconEnd,
            @NonNull LinearLayout footerLayout, @NonNull RecyclerView recyclerView,
            @NonNull TextView headerText, @NonNull TextView bodyText, @NonNull TextView footerText) {
        this.root = root;
        this.contentRoot = contentRoot;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.headerText = headerText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attaching. Layout attributes on the root that need a parent
     * therefore do not become layout params, so use inflateWithParent when the view will go into a
     * known container.
     */
    @NonNull
    public static CoordinatorListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static CoordinatorListBinding2 inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params come from it, with attaching kept false. A
        // true attachToParent then adds the view by hand and requires parent to be non-null.
        View root = inflater.inflate(R.layout.coordinator_list2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorListBinding2 bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup. If listBodyText is absent, the first five lookups
        // succeed, id ends as R.id.listBodyText, the block ends without returning, and the
        // exception message names that id.
        missingId: {
            // The cast runs before any lookup, so a root that is not a CoordinatorLayout fails
            // with ClassCastException even when every child exists.
            CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;
            id = R.id.listIconStart;
            AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart != null) {
                id = R.id.listIconEnd;
                AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
                if (iconEnd != null) {
                    id = R.id.listFooterLayout;
                    LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                    if (footerLayout != null) {
                        id = R.id.listRecyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.listHeaderText;
                            TextView headerText = ViewBindings.findChildViewById(rootView, id);
                            if (headerText != null) {
                                id = R.id.listBodyText;
                                TextView bodyText = ViewBindings.findChildViewById(rootView, id);
                                if (bodyText != null) {
                                    id = R.id.listFooterText;
                                    TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                    if (footerText != null) {
                                        // The same root view is passed twice, once as the root and
                                        // once as contentRoot.
                                        return new CoordinatorListBinding2(contentRoot,
                                                contentRoot, iconStart, iconEnd, footerLayout,
                                                recyclerView, headerText, bodyText, footerText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored int id back into its full resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
