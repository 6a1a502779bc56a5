/*
 * Binds the refreshable list layout, whose root is a FrameLayout, exposing a SwipeRefreshLayout, a
 * RecyclerView, a LinearLayout container and two nested bindings for the header and footer.
 * inflate builds the tree from R.layout.refreshable_list and passes it to bind. bind resolves the
 * views in order and wraps header and footer in their own binding types as soon as each is found.
 * Any missing view ends the chain with a NullPointerException naming its resource.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RefreshableListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the result of HeaderBinding.bind over the view with id R.id.listHeader, not the raw
     * view.
     */
    @NonNull
    public final HeaderBinding headerView;

    /**
     * Likewise built by ImageRowBinding.bind over the R.id.listFooter view.
     */
    @NonNull
    public final ImageRowBinding footerView;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private RefreshableListBinding(
            @NonNull FrameLayout rootView,
            @NonNull HeaderBinding headerView,
            @NonNull ImageRowBinding footerView,
            @NonNull LinearLayout containerLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.footerView = footerView;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshableListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the FrameLayout root rather than parent, which bind relies
        // on; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.refreshable_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshableListBinding bind(@NonNull View rootView) {
        // Order is header, footer, container, recycler, swipe refresh. The header is bound before
        // the footer is looked up, so anything HeaderBinding.bind throws surfaces first. If the
        // footer is then missing, id holds R.id.listFooter and the header binding already built is
        // dropped.
        int id = R.id.listHeader;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            HeaderBinding bindingheaderView = HeaderBinding.bind(headerView);
            id = R.id.listFooter;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView != null) {
                ImageRowBinding bindingfooterView = ImageRowBinding.bind(footerView);
                id = R.id.listContainer;
                LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (containerLayout != null) {
                    id = R.id.listRecycler;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.listSwipeRefresh;
                        SwipeRefreshLayout swipeRefresh =
                                (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                        if (swipeRefresh != null) {
                            // The FrameLayout cast runs only after all five lookups succeed.
                            return new RefreshableListBinding((FrameLayout) rootView, bindingheaderView,
                                    bindingfooterView, containerLayout, recyclerView, swipeRefresh);
                        }
                    }
                }
            }
        }
        // id still holds the id of the first view that was not found
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
