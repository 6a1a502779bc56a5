/*
 * Binds an options form rooted in a ConstraintLayout: a text input, a RadioGroup, a ScrollView, a
 * hint text and a nested summary row. inflate creates the view from R.layout.options and delegates
 * to bind. bind looks up each child in order and builds the summary row through
 * SummaryRowBinding.bind before calling the private constructor. Any missing id ends in a
 * NullPointerException naming it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class OptionsBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final ScrollView optionScroll;

    @NonNull
    public final AppCompatTextView hintText;

    /**
     * Binding for the included summary row; its own title and subtitle are checked by
     * SummaryRowBinding.bind, whose missing-view error propagates out of this bind.
     */
    @NonNull
    public final SummaryRowBinding detailBinding;

    private OptionsBinding(@NonNull ConstraintLayout root, @NonNull AppCompatEditText input,
            @NonNull RadioGroup optionGroup, @NonNull ScrollView optionScroll,
            @NonNull AppCompatTextView hintText, @NonNull SummaryRowBinding detailBinding) {
        this.root = root;
        this.input = input;
        this.optionGroup = optionGroup;
        this.optionScroll = optionScroll;
        this.hintText = hintText;
        this.detailBinding = detailBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachment forced off, so the inflater only uses parent to create layout
     * params, then adds the view itself when asked. A true attachToParent therefore requires a
     * non-null parent, since addView is called on it.
     */
    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built from the new root whether or not it was attached.
        return bind(root);
    }

    @NonNull
    public static OptionsBinding bind(@NonNull View rootView) {
        int id = R.id.textInput;
        AppCompatEditText input = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        if (input != null) {
            id = R.id.optionGroup;
            RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (optionGroup != null) {
                id = R.id.contentScroll;
                // OptionScroll is found under R.id.contentScroll, so a ClassCastException
                // results if that view is not a ScrollView.
                ScrollView optionScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                if (optionScroll != null) {
                    id = R.id.hintText;
                    AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (hintText != null) {
                        id = R.id.summaryRow;
                        View detailView = ViewBindings.findChildViewById(rootView, id);
                        if (detailView != null) {
                            // The nested binding is created before the outer one, so a summary row
                            // missing its title fails here with SummaryRowBinding's message.
                            SummaryRowBinding detailBinding = SummaryRowBinding.bind(detailView);
                            return new OptionsBinding((ConstraintLayout) rootView, input, optionGroup, optionScroll,
                                    hintText, detailBinding);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
