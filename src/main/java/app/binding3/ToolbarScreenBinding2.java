/*
 * Gives typed access to every view a screen with a FrameLayout root exposes: a toolbar, buttons, a
 * search input, a ConstraintLayout Group, a rounded avatar, a Lottie animation, three linear
 * layouts and five texts. Two inflate overloads create the layout and pass its root to bind. The
 * one-argument overload delegates with no parent and no attaching. bind checks sixteen ids in a
 * fixed order and throws, naming the first id not found. Only when all sixteen are present does it
 * build the immutable holder that getRoot and the public fields expose.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ToolbarScreenBinding2 implements ViewBinding {
    /**
     * This field shares a name with bind's parameter but is separate from it. The constructor sets
     * it from the cast root, and getRoot returns it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final EditText searchInput;

    /**
     * A ConstraintLayout Group is a helper that acts on the views it references; it draws no
     * content of its own.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView hintText;

    /**
     * Private, so instances come only from bind, after all sixteen children have been found.
     */
    private ToolbarScreenBinding2(@NonNull FrameLayout rootView, @NonNull Button confirmButton,
            @NonNull EditText searchInput, @NonNull Group contentGroup,
            @NonNull ImageButton closeButton, @NonNull ImageButton backButton,
            @NonNull RoundedImageView avatarImage, @NonNull LottieAnimationView loadingAnimation,
            @NonNull LinearLayout headerLayout, @NonNull LinearLayout bodyLayout,
            @NonNull LinearLayout footerLayout, @NonNull Toolbar toolbar,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
            @NonNull TextView captionText, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.searchInput = searchInput;
        this.contentGroup = contentGroup;
        this.closeButton = closeButton;
        this.backButton = backButton;
        this.avatarImage = avatarImage;
        this.loadingAnimation = loadingAnimation;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no ViewGroup to build layout parameters from, so layout
     * attributes on the root that depend on a parent are not applied. Nothing is attached.
     */
    @NonNull
    public static ToolbarScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so that bind gets the screen root rather than the parent,
     * then attaches with addView if asked. parent must be non-null when attachToParent is true,
     * because addView is called on it.
     */
    @NonNull
    public static ToolbarScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_screen2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarScreenBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is set before each of the sixteen lookups, so a break leaves it naming the view that
        // failed. If the toolbar is absent, the first ten views have been found, the message names
        // R.id.toolbar, and the five text views after it are never searched for.
        missingId: {
            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // Searched for by id like the widgets, even though it is a helper. A layout without
            // content_group fails here, before the buttons that follow are looked up.
            id = R.id.content_group;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // The Lottie view is looked up and checked like the platform widgets. Its absence
            // breaks out just as any other missing view does.
            id = R.id.loading_animation;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.body_layout;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // A missing toolbar is reported even when everything else is present, because it is
            // checked before the five text views.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after every lookup has succeeded. A root of
            // another type throws ClassCastException here, not the missing-view exception.
            return new ToolbarScreenBinding2((FrameLayout) rootView, confirmButton, searchInput,
                    contentGroup, closeButton, backButton, avatarImage, loadingAnimation,
                    headerLayout, bodyLayout, footerLayout, toolbar, titleText, subtitleText,
                    valueText, captionText, hintText);
        }
        // Reached only by breaking out of the block. getResourceName turns the failing numeric id
        // into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
