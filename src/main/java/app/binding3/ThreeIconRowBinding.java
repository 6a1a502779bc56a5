/*
 * Binds a LinearLayout row with three icons and a label, for a view the caller has already
 * inflated. bind checks the three icons, casts the root, then checks the label. It returns a
 * binding or throws with the first id it could not find.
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

public final class ThreeIconRowBinding implements ViewBinding {
    /**
     * Same object as innerLayout, because bind hands the one cast view to both parameters.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView thirdIcon;
    /**
     * Not a separate child: it is the root passed to bind.
     */
    @NonNull
    public final LinearLayout innerLayout;
    @NonNull
    public final TextView label;

    private ThreeIconRowBinding(@NonNull LinearLayout root,
                                @NonNull ImageView firstIcon,
                                @NonNull ImageView secondIcon,
                                @NonNull ImageView thirdIcon,
                                @NonNull LinearLayout innerLayout,
                                @NonNull TextView label) {
        this.root = root;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.innerLayout = innerLayout;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * If the first two icons are found but resIdThirdIcon is not, id still holds resIdThirdIcon
     * and the message names it; the label is then never looked up.
     */
    @NonNull
    public static ThreeIconRowBinding bind(@NonNull View view) {
        int id = R.id.resIdFirstIcon;
        ImageView firstIcon = ViewBindings.findChildViewById(view, id);
        if (firstIcon != null) {
            id = R.id.resIdSecondIcon;
            ImageView secondIcon = ViewBindings.findChildViewById(view, id);
            if (secondIcon != null) {
                id = R.id.resIdThirdIcon;
                ImageView thirdIcon = ViewBindings.findChildViewById(view, id);
                if (thirdIcon != null) {
                    // The root cast comes after the icons and before the label lookup. So a
                    // non-LinearLayout root with all icons present throws ClassCastException
                    // whether or not the label exists.
                    LinearLayout innerLayout = (LinearLayout) view;
                    id = R.id.resIdRowLabel;
                    TextView label = ViewBindings.findChildViewById(view, id);
                    if (label != null) {
                        return new ThreeIconRowBinding(innerLayout, firstIcon, secondIcon, thirdIcon, innerLayout, label);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
