/*
 * Binds a banner made of an OverflowPagerIndicator and a RecyclerView, both found by id under a
 * root view. inflate adds the banner layout into the given parent and then binds the parent
 * itself, so getRoot returns that parent. bind throws a NullPointerException naming the first view
 * id it cannot find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.autoswipebanner.snap_helper.OverflowPagerIndicator;

import com.obvivio.basic.R;

public final class BannerBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final OverflowPagerIndicator indicator;

    @NonNull
    public final RecyclerView recyclerView;

    private BannerBinding(
            @NonNull View rootView,
            @NonNull OverflowPagerIndicator indicator,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The explicit check is needed because @NonNull is not enforced at runtime, and without a
        // parent the inflated views would have nowhere to attach.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this overload attaches the inflated views to it, which is why the
        // parent, not the return value, is bound next.
        inflater.inflate(R.layout.banner, parent);
        return bind(parent);
    }

    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        int viewId = R.id.indicator;
        OverflowPagerIndicator indicator = ViewBindings.findChildViewById(rootView, viewId);
        if (indicator != null) {
            viewId = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
            if (recyclerView != null) {
                return new BannerBinding(rootView, indicator, recyclerView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
