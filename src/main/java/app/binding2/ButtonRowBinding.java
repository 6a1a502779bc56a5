/*
 * Wraps a row layout whose root is a LinearLayout and resolves its two required MaterialButton
 * children once, so callers can read them as fields. The static bind is the only way to get an
 * instance. It either returns a binding with every field filled or throws, so no field is ever
 * null.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.obvivio.basic.R;

public final class ButtonRowBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final MaterialButton firstButton;
    @NonNull public final MaterialButton secondButton;

    private ButtonRowBinding(@NonNull LinearLayout root, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View view) {
        int id;
        id = R.id.firstButton;

        MaterialButton firstButton = ViewBindings.findChildViewById(view, id);
        if (firstButton != null) {
            id = R.id.secondButton;

            MaterialButton secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                return new ButtonRowBinding((LinearLayout) view, firstButton, secondButton);
            }
        }

        // Reached only when a lookup returned null. id still holds the ID tried last, so the
        // message names the first missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
