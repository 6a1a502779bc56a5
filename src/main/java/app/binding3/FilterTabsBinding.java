/*
 * Binds a constraint layout holding a horizontal scroller, ten radio buttons, a radio group and
 * four text views. There is no inflate method, so callers inflate the layout elsewhere and hand
 * the root to bind. bind resolves all sixteen children by id, one after another, each nested
 * inside the previous success. It builds the binding only at the innermost level; the first absent
 * id ends the search and is named in the thrown exception.
 */
package app.binding3;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FilterTabsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final HorizontalScrollView scroller;
    @NonNull
    public final RadioButton radioOne;
    @NonNull
    public final RadioButton radioTwo;
    @NonNull
    public final RadioButton radioThree;
    @NonNull
    public final RadioButton radioFour;
    @NonNull
    public final RadioButton radioFive;
    @NonNull
    public final RadioButton radioSix;
    @NonNull
    public final RadioButton radioSeven;
    @NonNull
    public final RadioButton radioEight;
    @NonNull
    public final RadioButton radioNine;
    @NonNull
    public final RadioButton radioTen;
    /**
     * The group is found by its own id, separately from the ten buttons, each of which is also
     * looked up by its own id anywhere under the root.
     */
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFourth;

    /**
     * Private, so instances come only from bind, and every view stored here has already passed a
     * null check there.
     */
    private FilterTabsBinding(@NonNull ConstraintLayout root, @NonNull HorizontalScrollView scroller,
            @NonNull RadioButton radioOne, @NonNull RadioButton radioTwo, @NonNull RadioButton radioThree,
            @NonNull RadioButton radioFour, @NonNull RadioButton radioFive, @NonNull RadioButton radioSix,
            @NonNull RadioButton radioSeven, @NonNull RadioButton radioEight, @NonNull RadioButton radioNine,
            @NonNull RadioButton radioTen, @NonNull RadioGroup radioGroup, @NonNull TextView textFirst,
            @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth) {
        this.root = root;
        this.scroller = scroller;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.radioSix = radioSix;
        this.radioSeven = radioSeven;
        this.radioEight = radioEight;
        this.radioNine = radioNine;
        this.radioTen = radioTen;
        this.radioGroup = radioGroup;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

    /**
     * Returns the view given to bind, typed as the ConstraintLayout it was cast to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The root must be a ConstraintLayout, but the cast happens only after all sixteen lookups
     * succeed. A wrong root type therefore shows as ClassCastException only when every child
     * exists; otherwise the missing-id exception comes first.
     */
    @NonNull
    public static FilterTabsBinding bind(@NonNull View rootView) {
        int id;
        // Falling out of this labelled block without returning reaches the throw, with id still
        // holding the last id searched.
        missingId: {
            id = R.id.filterScroller;
            // The scroller is checked first, so a layout lacking it fails before any radio button
            // is searched.
            HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
            if (scroller != null) {
                // The buttons are looked up in order from one to ten. If filterRadioFour is
                // absent, lookups one to three have run, id holds R.id.filterRadioFour and nothing
                // after it is searched.
                id = R.id.filterRadioOne;
                RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
                if (radioOne != null) {
                    id = R.id.filterRadioTwo;
                    RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
                    if (radioTwo != null) {
                        id = R.id.filterRadioThree;
                        RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
                        if (radioThree != null) {
                            id = R.id.filterRadioFour;
                            RadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
                            if (radioFour != null) {
                                id = R.id.filterRadioFive;
                                RadioButton radioFive = ViewBindings.findChildViewById(rootView, id);
                                if (radioFive != null) {
                                    id = R.id.filterRadioSix;
                                    RadioButton radioSix = ViewBindings.findChildViewById(rootView, id);
                                    if (radioSix != null) {
                                        id = R.id.filterRadioSeven;
                                        RadioButton radioSeven = ViewBindings.findChildViewById(rootView, id);
                                        if (radioSeven != null) {
                                            id = R.id.filterRadioEight;
                                            RadioButton radioEight = ViewBindings.findChildViewById(rootView, id);
                                            if (radioEight != null) {
                                                id = R.id.filterRadioNine;
                                                RadioButton radioNine = ViewBindings.findChildViewById(rootView, id);
                                                if (radioNine != null) {
                                                    id = R.id.filterRadioTen;
                                                    RadioButton radioTen = ViewBindings.findChildViewById(rootView, id);
                                                    if (radioTen != null) {
                                                        // The group is searched only after all ten buttons
                                                        // are found, so a missing button is reported ahead
                                                        // of a missing group.
                                                        id = R.id.filterRadioGroup;
                                                        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
                                                        if (radioGroup != null) {
                                                            // The four text views come last, in order from first
                                                            // to fourth, after the group.
                                                            id = R.id.filterTextFirst;
                                                            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
                                                            if (textFirst != null) {
                                                                id = R.id.filterTextSecond;
                                                                TextView textSecond = ViewBindings.findChildViewById(rootView, id);
                                                                if (textSecond != null) {
                                                                    id = R.id.filterTextThird;
                                                                    TextView textThird = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textThird != null) {
                                                                        id = R.id.filterTextFourth;
                                                                        TextView textFourth = ViewBindings.findChildViewById(rootView, id);
                                                                        if (textFourth != null) {
                                                                            // The argument order must match the constructor's
                                                                            // parameter order, because the twelve RadioButton
                                                                            // and four TextView parameters share types and a
                                                                            // swap would still compile.
                                                                            return new FilterTabsBinding((ConstraintLayout) rootView, scroller,
                                                                                    radioOne, radioTwo, radioThree, radioFour, radioFive,
                                                                                    radioSix, radioSeven, radioEight, radioNine, radioTen,
                                                                                    radioGroup, textFirst, textSecond, textThird, textFourth);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored int id back into its full resource name. Callers see a
        // NullPointerException here, not a lookup-specific exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
