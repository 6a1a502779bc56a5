/*
 * Binds an editor screen with a toolbar, a photo, label, unit, summary and hint texts, a value
 * input, an action button and a header that is itself a nested binding. inflate builds the layout
 * and calls bind, which looks up ten required ids in a fixed order and tracks the current id in
 * resId, so the thrown message names the first one missing. The header view is handed to
 * LottieEmptyStateBinding.bind, so its own children are checked there rather than here. The root
 * is cast to FrameLayout only when the constructor is called, after every lookup has passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.trackers.medicine.presentation.helper.CustomValueChangerEditText;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;
import app.binding3.LottieEmptyStateBinding;

public final class MedicineEditorBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CustomValueChangerEditText valueInput;

    @NonNull
    public final RoundedImageView photoView;

    /**
     * Nested binding for the header subtree, created from the view found under medicineHeader
     * rather than from a single widget.
     */
    @NonNull
    public final LottieEmptyStateBinding headerBinding;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView unitView;

    @NonNull
    public final TextView summaryView;

    @NonNull
    public final TextView hintView;

    private MedicineEditorBinding(
            @NonNull FrameLayout frameLayout,
            @NonNull Button actionButton,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull CustomValueChangerEditText valueInput,
            @NonNull RoundedImageView photoView,
            @NonNull LottieEmptyStateBinding headerBinding,
            @NonNull Toolbar toolbar,
            @NonNull TextView labelView,
            @NonNull TextView unitView,
            @NonNull TextView summaryView,
            @NonNull TextView hintView
    ) {
        this.rootView = frameLayout;
        this.actionButton = actionButton;
        this.contentLayout = constraintLayout;
        this.valueInput = valueInput;
        this.photoView = photoView;
        this.headerBinding = headerBinding;
        this.toolbar = toolbar;
        this.labelView = labelView;
        this.unitView = unitView;
        this.summaryView = summaryView;
        this.hintView = hintView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedicineEditorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Detached variant: no parent is given, so the root gets no parent layout params and is
        // not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MedicineEditorBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // The parent, if any, only supplies layout params here. A true attachToParent requires a
        // non-null viewGroup, because addView is called on it.
        View view = layoutInflater.inflate(R.layout.medicine_editor, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MedicineEditorBinding bind(@NonNull View view) {
        // Lookups run in order and stop at the first null, with resId set before each one. If the
        // action button, content layout and value input are found but the photo is not, the
        // message names medicinePhotoView.
        int resId = R.id.medicineActionButton;
        Button actionButton = ViewBindings.findChildViewById(view, resId);
        if (actionButton != null) {
            resId = R.id.medicineContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, resId);
            if (contentLayout != null) {
                resId = R.id.medicineValueInput;
                CustomValueChangerEditText valueInput = ViewBindings.findChildViewById(view, resId);
                if (valueInput != null) {
                    resId = R.id.medicinePhotoView;
                    RoundedImageView photoView = ViewBindings.findChildViewById(view, resId);
                    if (photoView != null) {
                        resId = R.id.medicineHeader;
                        // Found as a plain View because only its subtree matters here; the next
                        // line turns it into a typed binding.
                        View headerView = ViewBindings.findChildViewById(view, resId);
                        if (headerView != null) {
                            // Any exception from the nested bind passes straight out of this
                            // method before the remaining lookups run, and the missing-view
                            // message below is not used in that case.
                            LottieEmptyStateBinding headerBinding = LottieEmptyStateBinding.bind(headerView);
                            resId = R.id.medicineToolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(view, resId);
                            if (toolbar != null) {
                                resId = R.id.medicineLabelView;
                                TextView labelView = ViewBindings.findChildViewById(view, resId);
                                if (labelView != null) {
                                    resId = R.id.medicineUnitView;
                                    TextView unitView = ViewBindings.findChildViewById(view, resId);
                                    if (unitView != null) {
                                        resId = R.id.medicineSummaryView;
                                        TextView summaryView = ViewBindings.findChildViewById(view, resId);
                                        if (summaryView != null) {
                                            resId = R.id.medicineHintView;
                                            TextView hintView = ViewBindings.findChildViewById(view, resId);
                                            if (hintView != null) {
                                                // The root cast is the last step, so a root that is
                                                // not a FrameLayout fails with ClassCastException
                                                // only after all children were found.
                                                return new MedicineEditorBinding(
                                                        (FrameLayout) view,
                                                        actionButton,
                                                        contentLayout,
                                                        valueInput,
                                                        photoView,
                                                        headerBinding,
                                                        toolbar,
                                                        labelView,
                                                        unitView,
                                                        summaryView,
                                                        hintView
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
        }
        // The message names the id held in resId at the check that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }
}
