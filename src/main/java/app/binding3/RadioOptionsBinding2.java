/*
 * Gives typed access to a three-row option list built from the radio_options2 layout: three row
 * containers, two radio buttons and three labels. inflate creates the tree and forwards its root
 * to bind, and bind can also be called on a tree inflated elsewhere. bind resolves each child by
 * id in a fixed order: rows, then radios, then labels. It throws a NullPointerException naming the
 * first id it cannot find. Only when all eight children are present does it build the binding,
 * with the root cast to LinearLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RadioOptionsBinding2 implements ViewBinding {
    /**
     * Kept private so callers reach the root only through getRoot; it is the same object bind
     * received.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final RadioButton radioTwo;
    @NonNull
    public final LinearLayout row3;
    @NonNull
    public final LinearLayout row2;
    /**
     * Only radio_first and radio_second are bound as RadioButtons, so the binding has no third
     * RadioButton field even though there are three rows and three labels.
     */
    @NonNull
    public final RadioButton radioOne;
    @NonNull
    public final LinearLayout row1;

    /**
     * The parameter order is rows, radios, labels. bind must pass its arguments in this order,
     * because same-typed values in the wrong positions would be swapped with no compile error.
     */
    private RadioOptionsBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout row1,
            @NonNull LinearLayout row2, @NonNull LinearLayout row3, @NonNull RadioButton radioOne,
            @NonNull RadioButton radioTwo, @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull TextView labelThree) {
        this.rootView = rootView;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioOptionsBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent's layout params but unattached; attachToParent true with a null
        // parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.radio_options2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioOptionsBinding2 bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id still set.
        int id;
        // findChildViewById only searches below the root, so none of these ids may belong to the
        // root view itself.
        missingId: {
            id = R.id.row_first;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }
            id = R.id.row_second;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = R.id.row_third;
            LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = R.id.radio_first;
            RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
            if (radioOne == null) {
                break missingId;
            }

            id = R.id.radio_second;
            RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
            if (radioTwo == null) {
                break missingId;
            }

            id = R.id.label_first;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.label_second;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.label_third;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root. It runs after all eight lookups, so a wrong root
            // type surfaces as ClassCastException rather than as the missing-id message.
            return new RadioOptionsBinding2((LinearLayout) rootView, row1, row2, row3, radioOne, radioTwo,
                    labelOne, labelTwo, labelThree);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
