/*
 * Binds a HorizontalScrollView layout to the LinearLayout that holds its scrolling content.
 * Callers inflate it, optionally attaching it to a parent, and bind then looks up the content
 * layout by id and stores both views. A missing content view ends in a NullPointerException naming
 * its id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class HorizontalScrollBinding2 implements ViewBinding {
    @NonNull
    private final HorizontalScrollView rootView;

    /**
     * HorizontalScrollView accepts only one direct child, so further views belong in this layout
     * rather than in the root.
     */
    @NonNull
    public final LinearLayout contentLayout;

    private HorizontalScrollBinding2(@NonNull HorizontalScrollView rootView,
            @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public HorizontalScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static HorizontalScrollBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only so the root receives matching layout params; attachment is left to
        // the step below so that the returned view is the scroll view.
        View root = inflater.inflate(R.layout.horizontal_scroll2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HorizontalScrollBinding2 bind(@NonNull View rootView) {
        int id = R.id.horizontal_scroll_content;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new HorizontalScrollBinding2((HorizontalScrollView) rootView, contentLayout);
    }
}
