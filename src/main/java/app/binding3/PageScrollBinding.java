package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * A toolbar (title and image) over a scrolling page that holds an included header and a bottom
 * frame for a fragment; the divider under the toolbar is optional.
 */
public final class PageScrollBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @Nullable
    public final View divider;

    @NonNull
    public final FrameLayout frameBottom;

    @NonNull
    public final PageScrollHeaderBinding header;

    @NonNull
    public final ImageView image;

    @NonNull
    public final NestedScrollView stepsMainContainer;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    private PageScrollBinding(@NonNull LinearLayout rootView, @Nullable View divider, @NonNull FrameLayout frameBottom,
                              @NonNull PageScrollHeaderBinding header, @NonNull ImageView image,
                              @NonNull NestedScrollView stepsMainContainer, @NonNull TextView title, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.divider = divider;
        this.frameBottom = frameBottom;
        this.header = header;
        this.image = image;
        this.stepsMainContainer = stepsMainContainer;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageScrollBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The divider is optional, so a layout without it still binds.
            View divider = ViewBindings.findChildViewById(rootView, R.id.pageScrollDivider);

            id = R.id.pageScrollFrameBottom;
            FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
            if (frameBottom == null) {
                break missingId;
            }

            id = R.id.pageScrollHeader;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            PageScrollHeaderBinding header = PageScrollHeaderBinding.bind(headerView);

            id = R.id.pageScrollImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.pageScrollContainer;
            NestedScrollView stepsMainContainer = ViewBindings.findChildViewById(rootView, id);
            if (stepsMainContainer == null) {
                break missingId;
            }

            id = R.id.pageScrollTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.pageScrollToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new PageScrollBinding((LinearLayout) rootView, divider, frameBottom, header, image,
                    stepsMainContainer, title, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
