/*
 * Wraps an already inflated LinearLayout row holding a check box, an icon, and title and subtitle
 * texts. The class offers only bind, so the caller must supply a view inflated elsewhere. bind
 * looks up the four children by id and returns a binding only when all four are present; otherwise
 * it throws, naming the first id it could not find.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CheckableItemBinding4 implements ViewBinding {
    /**
     * Same object as the view passed to bind, after the cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    private CheckableItemBinding4(@NonNull LinearLayout root,
                                  @NonNull AppCompatCheckBox checkBox,
                                  @NonNull ImageView icon,
                                  @NonNull TextView titleText,
                                  @NonNull TextView subtitleText) {
        this.root = root;
        this.checkBox = checkBox;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Lookups go check box, icon, title, then subtitle. Because id is reassigned before each one,
     * a missing title leaves id at resIdTitle and the message names it, even if the subtitle is
     * missing too.
     */
    @NonNull
    public static CheckableItemBinding4 bind(@NonNull View view) {
        int id = R.id.resIdCheckBox;
        AppCompatCheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.resIdCheckableIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = R.id.resIdTitle;
                TextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = R.id.resIdSubtitle;
                    TextView subtitleText = ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        return new CheckableItemBinding4((LinearLayout) view, checkBox, icon, titleText, subtitleText);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
