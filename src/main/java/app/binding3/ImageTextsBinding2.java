/*
 * Binds the image_texts layout to five typed children: two image views and three text views under
 * a ConstraintLayout root. inflate creates the tree from the layout resource and passes it to
 * bind. bind fills the fields by looking each id up in declaration order. The first lookup that
 * returns null stops the process and raises a NullPointerException carrying that view's resource
 * name, so no partially filled binding ever escapes.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageTextsBinding2 implements ViewBinding {
    /**
     * Returned by getRoot with its concrete ConstraintLayout type rather than plain View.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    private ImageTextsBinding2(@NonNull ConstraintLayout root, @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView valueText) {
        this.root = root;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextsBinding2 inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here. The view joins the parent in the
        // next step and only if attachToParent is true, which then requires a non-null parent.
        View root = layoutInflater.inflate(R.layout.image_texts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextsBinding2 bind(@NonNull View rootView) {
        int id;
        // Every lookup first stores its id, so a break leaves id pointing at the first child not
        // found. If texts_title were absent, for instance, the two icons would be found and the
        // message would name texts_title.
        missingId: {
            id = R.id.texts_icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.texts_icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.texts_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.texts_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.texts_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root. The found children are passed in the same
            // order as the constructor parameters.
            return new ImageTextsBinding2((ConstraintLayout) rootView, iconOne, iconTwo, titleText,
                    subtitleText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
