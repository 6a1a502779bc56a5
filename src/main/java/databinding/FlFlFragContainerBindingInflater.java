package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

import app.binding3.ScrollDetailBinding;

/**
 * Binds the diet plan page (layout norrelia_plan_fragment): the meal list in a pull-to-refresh
 * layout, its shimmer placeholder and loader, the "not available" and waiting states and the action
 * tooltip.
 */
public final class FlFlFragContainerBindingInflater implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvNorreLia;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final ProgressBar includeLoading;

    @NonNull
    public final ScrollDetailBinding sectionOne;

    @NonNull
    public final ScrollDetailBinding sectionTwo;

    @NonNull
    public final NorreLiaActionTooltipBinding sectionFour;

    private FlFlFragContainerBindingInflater(@NonNull FrameLayout rootView,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvNorreLia,
            @NonNull ShimmerFrameLayout shimmerLayout, @NonNull ProgressBar includeLoading,
            @NonNull ScrollDetailBinding sectionOne, @NonNull ScrollDetailBinding sectionTwo,
            @NonNull NorreLiaActionTooltipBinding sectionFour) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rvNorreLia = rvNorreLia;
        this.shimmerLayout = shimmerLayout;
        this.includeLoading = includeLoading;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionFour = sectionFour;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlFlFragContainerBindingInflater inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.norrelia_plan_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlFlFragContainerBindingInflater bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) break missingId;
            id = R.id.rvNorreLia;
            RecyclerView rvNorreLia = ViewBindings.findChildViewById(rootView, id);
            if (rvNorreLia == null) break missingId;
            id = R.id.shimmerLayout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) break missingId;
            id = R.id.includeLoading;
            ProgressBar includeLoading = ViewBindings.findChildViewById(rootView, id);
            if (includeLoading == null) break missingId;
            id = R.id.sectionOne;
            View sectionOne = ViewBindings.findChildViewById(rootView, id);
            if (sectionOne == null) break missingId;
            id = R.id.sectionTwo;
            View sectionTwo = ViewBindings.findChildViewById(rootView, id);
            if (sectionTwo == null) break missingId;
            id = R.id.sectionFour;
            View sectionFour = ViewBindings.findChildViewById(rootView, id);
            if (sectionFour == null) break missingId;
            return new FlFlFragContainerBindingInflater((FrameLayout) rootView, refreshLayout, rvNorreLia,
                    shimmerLayout, includeLoading, ScrollDetailBinding.bind(sectionOne),
                    ScrollDetailBinding.bind(sectionTwo), NorreLiaActionTooltipBinding.bind(sectionFour));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
