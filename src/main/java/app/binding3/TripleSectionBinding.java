/*
 * Binds a constraint layout that embeds three sections, each turned into a CardTextBinding3 by
 * calling its bind on the view found under the section's id. bind looks up and binds section one,
 * two and three in order. A missing section id throws here, naming that id, while any exception
 * from a nested bind passes straight out. The root and layoutContainer fields hold the same view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TripleSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout layoutContainer;
    @NonNull
    public final CardTextBinding3 sectionOne;
    @NonNull
    public final CardTextBinding3 sectionTwo;
    @NonNull
    public final CardTextBinding3 sectionThree;

    private TripleSectionBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layoutContainer,
            @NonNull CardTextBinding3 sectionOne, @NonNull CardTextBinding3 sectionTwo,
            @NonNull CardTextBinding3 sectionThree) {
        this.root = root;
        this.layoutContainer = layoutContainer;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TripleSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; the view is added to it below when attachToParent is
        // true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.triple_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripleSectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs first, so a root of another type fails with ClassCastException before
            // any section is searched.
            ConstraintLayout layoutContainer = (ConstraintLayout) rootView;
            id = R.id.sectionOne;
            View viewSectionOne = ViewBindings.findChildViewById(rootView, id);
            if (viewSectionOne != null) {
                // Each section is bound before the next one is looked up. A failure inside section
                // one's bind therefore surfaces before sectionTwo is searched, and without this
                // file's message.
                CardTextBinding3 sectionOne = CardTextBinding3.bind(viewSectionOne);
                id = R.id.sectionTwo;
                View viewSectionTwo = ViewBindings.findChildViewById(rootView, id);
                if (viewSectionTwo != null) {
                    CardTextBinding3 sectionTwo = CardTextBinding3.bind(viewSectionTwo);
                    id = R.id.sectionThree;
                    View viewSectionThree = ViewBindings.findChildViewById(rootView, id);
                    if (viewSectionThree != null) {
                        CardTextBinding3 sectionThree = CardTextBinding3.bind(viewSectionThree);
                        // The same root view fills both the root and the layoutContainer fields.
                        return new TripleSectionBinding((ConstraintLayout) rootView, layoutContainer,
                                sectionOne, sectionTwo, sectionThree);
                    }
                }
            }
        }
        // Only a section whose id lookup returned null reaches this throw.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
