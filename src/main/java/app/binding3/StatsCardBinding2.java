/*
 * Binds a layout whose root is a linear layout, resolving seven views by id: title and subtitle
 * texts, a card, an icon, an inner linear layout and two value texts. inflate builds the tree and
 * passes it to bind. bind searches the ids in a fixed order, title, card, icon, content layout,
 * subtitle, primary and secondary value, and returns a binding only when all seven are found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class StatsCardBinding2 implements ViewBinding {
    /**
     * The root is the view passed to bind, while contentLayout comes from a separate id lookup;
     * the two fields are filled independently.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CardView card;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final AppCompatTextView primaryValue;
    @NonNull
    public final AppCompatTextView secondaryValue;

    /**
     * Private, so every instance comes from bind with all seven views already checked for null.
     */
    private StatsCardBinding2(@NonNull LinearLayout root, @NonNull TextView titleText,
            @NonNull CardView card, @NonNull ImageView icon, @NonNull LinearLayout contentLayout,
            @NonNull TextView subtitleText, @NonNull AppCompatTextView primaryValue,
            @NonNull AppCompatTextView secondaryValue) {
        this.root = root;
        this.titleText = titleText;
        this.card = card;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static StatsCardBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, and only when requested. This keeps layout
        // params from parent in both cases but requires parent to be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.stats_card2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsCardBinding2 bind(@NonNull View rootView) {
        int id;
        // id is set just before each search. If statsPrimaryValue is absent, the five earlier
        // lookups succeed, id ends as R.id.statsPrimaryValue, and the secondary value is never
        // searched.
        missingId: {
            id = R.id.statsTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.statsCard;
                CardView card = ViewBindings.findChildViewById(rootView, id);
                if (card != null) {
                    id = R.id.statsIcon;
                    ImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = R.id.statsContentLayout;
                        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            id = R.id.statsSubtitleText;
                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = R.id.statsPrimaryValue;
                                // The generic lookup takes its type from this assignment. A plain
                                // TextView under this id would therefore fail with
                                // ClassCastException at this point rather than returning null.
                                AppCompatTextView primaryValue = ViewBindings.findChildViewById(rootView, id);
                                if (primaryValue != null) {
                                    id = R.id.statsSecondaryValue;
                                    AppCompatTextView secondaryValue = ViewBindings.findChildViewById(rootView, id);
                                    if (secondaryValue != null) {
                                        // The root is cast to LinearLayout only after all seven
                                        // children are found.
                                        return new StatsCardBinding2((LinearLayout) rootView, titleText,
                                                card, icon, contentLayout, subtitleText, primaryValue,
                                                secondaryValue);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the first missing id is appended to the fixed message text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
