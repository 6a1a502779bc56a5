/*
 * Binds the icon_text_row layout, whose root is a LinearLayout, into typed fields. bind first
 * resolves the included row by id and passes that subtree to ImageChoiceBinding.bind, then looks
 * up the icon and three text views in order, each step running only if the one before found its
 * view. The first id that resolves to null is named in the NullPointerException thrown at the end,
 * and inflate always goes through bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class IconTextRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Built by ImageChoiceBinding.bind from the view found at resIdIncludedRow, so the views of
     * the included layout are reached through this object.
     */
    @NonNull
    public final ImageChoiceBinding includedRow;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView valueText;
    @NonNull
    public final AppCompatTextView captionText;

    private IconTextRowBinding(@NonNull LinearLayout rootLayout, @NonNull ImageChoiceBinding includedRow,
            @NonNull ImageView iconImage, @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView valueText,
            @NonNull AppCompatTextView captionText) {
        this.rootLayout = rootLayout;
        this.includedRow = includedRow;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes parent for layout params but inflates unattached, so bind receives the row itself;
     * with attachToParent true, parent must not be null.
     */
    @NonNull
    public static IconTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.icon_text_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextRowBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.resIdIncludedRow;
        // Kept as a plain View because the included layout is bound by its own binding class
        // rather than cast here.
        View includedRowView = ViewBindings.findChildViewById(rootView, id);
        if (includedRowView != null) {
            // Runs before the remaining lookups, so anything it throws leaves the icon and text
            // views unchecked.
            ImageChoiceBinding includedRow = ImageChoiceBinding.bind(includedRowView);
            id = R.id.resIdRowIcon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.resIdRowLabel;
                AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (labelText != null) {
                    id = R.id.resIdRowValue;
                    AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        id = R.id.resIdRowCaption;
                        AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            return new IconTextRowBinding((LinearLayout) rootView, includedRow, iconImage, labelText, valueText, captionText);
                        }
                    }
                }
            }
        }
        // id still holds the id whose lookup failed, for example resIdRowValue when only valueText
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
