/*
 * Binds the scroll_form_binding3 layout, rooted in a ConstraintLayout that contains a Group, a
 * RadioGroup, a ScrollView and two text views. inflate creates the tree and hands the root to
 * bind, which finds those five children by ID and stores them with the root. The root is exposed
 * twice, through getRoot and through clProfileObDietPreference, because bind passes the same
 * object for both. Field names differ from IDs: gProfileObDietPreference holds scrollFormGroup,
 * the subtitle field holds scrollFormText1 and the title field holds scrollFormText2.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clProfileObDietPreference;

    @NonNull
    public final Group gProfileObDietPreference;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatTextView tvProfileObDietPreferenceSubtitle;

    @NonNull
    public final AppCompatTextView tvProfileObDietPreferenceTitle;

    /**
     * Parameters are assigned by position, so tv1 becomes the subtitle field and tv2 the title
     * field; swapping them at the call site would compile without complaint.
     */
    private ScrollFormBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull Group group, @NonNull RadioGroup rg, @NonNull ScrollView sv, @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2) {
        this.rootView = rootView;
        this.clProfileObDietPreference = container;
        this.gProfileObDietPreference = group;
        this.radioGroup = rg;
        this.scrollView = sv;
        this.tvProfileObDietPreferenceSubtitle = tv1;
        this.tvProfileObDietPreferenceTitle = tv2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with parent as a source of layout parameters only and attaches afterwards when
     * asked; attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scroll_form_binding3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollFormBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        missingId: {
            // The container is not looked up: it is the root cast to ConstraintLayout before any
            // lookup, so a root of another type fails at once with a ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.scrollFormGroup;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
            if (rg == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView sv = ViewBindings.findChildViewById(rootView, id);
            if (sv == null) {
                break missingId;
            }

            id = R.id.scrollFormText1;
            AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.scrollFormText2;
            AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            return new ScrollFormBinding((ConstraintLayout) rootView, container, group, rg, sv, tv1, tv2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
