/*
 * Gives typed access to the children of a ConstraintLayout-rooted view: two images, two
 * LinearLayouts and three TextViews, resolved once and held in final fields. There is no inflate
 * method, so the caller must build the view tree by other means and pass its root to bind. bind
 * checks seven ids in a fixed order. It either returns a binding with every field set or throws
 * for the first id that is missing.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImagesLinearTextsBinding implements ViewBinding {
    /**
     * Root view, private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    /**
     * The three text fields map to the ids resIdImagesText1 to resIdImagesText3, not to ids that
     * match the field names.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * Private, so instances exist only through bind, and every field is non-null from the start.
     */
    private ImagesLinearTextsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView firstImage, @NonNull ImageView secondImage,
            @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
            @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagesLinearTextsBinding bind(@NonNull View view) {
        // A missing child breaks out of the block so its resource name can be reported.
        int id;
        // Images come first, then layouts, then texts. If both secondImage and thirdText are
        // absent, secondImage's id is reported and no text is searched for.
        missingId: {
            id = R.id.resIdFirstImage;
            ImageView firstImage = ViewBindings.findChildViewById(view, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.resIdSecondImage;
            ImageView secondImage = ViewBindings.findChildViewById(view, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.resIdFirstLayout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(view, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.resIdSecondLayout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(view, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.resIdImagesText1;
            TextView firstText = ViewBindings.findChildViewById(view, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.resIdImagesText2;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.resIdImagesText3;
            TextView thirdText = ViewBindings.findChildViewById(view, id);
            if (thirdText == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException for any other root
            // type, and this happens only after all seven lookups succeed.
            return new ImagesLinearTextsBinding((ConstraintLayout) view, firstImage, secondImage,
                    firstLayout, secondLayout, firstText, secondText, thirdText);
        }
        // id holds the failed id at this point, so the message names exactly the child that was
        // absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
