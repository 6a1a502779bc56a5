/*
 * Binds the frame_sections layout: a FrameLayout root holding an inner frame, a caption, a divider
 * and two included sections that each have their own binding. inflate and inflateWithParent
 * inflate the layout unattached and delegate to bind. bind looks up children by id, binding each
 * included section as soon as it is found. It returns a complete binding or throws
 * NullPointerException naming the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class FrameSectionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Found by its frame_container id under the root rather than taken from the root, so unlike
     * rootLayout it refers to an inner frame.
     */
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final TextView captionText;
    /**
     * Holds the binding returned by ImageTextItemBinding5.bind for the view under
     * layout_section_one.
     */
    @NonNull
    public final ImageTextItemBinding5 sectionOneBinding;
    @NonNull
    public final SearchToolbarBinding sectionTwoBinding;
    /**
     * Typed as plain View, so any view class with the view_divider id satisfies the lookup.
     */
    @NonNull
    public final View dividerView;

    private FrameSectionsBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout frameContainer, @NonNull TextView captionText, @NonNull ImageTextItemBinding5 sectionOneBinding, @NonNull SearchToolbarBinding sectionTwoBinding, @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.captionText = captionText;
        this.sectionOneBinding = sectionOneBinding;
        this.sectionTwoBinding = sectionTwoBinding;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FrameSectionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because the view is added to it
     * directly.
     */
    @NonNull
    public static FrameSectionsBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.frame_sections, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static FrameSectionsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        // The lookup order differs from the field order: frame_container, both sections,
        // tv_caption, then view_divider. For example, if tv_caption and view_divider are both
        // missing, both sections have already been bound and the exception names tv_caption.
        missingId: {
            id = R.id.frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.layout_section_one;
            View sectionOneBinding = ViewBindings.findChildViewById(rootView, id);
            if (sectionOneBinding == null) {
                break missingId;
            }
            // Each included section is bound right after it is found, before later lookups run.
            ImageTextItemBinding5 sectionOne = ImageTextItemBinding5.bind(sectionOneBinding);

            id = R.id.layout_section_two;
            View sectionTwoBinding = ViewBindings.findChildViewById(rootView, id);
            if (sectionTwoBinding == null) {
                break missingId;
            }
            SearchToolbarBinding sectionTwo = SearchToolbarBinding.bind(sectionTwoBinding);

            id = R.id.tv_caption;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FrameSectionsBinding((FrameLayout) rootView, frameContainer, captionText,
                    sectionOne, sectionTwo, dividerView);
        }
        // Reached only through a break; it resolves the recorded id to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
