/*
 * Binds the scroll_radio layout, a ScrollView root holding a RadioGroup and a description text.
 * inflate creates the view detached, attaches it if asked, then calls bind. bind finds the radio
 * group and then the description, throwing with the first missing ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollRadioBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    private final ScrollView rootScroll;

    private ScrollRadioBinding(@NonNull ScrollView rootScroll, @NonNull RadioGroup radioGroup,
            @NonNull AppCompatTextView descriptionText) {
        this.rootScroll = rootScroll;
        this.radioGroup = radioGroup;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static ScrollRadioBinding bind(@NonNull View rootView) {
        // id is updated before each lookup; if only the description is absent, the exception names
        // R.id.radioDescriptionText.
        int id = R.id.radioGroup;
        RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
        if (radioGroup != null) {
            id = R.id.radioDescriptionText;
            AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText != null) {
                // The root is cast to ScrollView only after both children are found, so a wrong
                // root type gives a ClassCastException, not the missing-view message.
                return new ScrollRadioBinding((ScrollView) rootView, radioGroup, descriptionText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ScrollRadioBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.scroll_radio, viewGroup, false);
        // Requires a non-null viewGroup when z is true.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootScroll;
    }
}
