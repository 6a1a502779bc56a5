/*
 * Binds the page_header layout, whose root is a ConstraintLayout, into a frame container, the root
 * reused as contentLayout, a title and a subtitle. bind looks up the children in that order and
 * throws a NullPointerException naming the first id that is absent, and inflate delegates to bind
 * after creating the view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class PageHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * Same object as rootLayout, assigned from the root in bind rather than found by id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    private PageHeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameContainer,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With attachToParent true, parent.addView is called, so parent must be non-null in that case;
     * the binding always wraps the inflated header, not the parent.
     */
    @NonNull
    public static PageHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageHeaderBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.resIdPageFrame;
        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameContainer != null) {
            // Casts the root, so a header whose root is not a ConstraintLayout fails here with
            // ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = R.id.resIdPageTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.resIdPageSubtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    return new PageHeaderBinding((ConstraintLayout) rootView, frameContainer, contentLayout, titleText, subtitleText);
                }
            }
        }
        // id is the last one tried, for example resIdPageSubtitle when the frame and title were
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
