/*
 * Binds an item laid out against two guidelines in a ConstraintLayout root, with an icon, a photo,
 * a progress bar and two texts. bind looks up the seven children one by one, each behind a null
 * check, and builds the holder only when every one was found. The first absent id is reported in
 * the thrown exception. The root is cast only when the holder is constructed, after every lookup
 * has succeeded.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class GuidelineItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Guidelines are looked up like any other child view, so a layout lacking either one fails
     * binding just as a missing visible view would.
     */
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final ImageView photoImage;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final TextView subtitleText;

    private GuidelineItemBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull Guideline startGuideline,
                                 @NonNull Guideline endGuideline,
                                 @NonNull AppCompatImageView iconImage,
                                 @NonNull ImageView photoImage,
                                 @NonNull ProgressBar loadingBar,
                                 @NonNull AppCompatTextView titleText,
                                 @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.iconImage = iconImage;
        this.photoImage = photoImage;
        this.loadingBar = loadingBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static GuidelineItemBinding bind(@NonNull View rootView) {
        // The lookup order is fixed: start and end guidelines first, then icon, photo, loading
        // bar, title and subtitle; id always matches the step in progress.
        int id = R.id.startGuideline;
        Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
        if (startGuideline != null) {
            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline != null) {
                id = R.id.iconImage;
                AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = R.id.photoImage;
                    ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
                    if (photoImage != null) {
                        id = R.id.loadingBar;
                        ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
                        if (loadingBar != null) {
                            id = R.id.titleText;
                            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.subtitleText;
                                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    // This cast is the only type check on the root, so a root of
                                    // another type fails here with ClassCastException after all
                                    // lookups succeeded.
                                    return new GuidelineItemBinding((ConstraintLayout) rootView,
                                            startGuideline, endGuideline, iconImage, photoImage,
                                            loadingBar, titleText, subtitleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if photoImage is absent, the chain stops after iconImage with id set to
        // R.id.photoImage, and getResourceName turns that into the full resource name in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
