/*
 * Binds the divided_row layout: a LinearLayout root holding a title, a content LinearLayout and
 * two divider views. inflate creates the tree detached, attaches it if asked, then calls bind.
 * bind resolves each child by ID in turn and throws, naming the first one absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class DividedRowBinding implements ViewBinding {

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Looked up under R.id.bottomDivider; its counterpart dividerTop is found under R.id.divider.
     */
    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final TextView titleText;

    private DividedRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText,
            @NonNull LinearLayout contentLayout, @NonNull View dividerTop,
            @NonNull View dividerBottom) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    @NonNull
    public static DividedRowBinding bind(@NonNull View rootView) {
        // Lookup order is title, content, top divider, bottom divider. i tracks the ID being
        // sought, so the final throw names whichever came back null first, e.g. R.id.divider when
        // only the top divider is missing.
        int i = R.id.rowTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (titleText != null) {
            i = R.id.rowContentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (contentLayout != null) {
                i = R.id.divider;
                View dividerTop = ViewBindings.findChildViewById(rootView, i);
                if (dividerTop != null) {
                    i = R.id.bottomDivider;
                    View dividerBottom = ViewBindings.findChildViewById(rootView, i);
                    if (dividerBottom != null) {
                        // The root is cast to LinearLayout; a different root type fails with a
                        // ClassCastException before any instance is built.
                        return new DividedRowBinding((LinearLayout) rootView, titleText, contentLayout, dividerTop, dividerBottom);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static DividedRowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.divided_row, viewGroup, false);
        // Attaching requires a non-null viewGroup; when z is false, the caller is responsible for
        // adding the returned root.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
