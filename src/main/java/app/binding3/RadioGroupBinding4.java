/*
 * Binds the radio_group4 layout, whose LinearLayout root holds one HMERadioGroup found by id.
 * inflate creates the layout without attaching it, adds it to viewGroup only when attachToParent
 * is true, and then calls bind. bind throws a NullPointerException naming radioGroupOptions when
 * that child is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.hme_selectable_button.HMERadioGroup;
import com.obvivio.basic.R;

public final class RadioGroupBinding4 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HMERadioGroup radioGroup;

    private RadioGroupBinding4(@NonNull LinearLayout rootView,
                               @NonNull HMERadioGroup radioGroup) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioGroupBinding4 bind(@NonNull View view) {
        // With a single lookup, id never changes, so a failure always reports radioGroupOptions.
        int id = R.id.radioGroupOptions;
        HMERadioGroup radioGroup = (HMERadioGroup) ViewBindings.findChildViewById(view, id);
        if (radioGroup != null) {
            // The root is cast to LinearLayout only after the child is found.
            return new RadioGroupBinding4((LinearLayout) view, radioGroup);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RadioGroupBinding4 inflate(@NonNull LayoutInflater layoutInflater,
                                             @Nullable ViewGroup viewGroup,
                                             boolean attachToParent) {
        // viewGroup is used here only for layout parameters, and is dereferenced only in the
        // attach branch.
        View inflate = layoutInflater.inflate(R.layout.radio_group4, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
