/*
 * Inflates or wraps a card layout whose root is a CardView and gives typed references to its
 * action button, two icons and two text views. inflate always inflates without attaching and adds
 * the result to the parent only when asked, then hands the root to bind. bind looks up each child
 * in order and either builds the binding or throws, naming the first absent ID. The root is held
 * twice: privately for getRoot and publicly as cvDiyFeature.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardItemBinding18 implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button btGetSmartPlan;

    /**
     * Always the same object as the root. bind fills it from the cast root view, not from a child
     * lookup.
     */
    @NonNull
    public final CardView cvDiyFeature;

    @NonNull
    public final ImageView ivDiyFeature1;

    @NonNull
    public final ImageView ivDiyFeature2;

    @NonNull
    public final AppCompatTextView tvFeatureName;

    @NonNull
    public final TextView tvFeatureDetail;

    private CardItemBinding18(@NonNull CardView rootView, @NonNull Button btGetSmartPlan,
            @NonNull CardView cvDiyFeature, @NonNull ImageView ivDiyFeature1, @NonNull ImageView ivDiyFeature2,
            @NonNull AppCompatTextView tvFeatureName, @NonNull TextView tvFeatureDetail) {
        this.rootView = rootView;
        this.btGetSmartPlan = btGetSmartPlan;
        this.cvDiyFeature = cvDiyFeature;
        this.ivDiyFeature1 = ivDiyFeature1;
        this.ivDiyFeature2 = ivDiyFeature2;
        this.tvFeatureName = tvFeatureName;
        this.tvFeatureDetail = tvFeatureDetail;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding18 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout params
        // from it without adding the view; addView then does the attaching. If attachToParent is
        // true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.card_item18, parent, false);
        if (attachToParent) {
                        parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding18 bind(@NonNull View rootView) {
                // Holds the ID of the lookup in progress, so the code after the block can name
                // whichever view was missing.
                int id;
missingId: {
            id = R.id.cardActionButton;
            Button btGetSmartPlan = ViewBindings.findChildViewById(rootView, id);
            if (btGetSmartPlan == null) {
                                break missingId;
            }

            // This cast comes after the first lookup. A missing action button is therefore
            // reported before a wrong root type would throw ClassCastException.
            CardView cvDiyFeature = (CardView) rootView;

            id = R.id.cardLeftIcon;
            ImageView ivDiyFeature1 = ViewBindings.findChildViewById(rootView, id);
            if (ivDiyFeature1 == null) {
                                break missingId;
            }

            id = R.id.cardRightIcon;
            ImageView ivDiyFeature2 = ViewBindings.findChildViewById(rootView, id);
            if (ivDiyFeature2 == null) {
                                break missingId;
            }

            // tvFeatureName is declared as AppCompatTextView, so a plain TextView with this ID
            // fails the assignment with ClassCastException.
            id = R.id.cardTitleText;
            AppCompatTextView tvFeatureName = ViewBindings.findChildViewById(rootView, id);
            if (tvFeatureName == null) {
                                break missingId;
            }

            id = R.id.cardSubtitleText;
            TextView tvFeatureDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvFeatureDetail == null) {
                                break missingId;
            }

            return new CardItemBinding18((CardView) rootView, btGetSmartPlan, cvDiyFeature, ivDiyFeature1,
                    ivDiyFeature2, tvFeatureName, tvFeatureDetail);
        }
        // Example: if cardRightIcon is absent, id still equals R.id.cardRightIcon here, and its
        // resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
