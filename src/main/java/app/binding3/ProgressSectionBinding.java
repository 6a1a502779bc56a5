/*
 * Binds a FrameLayout section made of a header, three info cards, a list layout, a progress bar
 * and a footer. Five of its seven public fields are themselves bindings. bind finds each included
 * root by id and hands it to that layout's own bind, so a failure inside an included layout comes
 * from the nested call before later ids here are checked. inflate creates the section from its
 * layout resource, optionally attaches it to a parent, and passes the root to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressSectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * A nested binding for the included header, built by passing the found child view to
     * ImageTextItemBinding2.bind.
     */
    @NonNull
    public final ImageTextItemBinding2 headerSection;

    /**
     * firstItem, secondItem and thirdItem are three separate InfoCardBinding instances, one for
     * each included card root.
     */
    @NonNull
    public final InfoCardBinding firstItem;

    @NonNull
    public final InfoCardBinding secondItem;

    @NonNull
    public final InfoCardBinding thirdItem;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressButtonBinding3 footerSection;

    private ProgressSectionBinding(@NonNull FrameLayout rootLayout,
            @NonNull ImageTextItemBinding2 headerSection, @NonNull InfoCardBinding firstItem,
            @NonNull InfoCardBinding secondItem, @NonNull InfoCardBinding thirdItem,
            @NonNull LinearLayout listLayout, @NonNull ProgressBar progressBar,
            @NonNull ProgressButtonBinding3 footerSection) {
        this.rootLayout = rootLayout;
        this.headerSection = headerSection;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.listLayout = listLayout;
        this.progressBar = progressBar;
        this.footerSection = footerSection;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false so that bind receives the section root, then attaches with
     * addView. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ProgressSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressSectionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Before each lookup, id is set to the view being looked for, so a break leaves it naming
        // the missing one. If list_layout is absent, the three cards have already been bound and
        // the message names list_layout.
        missingId: {
            id = R.id.header_section;
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            // Runs right after the header is found. An exception thrown by this nested bind ends
            // the method before first_item is looked up, and it reports an id from the header's
            // layout, not from this one.
            ImageTextItemBinding2 binding_headerSection = ImageTextItemBinding2.bind(headerSection);

            id = R.id.first_item;
            View firstItem = ViewBindings.findChildViewById(rootView, id);
            if (firstItem == null) {
                break missingId;
            }
            // Each card gets its own bind call on its own root, so the three bindings refer to
            // different views even though they share one type.
            InfoCardBinding binding_firstItem = InfoCardBinding.bind(firstItem);

            id = R.id.second_item;
            View secondItem = ViewBindings.findChildViewById(rootView, id);
            if (secondItem == null) {
                break missingId;
            }
            InfoCardBinding binding_secondItem = InfoCardBinding.bind(secondItem);

            id = R.id.third_item;
            View thirdItem = ViewBindings.findChildViewById(rootView, id);
            if (thirdItem == null) {
                break missingId;
            }
            InfoCardBinding binding_thirdItem = InfoCardBinding.bind(thirdItem);

            id = R.id.list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.footer_section;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }
            // The footer is bound last, so its nested checks run only after every other view in
            // this section has been found.
            ProgressButtonBinding3 binding_footerSection = ProgressButtonBinding3.bind(footerSection);

            // The FrameLayout cast happens only here. A root of another type throws
            // ClassCastException after all the lookups and nested binds have succeeded.
            return new ProgressSectionBinding((FrameLayout) rootView, binding_headerSection,
                    binding_firstItem, binding_secondItem, binding_thirdItem, listLayout,
                    progressBar, binding_footerSection);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
