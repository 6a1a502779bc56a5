/*
 * Binds an already inflated player controls tree; there is no inflate method here, so the caller
 * must pass a view whose root is a ConstraintLayout. bind casts that root first, then looks up
 * eleven child views one at a time, each only after the previous one succeeded, and builds the
 * instance from them. The root is passed twice, so getRoot() and controlsLayout return the same
 * object. A missing child stops the chain with a NullPointerException naming the resource of the
 * first view not found.
 */
package app.player.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class PlayerControlsBinding implements ViewBinding {

    /**
     * The same object as controlsLayout; both come from the view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final AppCompatTextView durationText;

    @NonNull
    public final AppCompatTextView currentTimeText;

    @NonNull
    public final AppCompatImageButton previousButton;

    @NonNull
    public final AppCompatImageButton nextButton;

    /**
     * Typed as a plain ImageButton, unlike the previous, next and fullscreen buttons, so its cast
     * accepts any ImageButton subclass.
     */
    @NonNull
    public final ImageButton shuffleButton;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Media3 DefaultTimeBar, looked up and cast like the other children.
     */
    @NonNull
    public final DefaultTimeBar timeBar;

    @NonNull
    public final AppCompatButton settingsButton;

    @NonNull
    public final AppCompatImageButton fullscreenButton;

    /**
     * ConstraintLayout Group helpers: a Group sets the visibility of the views it references
     * instead of holding children, so changing one of these affects all of its referenced views at
     * once.
     */
    @NonNull
    public final Group topControlsGroup;

    @NonNull
    public final Group bottomControlsGroup;

    /**
     * Private, so bind is the only creator, and every field is non-null once an instance exists.
     */
    private PlayerControlsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout controlsLayout,
            @NonNull AppCompatTextView durationText,
            @NonNull AppCompatTextView currentTimeText,
            @NonNull AppCompatImageButton previousButton,
            @NonNull AppCompatImageButton nextButton,
            @NonNull ImageButton shuffleButton,
            @NonNull AppCompatTextView titleText,
            @NonNull DefaultTimeBar timeBar,
            @NonNull AppCompatButton settingsButton,
            @NonNull AppCompatImageButton fullscreenButton,
            @NonNull Group topControlsGroup,
            @NonNull Group bottomControlsGroup) {
        this.rootView = rootView;
        this.controlsLayout = controlsLayout;
        this.durationText = durationText;
        this.currentTimeText = currentTimeText;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.shuffleButton = shuffleButton;
        this.titleText = titleText;
        this.timeBar = timeBar;
        this.settingsButton = settingsButton;
        this.fullscreenButton = fullscreenButton;
        this.topControlsGroup = topControlsGroup;
        this.bottomControlsGroup = bottomControlsGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerControlsBinding bind(@NonNull View view) {
        // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException rather than the missing-view error.
        ConstraintLayout controlsLayout = (ConstraintLayout) view;
        // Search order: duration, current time, previous, next, shuffle, title, time bar,
        // settings, fullscreen, top group, bottom group. For example, if duration through title
        // are present but the time bar is absent, id ends at R.id.timeBar and the last four views
        // are never searched.
        int id = R.id.durationText;
        // A view found with the wrong class fails at this kind of cast with ClassCastException,
        // not with the missing-view exception.
        AppCompatTextView durationText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (durationText != null) {
            id = R.id.currentTimeText;
            AppCompatTextView currentTimeText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (currentTimeText != null) {
                id = R.id.previousButton;
                AppCompatImageButton previousButton =
                        (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                if (previousButton != null) {
                    id = R.id.nextButton;
                    AppCompatImageButton nextButton =
                            (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                    if (nextButton != null) {
                        id = R.id.shuffleButton;
                        ImageButton shuffleButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                        if (shuffleButton != null) {
                            id = R.id.titleText;
                            AppCompatTextView titleText =
                                    (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (titleText != null) {
                                id = R.id.timeBar;
                                DefaultTimeBar timeBar = (DefaultTimeBar) ViewBindings.findChildViewById(view, id);
                                if (timeBar != null) {
                                    id = R.id.settingsButton;
                                    AppCompatButton settingsButton =
                                            (AppCompatButton) ViewBindings.findChildViewById(view, id);
                                    if (settingsButton != null) {
                                        id = R.id.fullscreenButton;
                                        AppCompatImageButton fullscreenButton =
                                                (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                                        if (fullscreenButton != null) {
                                            id = R.id.topControlsGroup;
                                            Group topControlsGroup = (Group) ViewBindings.findChildViewById(view, id);
                                            if (topControlsGroup != null) {
                                                id = R.id.bottomControlsGroup;
                                                Group bottomControlsGroup =
                                                        (Group) ViewBindings.findChildViewById(view, id);
                                                if (bottomControlsGroup != null) {
                                                    // Arguments must follow the constructor's parameter
                                                    // order. durationText, currentTimeText and titleText
                                                    // share a type, as do several buttons, so swapping
                                                    // two of them still compiles but binds the wrong
                                                    // views.
                                                    return new PlayerControlsBinding(
                                                            controlsLayout,
                                                            controlsLayout,
                                                            durationText,
                                                            currentTimeText,
                                                            previousButton,
                                                            nextButton,
                                                            shuffleButton,
                                                            titleText,
                                                            timeBar,
                                                            settingsButton,
                                                            fullscreenButton,
                                                            topControlsGroup,
                                                            bottomControlsGroup);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id of the first view that was not found
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
