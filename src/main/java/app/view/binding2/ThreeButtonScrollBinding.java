/*
 * Gives typed access to the three MaterialButtons of the three_button_scroll layout, which sit
 * under a ScrollView root. inflate creates the views and passes the root to bind. bind finds the
 * buttons by id one after another and returns a binding only if all three exist; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package app.view.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class ThreeButtonScrollBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    /**
     * Filled from R.id.scrollFirstButton. The second and third fields likewise drop the "scroll"
     * prefix of their ids.
     */
    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;

    @NonNull
    public final MaterialButton thirdButton;

    /**
     * All three buttons share one type and are passed in order, so the argument order in bind
     * decides which view each field holds.
     */
    private ThreeButtonScrollBinding(@NonNull ScrollView rootView, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreeButtonScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreeButtonScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root for bind. Attaching
        // below with a null parent throws at addView.
        View root = inflater.inflate(R.layout.three_button_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreeButtonScrollBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a failed lookup reports its resource name.
        int id;
        missingId: {
            id = R.id.scrollFirstButton;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.scrollSecondButton;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // If the first two buttons are found but the third is not, id names
            // R.id.scrollThirdButton when the throw below runs.
            id = R.id.scrollThirdButton;
            MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            // The cast requires a ScrollView root and throws ClassCastException for any other root
            // class.
            return new ThreeButtonScrollBinding((ScrollView) rootView, firstButton, secondButton,
                    thirdButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
