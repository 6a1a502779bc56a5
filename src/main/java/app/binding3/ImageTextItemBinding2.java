/*
 * Wraps an already inflated item layout with a LinearLayout root and holds three images, a frame
 * and three text views in final fields. bind is the only way to build an instance: callers inflate
 * the layout themselves and pass its root. They get back either a complete binding or an
 * exception.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public final class ImageTextItemBinding2 implements ViewBinding {
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final RoundedImageView photo;
    @NonNull
    public final ImageView badge;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Refers to the same LinearLayout object as rootLayout, since bind uses the root view for
     * both.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final FrameLayout frame;

    private ImageTextItemBinding2(@NonNull LinearLayout rootLayout, @NonNull ImageView iconOne,
            @NonNull RoundedImageView photo, @NonNull ImageView badge,
            @NonNull LinearLayout contentLayout, @NonNull FrameLayout frame,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView captionText) {
        this.rootLayout = rootLayout;
        this.iconOne = iconOne;
        this.photo = photo;
        this.badge = badge;
        this.contentLayout = contentLayout;
        this.frame = frame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageTextItemBinding2 bind(@NonNull View rootView) {
        // Children are looked up in order; the first missing one is reported by its resource name.
        int id = R.id.itemIconOne;
        // If a child is found at this ID but has another view type, the cast here throws
        // ClassCastException instead of the NullPointerException below.
        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconOne != null) {
            id = R.id.itemPhoto;
            RoundedImageView photo = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (photo != null) {
                id = R.id.itemBadge;
                ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (badge != null) {
                    // Taken from rootView directly rather than looked up, so id is not changed
                    // here. A root that is not a LinearLayout throws ClassCastException at this
                    // step, after the three images were found but before the frame is checked.
                    LinearLayout contentLayout = (LinearLayout) rootView;
                    id = R.id.itemFrame;
                    FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frame != null) {
                        id = R.id.itemTitleText;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.itemSubtitleText;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = R.id.itemCaptionText;
                                TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (captionText != null) {
                                    // The same root object is passed twice, once as the value
                                    // getRoot returns and once as the public contentLayout field.
                                    return new ImageTextItemBinding2(contentLayout, iconOne, photo, badge, contentLayout, frame, titleText, subtitleText, captionText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id keeps the ID whose lookup returned null. For example, if itemFrame is absent, the
        // message names itemFrame and the three text views are never searched for.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
