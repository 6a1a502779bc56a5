/*
 * Provides typed access to a LinearLayout row from image_text_row3 with three icons plus a title
 * and subtitle. inflate inflates detached, attaches only when asked, and delegates to bind. bind
 * is the single place views are resolved, walking five ids in a fixed order and throwing with the
 * resource name of the first one absent. The constructor is private, so a binding exists only when
 * every view was found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImageTextRowBinding3 implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconFirst;

    @NonNull
    public final ImageView iconSecond;

    @NonNull
    public final ImageView iconThird;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ImageTextRowBinding3(@NonNull LinearLayout rootView, @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextRowBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root instead of the parent, which is
        // what bind needs, while the parent still supplies layout params.
        View root = inflater.inflate(R.layout.image_text_row3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ImageTextRowBinding3 bind(@NonNull View rootView) {
        int id;
        // Checked in order first, second, third icon, then title and subtitle; a row lacking both
        // the third icon and the subtitle reports imageTextRowIconThird, because the break happens
        // before the subtitle is looked up.
        missingId: {
            id = R.id.imageTextRowIconFirst;
            ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }

            id = R.id.imageTextRowIconSecond;
            ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }

            id = R.id.imageTextRowIconThird;
            ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
            if (iconThird == null) {
                break missingId;
            }

            id = R.id.imageTextRowTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.imageTextRowSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The LinearLayout cast is reached only after all five lookups, so a wrong root type
            // surfaces as ClassCastException, not the missing-view message.
            return new ImageTextRowBinding3((LinearLayout) rootView, iconFirst, iconSecond, iconThird,
                    titleText, subtitleText);
        }
        // Reached only through a break; the root's resources turn the stored id into its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
