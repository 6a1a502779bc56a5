/*
 * Binds the rounded_image_stats layout: a RoundedImageView from the makeramen library and four
 * text views under a LinearLayout root. inflate creates the tree from the layout resource and
 * passes it to bind. bind can also take a view inflated elsewhere. Lookups follow a fixed order:
 * avatar, title, subtitle, value, caption. The first one that returns null stops binding and
 * throws with that id's resource name, so a returned binding has all five children.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageStatsBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView captionText;

    private RoundedImageStatsBinding(@NonNull LinearLayout root, @NonNull RoundedImageView avatar,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView valueText, @NonNull TextView captionText) {
        this.root = root;
        this.avatar = avatar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoundedImageStatsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent lends only its layout parameters. The view is added to
        // the parent below just when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.rounded_image_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedImageStatsBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup id is set, so a break out of this block carries the first missing id
        // forward. For instance, a layout without stats_value would get through avatar, title and
        // subtitle and then report stats_value.
        missingId: {
            id = R.id.stats_avatar;
            RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.stats_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.stats_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.stats_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.stats_caption;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root. Any other root type fails here with
            // ClassCastException after all lookups have passed.
            return new RoundedImageStatsBinding((LinearLayout) rootView, avatar, titleText,
                    subtitleText, valueText, captionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
