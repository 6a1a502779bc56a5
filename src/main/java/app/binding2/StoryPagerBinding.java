/*
 * Binds a ConstraintLayout-rooted layout that combines a SegmentedProgressBar from an external
 * library, an image button, a counter text view and a ViewPager. bind looks these up in that order
 * and builds the binding only when all four are found, so every public field of a returned
 * instance refers to a child of the bound view. getRoot returns the root typed as
 * ConstraintLayout.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;

import com.obvivio.basic.R;

public final class StoryPagerBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final SegmentedProgressBar progressBar;
    @NonNull public final AppCompatImageButton nextButton;
    @NonNull public final AppCompatTextView counterText;
    @NonNull public final ViewPager pager;

    private StoryPagerBinding(@NonNull ConstraintLayout root, @NonNull SegmentedProgressBar progressBar, @NonNull AppCompatImageButton nextButton, @NonNull AppCompatTextView counterText, @NonNull ViewPager pager) {
        this.root = root;
        this.progressBar = progressBar;
        this.nextButton = nextButton;
        this.counterText = counterText;
        this.pager = pager;
    }

    @NonNull
    public static StoryPagerBinding bind(@NonNull View view) {
        // Tracks the ID being searched. The exception at the end reads it to name the missing
        // child.
        int id;
        id = R.id.progressBar;

        SegmentedProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = R.id.nextButton;

            AppCompatImageButton nextButton = ViewBindings.findChildViewById(view, id);
            if (nextButton != null) {
                id = R.id.counterText;

                AppCompatTextView counterText = ViewBindings.findChildViewById(view, id);
                if (counterText != null) {
                    id = R.id.pager;

                    // The pager is looked up last, so a layout lacking both the progress bar and
                    // the pager reports only the progress bar.
                    ViewPager pager = ViewBindings.findChildViewById(view, id);
                    if (pager != null) {
                        // Every child lookup has succeeded here. The root is cast to
                        // ConstraintLayout, which raises a ClassCastException for any other root
                        // type.
                        return new StoryPagerBinding((ConstraintLayout) view, progressBar, nextButton, counterText, pager);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
