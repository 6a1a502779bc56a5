/*
 * Binds an info card whose FrameLayout root holds an action button, two images, an inner
 * ConstraintLayout, a right frame and three texts. Only bind is provided, so the view must already
 * be inflated. bind checks the required children one by one through its nested ifs and returns a
 * filled instance only when each one is found. The root is exposed both through getRoot and
 * through the public leftFrame field.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class InfoCardBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final ConstraintLayout infoLayout;
    /**
     * Set from the root view itself in bind, not from a child lookup, so it is the same
     * FrameLayout as rootFrame.
     */
    @NonNull
    public final FrameLayout leftFrame;
    @NonNull
    public final FrameLayout rightFrame;

    private InfoCardBinding(@NonNull FrameLayout rootFrame, @NonNull Button actionButton,
            @NonNull ImageView firstImage, @NonNull ImageView secondImage,
            @NonNull ConstraintLayout infoLayout, @NonNull FrameLayout leftFrame,
            @NonNull FrameLayout rightFrame, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootFrame = rootFrame;
        this.actionButton = actionButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.infoLayout = infoLayout;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public static InfoCardBinding bind(@NonNull View rootView) {
        // i is rewritten ahead of each lookup, so the exception names the first absent view; if
        // the button and both images exist but infoLayout does not, the message names
        // R.id.infoLayout.
        int i = R.id.infoActionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, i);
        if (actionButton != null) {
            i = R.id.infoFirstImage;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (firstImage != null) {
                i = R.id.infoSecondImage;
                ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (secondImage != null) {
                    i = R.id.infoLayout;
                    ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                    if (infoLayout != null) {
                        // No ID is looked up for leftFrame; the root is cast instead, which throws
                        // a ClassCastException if the root is not a FrameLayout.
                        FrameLayout leftFrame = (FrameLayout) rootView;
                        i = R.id.infoRightFrame;
                        FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                        if (rightFrame != null) {
                            i = R.id.infoFirstText;
                            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (firstText != null) {
                                i = R.id.infoSecondText;
                                TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (secondText != null) {
                                    // Each lookup searches only within rootView, so sharing the
                                    // R.id.thirdText ID with ThreeTextBinding does not mix the two
                                    // layouts.
                                    i = R.id.thirdText;
                                    TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (thirdText != null) {
                                        // leftFrame is passed both as the root and as the
                                        // leftFrame argument, so the two fields hold one view.
                                        return new InfoCardBinding(leftFrame, actionButton, firstImage, secondImage,
                                                infoLayout, leftFrame, rightFrame, firstText, secondText, thirdText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootFrame;
    }
}
