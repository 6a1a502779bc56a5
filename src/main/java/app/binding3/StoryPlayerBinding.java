/*
 * Binds a ConstraintLayout-rooted story player layout to typed fields: previous and next buttons,
 * a counter, two tap areas, a segmented progress bar, a video player and an action button. Both
 * inflate overloads pass the inflated root to bind. bind checks the eight children by ID in a
 * fixed order and constructs the instance only when all exist. A missing child ends binding with a
 * NullPointerException naming its ID.
 */
package app.binding3;

import android.widget.Button;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.obvivio.basic.R;
import com.obvivio.exoplayer.VideoPlayer;

public final class StoryPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageButton previousButton;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final TextView counterText;

    /**
     * Typed only as View, so this child and tapRightArea may be any widget class; any view
     * carrying the ID is accepted.
     */
    @NonNull
    public final View tapLeftArea;

    @NonNull
    public final View tapRightArea;

    @NonNull
    public final SegmentedProgressBar progressBar;

    @NonNull
    public final VideoPlayer videoPlayer;

    @NonNull
    public final Button fitfestActionBtn;

    private StoryPlayerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageButton previousButton,
            @NonNull ImageButton nextButton,
            @NonNull TextView counterText,
            @NonNull View tapLeftArea,
            @NonNull View tapRightArea,
            @NonNull SegmentedProgressBar progressBar,
            @NonNull VideoPlayer videoPlayer, @NonNull Button fitfestActionBtn) {
        // Assignment order has no effect here; each field is final and set exactly once.
        this.fitfestActionBtn = fitfestActionBtn;
        this.rootLayout = rootLayout;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.counterText = counterText;
        this.tapLeftArea = tapLeftArea;
        this.tapRightArea = tapRightArea;
        this.progressBar = progressBar;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static StoryPlayerBinding bind(@NonNull View view) {
        // id follows the lookup in progress, so the exception names the first absent child, e.g.
        // counterText when both buttons exist but the counter does not.
        int id = R.id.Z2;
        checkNullity:
        {
            ImageButton previousButton = ViewBindings.findChildViewById(view, id);
            if (previousButton == null) break checkNullity;
            id = R.id.W4;
            ImageButton nextButton = ViewBindings.findChildViewById(view, id);
            if (nextButton == null) break checkNullity;
            id = R.id.qj;
            TextView counterText = ViewBindings.findChildViewById(view, id);
            if (counterText == null) break checkNullity;
            id = R.id.ZS;
            View tapLeftArea = ViewBindings.findChildViewById(view, id);
            if (tapLeftArea == null) break checkNullity;
            id = R.id.dZ;
            View tapRightArea = ViewBindings.findChildViewById(view, id);
            if (tapRightArea == null) break checkNullity;
            id = R.id.vZ;
            SegmentedProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break checkNullity;
            id = R.id.VC0;
            VideoPlayer videoPlayer = ViewBindings.findChildViewById(view, id);
            if (videoPlayer == null) break checkNullity;
            // Checked last, so its ID is reported only when every earlier child exists.
            id = R.id.fitfest_action_btn;
            Button fitfestActionBtn = ViewBindings.findChildViewById(view, id);
            if (fitfestActionBtn == null) {
              break checkNullity;
            }

            // The passed view is cast to ConstraintLayout here, after all lookups, so a wrong root
            // type fails with ClassCastException only once every child has been found.
            return new StoryPlayerBinding(
                    (ConstraintLayout) view, previousButton, nextButton, counterText, tapLeftArea,
                    tapRightArea, progressBar, videoPlayer, fitfestActionBtn);
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static StoryPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation: the root gets no layout parameters from a parent and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryPlayerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Not attaching during inflation keeps the returned view as this layout's root for bind;
        // attaching afterward needs a non-null parent.
        View root = inflater.inflate(R.layout.k1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
