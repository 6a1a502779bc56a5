/*
 * Binds a slider layout rooted in a ConstraintLayout: an icon, a LinearLayout panel, a SeekBar and
 * two text views for label and value. bind finds them by id in that order, each step nested in the
 * previous null check. It builds the binding only once all five are present; otherwise a
 * NullPointerException names the first missing id.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SliderBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout panel;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    private SliderBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
            @NonNull LinearLayout panel, @NonNull SeekBar seekBar,
            @NonNull TextView labelText, @NonNull TextView valueText) {
        this.root = root;
        this.icon = icon;
        this.panel = panel;
        this.seekBar = seekBar;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Takes an already inflated view, since this class offers no inflate helper. The
     * ConstraintLayout cast is applied only in the final constructor call.
     */
    @NonNull
    public static SliderBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the error path can name the view that was
        // missing.
        int id = R.id.sliderIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.sliderPanel;
            LinearLayout panel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (panel != null) {
                id = R.id.seekBar;
                SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
                if (seekBar != null) {
                    id = R.id.sliderLabel;
                    TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (labelText != null) {
                        id = R.id.sliderValue;
                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                            return new SliderBinding((ConstraintLayout) rootView, icon, panel, seekBar, labelText,
                                    valueText);
                        }
                    }
                }
            }
        }
        // For example, if the icon and panel are found but R.id.seekBar is not, id is R.id.seekBar
        // and the message names it.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
