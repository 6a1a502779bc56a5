/*
 * Binds an existing LinearLayout row to its start icon, end icon and text label. bind searches the
 * root for each child id in turn and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * 图片+文本 row
 */
public final class ImageTextRowBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final TextView label;

    private ImageTextRowBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconStart,
                                 @NonNull ImageView iconEnd,
                                 @NonNull TextView label) {
        this.rootView = rootView;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextRowBinding2 bind(@NonNull View rootView) {
        int id;
        // Breaking out keeps id at the most recent lookup. With icon_start present and icon_end
        // missing, the message names image_text_row_icon_end and the label is never searched.
        missingId:
        {
            id = R.id.image_text_row_icon_start;
            ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            id = R.id.image_text_row_icon_end;
            ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            id = R.id.image_text_row_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root type shows up as ClassCastException only
            // once all three children exist.
            return new ImageTextRowBinding2((LinearLayout) rootView, iconStart, iconEnd, label);
        }
        // Resolves the int id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
