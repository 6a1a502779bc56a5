package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * View binding of layout activity_scheduler_landing: the call scheduler's landing screen
 * (coach title, image and text, the book button in its bottom bar, the close icon, the loading
 * spinner and the onboarding step strip).
 */
public final class SchedulerLandingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeImg;

    @NonNull
    public final SchedulerLandingStepsBinding includedBinding;

    @NonNull
    public final TextView coachTitle;

    @NonNull
    public final ImageView coachImg;

    @NonNull
    public final TextView coachContentDesc;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final FrameLayout bottomFixedLayout;

    @NonNull
    public final AppCompatButton submitButton;

    private SchedulerLandingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeImg,
        @NonNull SchedulerLandingStepsBinding includedBinding, @NonNull TextView coachTitle,
        @NonNull ImageView coachImg, @NonNull TextView coachContentDesc,
        @NonNull ProgressBar loadingProgress, @NonNull FrameLayout bottomFixedLayout,
        @NonNull AppCompatButton submitButton) {
        this.rootView = rootView;
        this.closeImg = closeImg;
        this.includedBinding = includedBinding;
        this.coachTitle = coachTitle;
        this.coachImg = coachImg;
        this.coachContentDesc = coachContentDesc;
        this.loadingProgress = loadingProgress;
        this.bottomFixedLayout = bottomFixedLayout;
        this.submitButton = submitButton;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SchedulerLandingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SchedulerLandingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scheduler_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SchedulerLandingBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.closeImg;
            ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
            if (closeImg == null) {
                break missingId;
            }
            id = R.id.includedBinding;
            View includedBinding = ViewBindings.findChildViewById(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            id = R.id.coachTitle;
            TextView coachTitle = ViewBindings.findChildViewById(rootView, id);
            if (coachTitle == null) {
                break missingId;
            }
            id = R.id.coachImg;
            ImageView coachImg = ViewBindings.findChildViewById(rootView, id);
            if (coachImg == null) {
                break missingId;
            }
            id = R.id.coachContentDesc;
            TextView coachContentDesc = ViewBindings.findChildViewById(rootView, id);
            if (coachContentDesc == null) {
                break missingId;
            }
            id = R.id.loadingProgress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }
            id = R.id.bottomFixedLayout;
            FrameLayout bottomFixedLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomFixedLayout == null) {
                break missingId;
            }
            id = R.id.submitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            return new SchedulerLandingBinding((RelativeLayout) rootView, closeImg,
                SchedulerLandingStepsBinding.bind(includedBinding), coachTitle, coachImg,
                coachContentDesc, loadingProgress, bottomFixedLayout, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
