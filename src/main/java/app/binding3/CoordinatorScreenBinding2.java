/*
 * Gives typed access to every required view of a large screen whose root is a CoordinatorLayout: a
 * content layout, a card, an avatar and a cover image, a scroll view, a shimmer container, a
 * toolbar, texts, a button and dividers. inflate builds the tree, and bind resolves 23 child IDs
 * one after another in a fixed order, each step nested inside the success of the one before. The
 * stats section is bound through LinearOnlyBinding.bind and kept as a nested binding rather than
 * as a view. If any lookup returns null, no binding is built and an exception names the ID that
 * failed.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * ViewBinding for the coordinator_screen_2 layout resource.
 */
public final class CoordinatorScreenBinding2 implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it with the cast root view.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Same object as rootView, because bind passes the cast root for both the first and the third
     * constructor argument.
     */
    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final CardView card;

    /**
     * A nested binding, not a View: bind looks up the section's view by ID and passes it to
     * LinearOnlyBinding.bind.
     */
    @NonNull
    public final LinearOnlyBinding statsSection;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Button actionButton;

    /**
     * The eight detail texts are resolved in numeric order, 1 through 8, after the action button.
     */
    @NonNull
    public final TextView detailText1;

    @NonNull
    public final TextView detailText2;

    @NonNull
    public final TextView detailText3;

    @NonNull
    public final TextView detailText4;

    @NonNull
    public final TextView detailText5;

    @NonNull
    public final TextView detailText6;

    @NonNull
    public final TextView detailText7;

    @NonNull
    public final TextView detailText8;

    /**
     * The dividers are typed as plain View, so any view class carrying these IDs satisfies the
     * lookup.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    /**
     * Private, so bind is the only way to build an instance, which means every field has passed a
     * null check before it is stored.
     */
    private CoordinatorScreenBinding2(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout container,
            @NonNull CardView card, @NonNull LinearOnlyBinding statsSection,
            @NonNull RoundedImageView avatar, @NonNull RoundedImageView cover,
            @NonNull NestedScrollView scrollView, @NonNull ShimmerFrameLayout shimmerLayout,
            @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull Button actionButton, @NonNull TextView detailText1,
            @NonNull TextView detailText2, @NonNull TextView detailText3,
            @NonNull TextView detailText4, @NonNull TextView detailText5,
            @NonNull TextView detailText6, @NonNull TextView detailText7,
            @NonNull TextView detailText8, @NonNull View divider1, @NonNull View divider2,
            @NonNull View divider3, @NonNull View divider4) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.container = container;
        this.card = card;
        this.statsSection = statsSection;
        this.avatar = avatar;
        this.cover = cover;
        this.scrollView = scrollView;
        this.shimmerLayout = shimmerLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.detailText6 = detailText6;
        this.detailText7 = detailText7;
        this.detailText8 = detailText8;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorScreenBinding2 bind(@NonNull View view) {
        // The content layout is looked up before the root is cast, so a missing content layout is
        // reported by ID even if the root has another type.
        int id = R.id.screen_content_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            // The root is cast instead of found by ID, because findChildViewById searches only
            // descendants and never returns view itself; a root that is not a CoordinatorLayout
            // throws ClassCastException.
            CoordinatorLayout container = (CoordinatorLayout) view;
            id = R.id.screen_card;
            // When an ID occurs more than once, findChildViewById returns the match under the
            // earliest child in child order.
            CardView card = ViewBindings.findChildViewById(view, id);
            if (card != null) {
                id = R.id.screen_stats_section;
                // Looked up as a plain View, because it is only handed on to the nested binding
                // and is not stored itself.
                View statsView = ViewBindings.findChildViewById(view, id);
                if (statsView != null) {
                    // Runs before the avatar lookup, so any exception thrown while binding the
                    // section stops bind before the remaining IDs are checked.
                    LinearOnlyBinding statsSection = LinearOnlyBinding.bind(statsView);
                    id = R.id.screen_avatar;
                    // A view of the wrong class under this ID fails on the assignment with
                    // ClassCastException, not with the missing-view exception.
                    RoundedImageView avatar = ViewBindings.findChildViewById(view, id);
                    if (avatar != null) {
                        id = R.id.screen_cover;
                        RoundedImageView cover = ViewBindings.findChildViewById(view, id);
                        if (cover != null) {
                            id = R.id.screen_scroll_view;
                            NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
                            if (scrollView != null) {
                                id = R.id.screen_shimmer_layout;
                                // Like every lookup here, this one runs only when all earlier
                                // views were found, so one missing view skips all the checks after
                                // it.
                                ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, id);
                                if (shimmerLayout != null) {
                                    id = R.id.screen_toolbar;
                                    Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                    if (toolbar != null) {
                                        id = R.id.screen_title_text;
                                        TextView titleText = ViewBindings.findChildViewById(view, id);
                                        if (titleText != null) {
                                            id = R.id.screen_subtitle_text;
                                            TextView subtitleText = ViewBindings.findChildViewById(view, id);
                                            if (subtitleText != null) {
                                                id = R.id.screen_action_button;
                                                // Typed as android.widget.Button, so the view found
                                                // under this ID must be a Button or one of its
                                                // subclasses.
                                                Button actionButton = ViewBindings.findChildViewById(view, id);
                                                if (actionButton != null) {
                                                    id = R.id.screen_detail_text_1;
                                                    // id is reassigned before each lookup; if
                                                    // detailText5 alone were missing, id would still be
                                                    // R.id.screen_detail_text_5 when the loop of checks
                                                    // stops.
                                                    TextView detailText1 = ViewBindings.findChildViewById(view, id);
                                                    if (detailText1 != null) {
                                                        id = R.id.screen_detail_text_2;
                                                        TextView detailText2 = ViewBindings.findChildViewById(view, id);
                                                        if (detailText2 != null) {
                                                            id = R.id.screen_detail_text_3;
                                                            TextView detailText3 = ViewBindings.findChildViewById(view, id);
                                                            if (detailText3 != null) {
                                                                id = R.id.screen_detail_text_4;
                                                                TextView detailText4 = ViewBindings.findChildViewById(view, id);
                                                                if (detailText4 != null) {
                                                                    id = R.id.screen_detail_text_5;
                                                                    TextView detailText5 = ViewBindings.findChildViewById(view, id);
                                                                    if (detailText5 != null) {
                                                                        id = R.id.screen_detail_text_6;
                                                                        TextView detailText6 = ViewBindings.findChildViewById(view, id);
                                                                        if (detailText6 != null) {
                                                                            id = R.id.screen_detail_text_7;
                                                                            TextView detailText7 = ViewBindings.findChildViewById(view, id);
                                                                            if (detailText7 != null) {
                                                                                id = R.id.screen_detail_text_8;
                                                                                TextView detailText8 = ViewBindings.findChildViewById(view, id);
                                                                                if (detailText8 != null) {
                                                                                    id = R.id.screen_divider_1;
                                                                                    // The four dividers are the last views checked, so a
                                                                                    // divider is reported missing only once every other
                                                                                    // view has been found.
                                                                                    View divider1 = ViewBindings.findChildViewById(view, id);
                                                                                    if (divider1 != null) {
                                                                                        id = R.id.screen_divider_2;
                                                                                        View divider2 = ViewBindings.findChildViewById(view, id);
                                                                                        if (divider2 != null) {
                                                                                            id = R.id.screen_divider_3;
                                                                                            View divider3 = ViewBindings.findChildViewById(view, id);
                                                                                            if (divider3 != null) {
                                                                                                id = R.id.screen_divider_4;
                                                                                                View divider4 = ViewBindings.findChildViewById(view, id);
                                                                                                if (divider4 != null) {
                                                                                                    // The argument order must match the constructor's
                                                                                                    // parameter list; container is passed twice, filling
                                                                                                    // rootView and container with the same root.
                                                                                                    return new CoordinatorScreenBinding2(container, contentLayout, container, card, statsSection, avatar, cover, scrollView, shimmerLayout, toolbar, titleText, subtitleText, actionButton, detailText1, detailText2, detailText3, detailText4, detailText5, detailText6, detailText7, detailText8, divider1, divider2, divider3, divider4);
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
        // Views found before the failure are dropped, and the message holds the resource name of
        // the last ID tried, which is the first missing view.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent, so the root view gets no LayoutParams from its layout_ attributes
     * until something adds it to a parent.
     */
    @NonNull
    public static CoordinatorScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by hand so that the returned view is the layout root, which
        // bind requires; a true flag needs a non-null parent.
        View view = inflater.inflate(R.layout.coordinator_screen2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
