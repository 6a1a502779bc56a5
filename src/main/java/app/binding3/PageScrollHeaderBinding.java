package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * The header included in PageScrollBinding: the step count, its progress bar and the edit-goal
 * button.
 */
public final class PageScrollHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnEditGoal;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvSteps;

    private PageScrollHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button btnEditGoal,
                                    @NonNull ProgressBar progressBar, @NonNull TextView tvSteps) {
        this.rootView = rootView;
        this.btnEditGoal = btnEditGoal;
        this.progressBar = progressBar;
        this.tvSteps = tvSteps;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageScrollHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_scroll_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageScrollHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pageScrollHeaderEditGoal;
            Button btnEditGoal = ViewBindings.findChildViewById(rootView, id);
            if (btnEditGoal == null) {
                break missingId;
            }

            id = R.id.pageScrollHeaderProgress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.pageScrollHeaderSteps;
            TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
            if (tvSteps == null) {
                break missingId;
            }

            return new PageScrollHeaderBinding((LinearLayout) rootView, btnEditGoal, progressBar, tvSteps);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
