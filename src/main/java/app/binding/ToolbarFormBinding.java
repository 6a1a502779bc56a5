/*
 * Binds a form layout with a toolbar, an action button, a content layout and title, subtitle,
 * date, time, amount and note texts. Both inflate overloads end in bind, which checks nine
 * required ids in a fixed order and keeps the current id in resId, so a failure names the first
 * one missing. The root must be a LinearLayout, and it is stored as the private root and again as
 * the public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ToolbarFormBinding implements ViewBinding {

    /**
     * Same instance as container, because bind passes the cast root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final TextView amountView;

    @NonNull
    public final TextView noteView;

    private ToolbarFormBinding(
            @NonNull LinearLayout linearLayout,
            @NonNull Button actionButton,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull LinearLayout container,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView dateView,
            @NonNull TextView timeView,
            @NonNull TextView amountView,
            @NonNull TextView noteView
    ) {
        this.rootView = linearLayout;
        this.actionButton = actionButton;
        this.contentLayout = constraintLayout;
        this.container = container;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.timeView = timeView;
        this.amountView = amountView;
        this.noteView = noteView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarFormBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Detached variant: with no parent, the root gets no parent layout params and is not
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ToolbarFormBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // The parent, if any, only supplies layout params. A true attachToParent requires a
        // non-null viewGroup, since addView is called on it.
        View view = layoutInflater.inflate(R.layout.toolbar_form_binding, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ToolbarFormBinding bind(@NonNull View view) {
        // Lookups run in order and stop at the first null, with resId set before each one. If the
        // button, content layout, toolbar and title are found but formSubtitleView is not, the
        // message names formSubtitleView.
        int resId = R.id.formActionButton;
        Button actionButton = ViewBindings.findChildViewById(view, resId);
        if (actionButton != null) {
            resId = R.id.formContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, resId);
            if (contentLayout != null) {
                // The cast runs once the action button and content layout are found, so a root
                // that is not a LinearLayout throws ClassCastException at that point rather than
                // the missing-view message.
                LinearLayout container = (LinearLayout) view;
                resId = R.id.formToolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(view, resId);
                if (toolbar != null) {
                    resId = R.id.formTitleView;
                    TextView titleView = ViewBindings.findChildViewById(view, resId);
                    if (titleView != null) {
                        resId = R.id.formSubtitleView;
                        TextView subtitleView = ViewBindings.findChildViewById(view, resId);
                        if (subtitleView != null) {
                            resId = R.id.formDateView;
                            TextView dateView = ViewBindings.findChildViewById(view, resId);
                            if (dateView != null) {
                                resId = R.id.formTimeView;
                                TextView timeView = ViewBindings.findChildViewById(view, resId);
                                if (timeView != null) {
                                    resId = R.id.formAmountView;
                                    TextView amountView = ViewBindings.findChildViewById(view, resId);
                                    if (amountView != null) {
                                        resId = R.id.formNoteView;
                                        TextView noteView = ViewBindings.findChildViewById(view, resId);
                                        if (noteView != null) {
                                            // container is passed twice, once as the private root
                                            // and once as the public container field.
                                            return new ToolbarFormBinding(
                                                    container,
                                                    actionButton,
                                                    contentLayout,
                                                    container,
                                                    toolbar,
                                                    titleView,
                                                    subtitleView,
                                                    dateView,
                                                    timeView,
                                                    amountView,
                                                    noteView
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever check failed first; getResourceName renders the id still in resId
        // as its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }
}
