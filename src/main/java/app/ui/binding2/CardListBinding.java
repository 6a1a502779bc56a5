/*
 * Binds a list card: a MaterialCardView root holding a frame, an included header and footer, a
 * content layout, a separator, a RecyclerView and four texts. bind checks each id in sequence. For
 * the header and footer it hands the found view to ButtonImageBinding.bind and
 * TripleTextBinding.bind, so those parts are exposed as nested binding objects rather than plain
 * views. The first id whose lookup returns null is the one reported in the thrown exception, and
 * getRoot and cardView return the same root card.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;
import app.ui.binding6.TripleTextBinding;

public final class CardListBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootCard;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * Nested binding built from the view with id header, so the header's own child views are
     * reached through this object.
     */
    @NonNull
    public final ButtonImageBinding headerBinding;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View separatorView;
    /**
     * Nested binding for the footer, built the same way from the view with id footer.
     */
    @NonNull
    public final TripleTextBinding footerBinding;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final AppCompatTextView actionText;

    private CardListBinding(@NonNull MaterialCardView rootCard,
                            @NonNull MaterialCardView cardView,
                            @NonNull FrameLayout frameLayout,
                            @NonNull ButtonImageBinding headerBinding,
                            @NonNull ConstraintLayout contentLayout,
                            @NonNull View separatorView,
                            @NonNull TripleTextBinding footerBinding,
                            @NonNull RecyclerView recyclerView,
                            @NonNull TextView titleText,
                            @NonNull TextView subtitleText,
                            @NonNull TextView detailText,
                            @NonNull AppCompatTextView actionText) {
        this.rootCard = rootCard;
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
        this.separatorView = separatorView;
        this.footerBinding = footerBinding;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionText = actionText;
    }

    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so it always names the view currently sought; for
        // example, if recyclerView is absent, id is R.id.recyclerView when the chain falls through
        // to the throw.
        int id = R.id.frameContainer;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // The header is bound at once, before the remaining lookups; any exception from
                // ButtonImageBinding.bind propagates out of this method without reaching the final
                // throw.
                ButtonImageBinding headerBinding = ButtonImageBinding.bind(header);
                id = R.id.contentLayout;
                ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    id = R.id.separator;
                    View separator = ViewBindings.findChildViewById(rootView, id);
                    if (separator != null) {
                        id = R.id.footer;
                        View footer = ViewBindings.findChildViewById(rootView, id);
                        if (footer != null) {
                            // The footer is an included TripleTextBinding layout, bound from its root.
                            TripleTextBinding footerBinding = TripleTextBinding.bind(footer);
                            // The cast runs only after the footer is bound, so a wrong root type
                            // surfaces here rather than at the start; the cast root is reused as
                            // both cardView and rootCard.
                            MaterialCardView cardView = (MaterialCardView) rootView;
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = R.id.listTitleText;
                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = R.id.listSubtitleText;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = R.id.listDetailText;
                                        TextView detailText = ViewBindings.findChildViewById(rootView, id);
                                        if (detailText != null) {
                                            id = R.id.actionText;
                                            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
                                            if (actionText != null) {
                                                return new CardListBinding((MaterialCardView) rootView,
                                                        cardView, frameLayout, headerBinding, content,
                                                        separator, footerBinding, recyclerView,
                                                        titleText, subtitleText, detailText, actionText);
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
        // Only reached when a lookup gave null; id still holds that view's id, and getResourceName
        // expands it into the full resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        // Same instance as cardView.
        return rootCard;
    }
}
