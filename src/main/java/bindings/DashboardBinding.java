package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binds the edit-meal sheet (layout edit_meal_sheet): the meal's name, calories against its budget
 * with a progress bar, the four macro values, the food rows and the change-meal action, with a
 * progress spinner shown until the budget is known.
 */
public final class DashboardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Group group;

    @NonNull
    public final ProgressBar progressBar2;

    @NonNull
    public final LinearLayout leftColumn;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final LinearLayout llMealItems;

    @NonNull
    public final TextView tvChangeMeal;

    private DashboardBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
            @NonNull ProgressBar progressBar2, @NonNull LinearLayout leftColumn, @NonNull ImageView image,
            @NonNull TextView textView11, @NonNull TextView textView1, @NonNull ProgressBar progressBar,
            @NonNull TextView textView13, @NonNull TextView textView7, @NonNull TextView textView3,
            @NonNull TextView textView9, @NonNull LinearLayout llMealItems, @NonNull TextView tvChangeMeal) {
        this.rootView = rootView;
        this.group = group;
        this.progressBar2 = progressBar2;
        this.leftColumn = leftColumn;
        this.image = image;
        this.textView11 = textView11;
        this.textView1 = textView1;
        this.progressBar = progressBar;
        this.textView13 = textView13;
        this.textView7 = textView7;
        this.textView3 = textView3;
        this.textView9 = textView9;
        this.llMealItems = llMealItems;
        this.tvChangeMeal = tvChangeMeal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_meal_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) break missingId;
            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) break missingId;
            id = R.id.leftColumn;
            LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
            if (leftColumn == null) break missingId;
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) break missingId;
            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) break missingId;
            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) break missingId;
            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) break missingId;
            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) break missingId;
            id = R.id.llMealItems;
            LinearLayout llMealItems = ViewBindings.findChildViewById(rootView, id);
            if (llMealItems == null) break missingId;
            id = R.id.tvChangeMeal;
            TextView tvChangeMeal = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeMeal == null) break missingId;
            return new DashboardBinding((ConstraintLayout) rootView, group, progressBar2, leftColumn, image,
                    textView11, textView1, progressBar, textView13, textView7, textView3, textView9,
                    llMealItems, tvChangeMeal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
