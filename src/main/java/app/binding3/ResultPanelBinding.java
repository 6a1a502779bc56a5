/*
 * Gives typed access to the views of the result_panel layout: a root ConstraintLayout, an action
 * button, a content frame, three text views and five label-pair rows that are themselves nested
 * bindings. Callers either inflate the layout through inflate or inflateWithParent, or hand an
 * already inflated view to bind. Both routes end in bind, which looks up every required child by
 * id and builds the only instance the private constructor allows. A missing child stops binding
 * with an exception naming that id, so a returned binding has all fields filled.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ResultPanelBinding implements ViewBinding {
    /**
     * Outermost view of the layout, returned by getRoot; bind casts the view it was given to
     * ConstraintLayout, so a root of another class fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    /**
     * Each row wraps one included sub-layout; bind first finds the row's child view by id and only
     * then passes it to LabelPairBinding.bind, so the nested binding is never built from a null
     * view.
     */
    @NonNull
    public final LabelPairBinding rowOne;

    @NonNull
    public final LabelPairBinding rowTwo;

    @NonNull
    public final LabelPairBinding rowThree;

    @NonNull
    public final LabelPairBinding rowFour;

    @NonNull
    public final LabelPairBinding rowFive;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    private ResultPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
            @NonNull LabelPairBinding rowOne, @NonNull LabelPairBinding rowTwo,
            @NonNull LabelPairBinding rowThree, @NonNull LabelPairBinding rowFour,
            @NonNull LabelPairBinding rowFive, @NonNull FrameLayout contentFrame,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.contentFrame = contentFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResultPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ResultPanelBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it, but attachToRoot
        // stays false and attaching is done by addView; with attachToParent true the parent must
        // be non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.result_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResultPanelBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the throw after it can read the id of the lookup
        // that failed; each step sets it before searching.
        int id;
        // Any missing child view breaks out to the exception below.
        missingId: {
            id = R.id.resultActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.resultRowOne;
            View rowOneView = ViewBindings.findChildViewById(rootView, id);
            if (rowOneView == null) {
                break missingId;
            }
            LabelPairBinding rowOne = LabelPairBinding.bind(rowOneView);

            id = R.id.resultRowTwo;
            View rowTwoView = ViewBindings.findChildViewById(rootView, id);
            if (rowTwoView == null) {
                break missingId;
            }
            LabelPairBinding rowTwo = LabelPairBinding.bind(rowTwoView);

            id = R.id.resultRowThree;
            View rowThreeView = ViewBindings.findChildViewById(rootView, id);
            if (rowThreeView == null) {
                break missingId;
            }
            LabelPairBinding rowThree = LabelPairBinding.bind(rowThreeView);

            id = R.id.resultRowFour;
            View rowFourView = ViewBindings.findChildViewById(rootView, id);
            if (rowFourView == null) {
                break missingId;
            }
            LabelPairBinding rowFour = LabelPairBinding.bind(rowFourView);

            id = R.id.resultRowFive;
            View rowFiveView = ViewBindings.findChildViewById(rootView, id);
            if (rowFiveView == null) {
                break missingId;
            }
            LabelPairBinding rowFive = LabelPairBinding.bind(rowFiveView);

            id = R.id.resultContentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.resultTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.resultSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.resultFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new ResultPanelBinding((ConstraintLayout) rootView, actionButton, rowOne, rowTwo,
                    rowThree, rowFour, rowFive, contentFrame, titleText, subtitleText, footerText);
        }
        // Reached only by a break, so id holds the first missing child in lookup order; for
        // example if resultActionButton and resultRowOne are found but resultRowTwo is absent, the
        // message names resultRowTwo's resource name and the later ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
