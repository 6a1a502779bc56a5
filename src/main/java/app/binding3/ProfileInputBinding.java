/*
 * Binds the profile input form: a ConstraintLayout root with three bordered text inputs, a submit
 * button, three Groups and three labels, each held in a final field. The one-argument inflate
 * delegates to the three-argument one with no parent. Both inflate methods end in bind, which
 * finds every child in a fixed order before constructing the binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.BorderedEditTextView;
import com.obvivio.basic.R;

public final class ProfileInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The view at profileFirstInput must be a BorderedEditTextView or a subclass; the same holds
     * for the second and third inputs.
     */
    @NonNull
    public final BorderedEditTextView firstInput;
    @NonNull
    public final BorderedEditTextView secondInput;
    @NonNull
    public final BorderedEditTextView thirdInput;
    @NonNull
    public final Button submitButton;
    /**
     * ConstraintLayout Groups, each setting visibility for the views it references; they are
     * resolved by ID like ordinary children.
     */
    @NonNull
    public final Group firstGroup;
    @NonNull
    public final Group secondGroup;
    @NonNull
    public final Group thirdGroup;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;

    private ProfileInputBinding(@NonNull ConstraintLayout rootLayout, @NonNull BorderedEditTextView firstInput, @NonNull BorderedEditTextView secondInput, @NonNull BorderedEditTextView thirdInput, @NonNull Button submitButton, @NonNull Group firstGroup, @NonNull Group secondGroup, @NonNull Group thirdGroup, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree) {
        // Each field is assigned once from the values bind has checked and, being final, is never
        // reassigned.
        this.rootLayout = rootLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.submitButton = submitButton;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Eleven values are gathered: ten child lookups in the order inputs, button, groups, labels,
     * plus the root itself, which is cast only at construction.
     */
    @NonNull
    public static ProfileInputBinding bind(@NonNull View rootView) {
        // Children are looked up in order; the first missing one is reported by its resource name.
        int id = R.id.profileFirstInput;
        // A view of another type at this ID throws ClassCastException rather than the
        // NullPointerException reported below.
        BorderedEditTextView firstInput = (BorderedEditTextView) ViewBindings.findChildViewById(rootView, id);
        if (firstInput != null) {
            id = R.id.profileSecondInput;
            BorderedEditTextView secondInput = (BorderedEditTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondInput != null) {
                id = R.id.profileThirdInput;
                BorderedEditTextView thirdInput = (BorderedEditTextView) ViewBindings.findChildViewById(rootView, id);
                if (thirdInput != null) {
                    id = R.id.profileSubmitButton;
                    Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (submitButton != null) {
                        id = R.id.profileFirstGroup;
                        Group firstGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                        if (firstGroup != null) {
                            id = R.id.profileSecondGroup;
                            Group secondGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                            if (secondGroup != null) {
                                id = R.id.profileThirdGroup;
                                Group thirdGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                if (thirdGroup != null) {
                                    id = R.id.profileLabelOne;
                                    TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (labelOne != null) {
                                        id = R.id.profileLabelTwo;
                                        TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (labelTwo != null) {
                                            id = R.id.profileLabelThree;
                                            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (labelThree != null) {
                                                // The root cast comes after all ten lookups
                                                // succeeded, so a root that is not a
                                                // ConstraintLayout fails here with
                                                // ClassCastException.
                                                return new ProfileInputBinding((ConstraintLayout) rootView, firstInput, secondInput, thirdInput, submitButton, firstGroup, secondGroup, thirdGroup, labelOne, labelTwo, labelThree);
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
        // Example: if profileSecondGroup is absent, id holds that ID when the chain stops. The
        // message names it, and thirdGroup and the labels are not searched for.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With no parent, the inflater has nothing to build layout parameters from; the returned root
     * is detached and the caller attaches it.
     */
    @NonNull
    public static ProfileInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater does not add the view; the parent, if given, only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.profile_input, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
