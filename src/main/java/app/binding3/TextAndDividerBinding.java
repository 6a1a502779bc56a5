/*
 * Binds the text_and_divider layout, a LinearLayout root with one TextView and one divider view,
 * through inflate and bind. bind throws a NullPointerException naming the first child it cannot
 * find.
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

public final class TextAndDividerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    @NonNull
    public final View divider;

    private TextAndDividerBinding(@NonNull LinearLayout rootView,
                                  @NonNull TextView text,
                                  @NonNull View divider) {
        this.rootView = rootView;
        this.text = text;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextAndDividerBinding bind(@NonNull View view) {
        int id = R.id.textDividerLabel;
        TextView text = (TextView) ViewBindings.findChildViewById(view, id);
        if (text != null) {
            // id is overwritten before the second lookup, so no else branch is needed. When the
            // divider is missing, id already names textDividerLine, and when the text is missing,
            // it still names textDividerLabel.
            id = R.id.textDividerLine;
            // No cast, so any view class is accepted as the divider.
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                return new TextAndDividerBinding((LinearLayout) view, text, divider);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TextAndDividerBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                @Nullable ViewGroup viewGroup,
                                                boolean attachToParent) {
        // attachToRoot is false here. Attaching happens below only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.text_and_divider, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
