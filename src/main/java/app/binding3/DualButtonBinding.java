/*
 * Binds the dual_button layout, a LinearLayoutCompat root with two MaterialButtons and two
 * MaterialTextViews, to typed public fields. The single-argument inflate delegates to the
 * three-argument form with no parent. That form inflates the layout and hands the root to bind,
 * which resolves all four children by id. Any child that cannot be found stops construction with a
 * NullPointerException naming its resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class DualButtonBinding implements ViewBinding {
    @NonNull
    public final MaterialButton btnPrimary;

    @NonNull
    public final MaterialButton btnSecondary;

    @NonNull
    public final MaterialTextView tvTag;

    @NonNull
    public final MaterialTextView tvTitle;

    @NonNull
    private final LinearLayoutCompat rootLayout;

    private DualButtonBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull MaterialButton btnPrimary, @NonNull MaterialButton btnSecondary, @NonNull MaterialTextView tvTag, @NonNull MaterialTextView tvTitle) {
        this.rootLayout = rootLayout;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.tvTag = tvTag;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }

    @NonNull

    public static DualButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the LayoutInflater applies no parent-derived LayoutParams from the
        // root element's layout_ attributes, and the root is returned unattached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull

    public static DualButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the view is attached by addView below. Passing true for
        // attachToParent together with a null parent would throw at that call.
        View root = inflater.inflate(R.layout.dual_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static DualButtonBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The checks run in this order: first button, second button, first text, second text. The
        // id left in id when the block exits is the first one that could not be found.
        missingId:  {
            id = R.id.dual_button_first_button;
            MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnPrimary == null) {
                break missingId;
            }

            id = R.id.dual_button_second_button;
            MaterialButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
            if (btnSecondary == null) {
                break missingId;
            }

            id = R.id.dual_button_first_text;
            MaterialTextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            id = R.id.dual_button_second_text;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayoutCompat.
            return new DualButtonBinding((LinearLayoutCompat) rootView, btnPrimary, btnSecondary, tvTag, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
