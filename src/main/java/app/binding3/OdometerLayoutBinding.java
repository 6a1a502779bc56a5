/*
 * Binds an inflated layout with a ConstraintLayout root to typed references to a button, two
 * constraint Groups, two icons, two Odometer views and five labels. inflate builds the tree and
 * passes its root to bind. bind looks up the 13 children in a fixed order, and each lookup runs
 * only when the one before it succeeded. The first missing ID stops the chain and is named in the
 * exception. The root is reachable both through getRoot and through contentLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import xyz.lorrinex.android.wheelticker.Odometer;

/**
 * ViewBinding for the odometer_layout layout resource.
 */
public final class OdometerLayoutBinding implements ViewBinding {
    /**
     * Filled by bind with the cast root view, the same object that is stored in contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    /**
     * Same object as rootView, because bind passes contentLayout for both constructor arguments.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * ConstraintLayout Group helpers, whose visibility changes apply to the views they reference;
     * bind finds them by ID like the other children.
     */
    @NonNull
    public final Group firstGroup;

    @NonNull
    public final Group secondGroup;

    @NonNull
    public final ImageView iconA;

    @NonNull
    public final ImageView iconB;

    /**
     * Typed as Odometer, so each view found under these IDs must be of that class or a subclass,
     * or the assignment throws ClassCastException.
     */
    @NonNull
    public final Odometer odometer;

    @NonNull
    public final Odometer odometerSecond;

    /**
     * The five labels are resolved in numeric order, 1 through 5, and are the last views checked.
     */
    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    /**
     * Private, so bind is the only way to build an instance, and it does so only once every
     * reference is non-null.
     */
    private OdometerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button actionButton, @NonNull ConstraintLayout contentLayout,
            @NonNull Group firstGroup, @NonNull Group secondGroup, @NonNull ImageView iconA,
            @NonNull ImageView iconB, @NonNull Odometer odometer,
            @NonNull Odometer odometerSecond, @NonNull TextView label1, @NonNull TextView label2,
            @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.iconA = iconA;
        this.iconB = iconB;
        this.odometer = odometer;
        this.odometerSecond = odometerSecond;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OdometerLayoutBinding bind(@NonNull View view) {
        // The button is looked up before the root is cast, so a missing button is reported by ID
        // even when the root has the wrong type.
        int id = R.id.odometer_action_button;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            // The cast happens after the button is found; a root that is not a ConstraintLayout
            // throws ClassCastException at this point.
            ConstraintLayout contentLayout = (ConstraintLayout) view;
            id = R.id.odometer_first_group;
            // Groups are found among the descendants just like ordinary views; if an ID occurs
            // more than once, the match under the earliest child is returned.
            Group firstGroup = ViewBindings.findChildViewById(view, id);
            if (firstGroup != null) {
                id = R.id.odometer_second_group;
                Group secondGroup = ViewBindings.findChildViewById(view, id);
                if (secondGroup != null) {
                    id = R.id.odometer_icon_a;
                    ImageView iconA = ViewBindings.findChildViewById(view, id);
                    if (iconA != null) {
                        id = R.id.odometer_icon_b;
                        ImageView iconB = ViewBindings.findChildViewById(view, id);
                        if (iconB != null) {
                            id = R.id.odometer_first;
                            // The two Odometer lookups come after both icons; if only
                            // odometerSecond is missing, id is R.id.odometer_second when the
                            // exception is built.
                            Odometer odometer = ViewBindings.findChildViewById(view, id);
                            if (odometer != null) {
                                id = R.id.odometer_second;
                                Odometer odometerSecond = ViewBindings.findChildViewById(view, id);
                                if (odometerSecond != null) {
                                    id = R.id.odometer_label_1;
                                    TextView label1 = ViewBindings.findChildViewById(view, id);
                                    if (label1 != null) {
                                        id = R.id.odometer_label_2;
                                        TextView label2 = ViewBindings.findChildViewById(view, id);
                                        if (label2 != null) {
                                            id = R.id.odometer_label_3;
                                            TextView label3 = ViewBindings.findChildViewById(view, id);
                                            if (label3 != null) {
                                                id = R.id.odometer_label_4;
                                                TextView label4 = ViewBindings.findChildViewById(view, id);
                                                if (label4 != null) {
                                                    id = R.id.odometer_label_5;
                                                    // Last lookup in the chain, reached only when all
                                                    // twelve earlier views were found.
                                                    TextView label5 = ViewBindings.findChildViewById(view, id);
                                                    if (label5 != null) {
                                                        // The argument order must match the constructor's
                                                        // parameters; contentLayout fills both rootView and
                                                        // contentLayout.
                                                        return new OdometerLayoutBinding(contentLayout, actionButton, contentLayout, firstGroup, secondGroup, iconA, iconB, odometer, odometerSecond, label1, label2, label3, label4, label5);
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
        // Views found before the failure are dropped, and the message carries the resource name of
        // the first ID that was missing.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and no attach, so the root gets no LayoutParams from its layout_
     * attributes until it is added to a parent.
     */
    @NonNull
    public static OdometerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OdometerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the call returns the layout root, which bind casts;
        // addView is then called only when asked, and it requires a non-null parent.
        View view = inflater.inflate(R.layout.odometer_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
