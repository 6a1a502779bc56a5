/*
 * Gives typed access to 24 child views of a summary layout whose root is a ConstraintLayout. Only
 * bind is provided, so the caller passes in a view that is already inflated. bind searches for the
 * children one at a time in a fixed order, and each lookup runs only if the one before it
 * succeeded. When a lookup returns null, control unwinds through else branches that record that
 * lookup's id, and a single NullPointerException at the end names it. When every lookup succeeds,
 * the constructor stores all the views along with the root.
 */
package app.binding3;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ExpandedSummaryBinding implements ViewBinding {
    /**
     * The same object as the view passed to bind, cast to ConstraintLayout. getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout headerLayout;

    /**
     * A ConstraintLayout nested inside the root, separate from rootView itself. bind casts the
     * view found at summaryLayout to that class.
     */
    @NonNull
    public final ConstraintLayout summaryLayout;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView detailsText;

    /**
     * bind casts the view found at summaryHorizontalScroll to HorizontalScrollView. A view of
     * another class at that id makes bind throw ClassCastException rather than the missing-view
     * exception.
     */
    @NonNull
    public final HorizontalScrollView horizontalScroll;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final ImageView infoIcon;

    /**
     * Typed AppCompatImageView rather than ImageView, so the view at summaryArrowIcon must be that
     * class or a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final AppCompatImageView arrowIcon;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusText;

    /**
     * A ConstraintLayout found by id, distinct from both rootView and summaryLayout. bind casts it
     * separately.
     */
    @NonNull
    public final ConstraintLayout statusLayout;

    @NonNull
    public final LinearLayout statusContainer;

    @NonNull
    public final TextView descriptionText;

    /**
     * Typed AppCompatTextView, unlike the other text fields, so the cast in bind requires that
     * class or a subclass at summaryCtaText.
     */
    @NonNull
    public final AppCompatTextView ctaText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView footerText;

    /**
     * Kept as a plain View, so its lookup needs no cast and any view class at summaryDivider is
     * accepted.
     */
    @NonNull
    public final View divider;

    /**
     * Private, so bind is the only way to create a binding, and every field it fills is a view
     * that was found. Parameters are stored by position, so the argument order at the call in bind
     * must match this list exactly.
     */
    private ExpandedSummaryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView headerText,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull LinearLayout headerLayout,
            @NonNull ConstraintLayout summaryLayout,
            @NonNull LinearLayout detailsLayout,
            @NonNull TextView detailsText,
            @NonNull HorizontalScrollView horizontalScroll,
            @NonNull ImageView leadingIcon,
            @NonNull ImageView expandIcon,
            @NonNull ImageView infoIcon,
            @NonNull AppCompatImageView arrowIcon,
            @NonNull ImageView badgeIcon,
            @NonNull TextView badgeText,
            @NonNull ImageView statusIcon,
            @NonNull TextView statusText,
            @NonNull ConstraintLayout statusLayout,
            @NonNull LinearLayout statusContainer,
            @NonNull TextView descriptionText,
            @NonNull AppCompatTextView ctaText,
            @NonNull TextView valueText,
            @NonNull TextView unitText,
            @NonNull TextView footerText,
            @NonNull View divider) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.summaryLayout = summaryLayout;
        this.detailsLayout = detailsLayout;
        this.detailsText = detailsText;
        this.horizontalScroll = horizontalScroll;
        this.leadingIcon = leadingIcon;
        this.expandIcon = expandIcon;
        this.infoIcon = infoIcon;
        this.arrowIcon = arrowIcon;
        this.badgeIcon = badgeIcon;
        this.badgeText = badgeText;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.statusLayout = statusLayout;
        this.statusContainer = statusContainer;
        this.descriptionText = descriptionText;
        this.ctaText = ctaText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.footerText = footerText;
        this.divider = divider;
    }

    /**
     * Returns the view that was passed to bind, not a parent of it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandedSummaryBinding bind(@NonNull View view) {
        // id is the only variable the final exception reads. It starts as the first lookup's id,
        // so a missing headerText needs no else branch and falls straight through to the throw.
        int id = R.id.summaryHeaderText;
        // findChildViewById returns null when no view with this id is found under view. The cast
        // is applied to whatever it does find.
        TextView headerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (headerText != null) {
            // Each id is kept in its own local so that the matching else branch further down can
            // copy it into id if this lookup fails.
            int titleTextId = R.id.summaryTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, titleTextId);
            if (titleText != null) {
                int subtitleTextId = R.id.summarySubtitleText;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, subtitleTextId);
                if (subtitleText != null) {
                    // The lookups now move from text views to layouts. headerLayout and
                    // summaryLayout are cast to different layout classes, so a view of the wrong
                    // class at either id raises ClassCastException instead of the missing-view
                    // exception.
                    int headerLayoutId = R.id.summaryHeaderLayout;
                    LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, headerLayoutId);
                    if (headerLayout != null) {
                        int summaryLayoutId = R.id.summaryLayout;
                        ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, summaryLayoutId);
                        if (summaryLayout != null) {
                            // detailsLayout and detailsText are searched under the root view, not
                            // under summaryLayout. Each lookup here starts from the view passed to
                            // bind.
                            int detailsLayoutId = R.id.summaryDetailsLayout;
                            LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, detailsLayoutId);
                            if (detailsLayout != null) {
                                int detailsTextId = R.id.summaryDetailsText;
                                TextView detailsText = (TextView) ViewBindings.findChildViewById(view, detailsTextId);
                                if (detailsText != null) {
                                    // Found by id and cast to HorizontalScrollView before any of
                                    // the icons are searched.
                                    int horizontalScrollId = R.id.summaryHorizontalScroll;
                                    HorizontalScrollView horizontalScroll = (HorizontalScrollView) ViewBindings.findChildViewById(view, horizontalScrollId);
                                    if (horizontalScroll != null) {
                                        // The icons leadingIcon, expandIcon, infoIcon and
                                        // arrowIcon are searched in this order. If several are
                                        // missing, only the first of them in this order is
                                        // reported.
                                        int leadingIconId = R.id.summaryLeadingIcon;
                                        ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(view, leadingIconId);
                                        if (leadingIcon != null) {
                                            int expandIconId = R.id.summaryExpandIcon;
                                            ImageView expandIcon = (ImageView) ViewBindings.findChildViewById(view, expandIconId);
                                            if (expandIcon != null) {
                                                int infoIconId = R.id.summaryInfoIcon;
                                                ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(view, infoIconId);
                                                if (infoIcon != null) {
                                                    int arrowIconId = R.id.summaryArrowIcon;
                                                    // The only icon cast to AppCompatImageView. The
                                                    // other icons are cast to plain ImageView.
                                                    AppCompatImageView arrowIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, arrowIconId);
                                                    if (arrowIcon != null) {
                                                        // The badge pair is searched icon first, then text.
                                                        // If both are missing, the message names
                                                        // summaryBadgeIcon.
                                                        int badgeIconId = R.id.summaryBadgeIcon;
                                                        ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(view, badgeIconId);
                                                        if (badgeIcon != null) {
                                                            int badgeTextId = R.id.summaryBadgeText;
                                                            TextView badgeText = (TextView) ViewBindings.findChildViewById(view, badgeTextId);
                                                            if (badgeText != null) {
                                                                // The status group comes next: the icon and text
                                                                // first, then the two containers, statusLayout as
                                                                // ConstraintLayout and statusContainer as
                                                                // LinearLayout.
                                                                int statusIconId = R.id.summaryStatusIcon;
                                                                ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, statusIconId);
                                                                if (statusIcon != null) {
                                                                    int statusTextId = R.id.summaryStatusText;
                                                                    TextView statusText = (TextView) ViewBindings.findChildViewById(view, statusTextId);
                                                                    if (statusText != null) {
                                                                        int statusLayoutId = R.id.summaryStatusLayout;
                                                                        ConstraintLayout statusLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, statusLayoutId);
                                                                        if (statusLayout != null) {
                                                                            int statusContainerId = R.id.summaryStatusContainer;
                                                                            LinearLayout statusContainer = (LinearLayout) ViewBindings.findChildViewById(view, statusContainerId);
                                                                            if (statusContainer != null) {
                                                                                // From here the remaining text views are searched:
                                                                                // description, the AppCompatTextView call-to-action,
                                                                                // value, unit and footer.
                                                                                int descriptionTextId = R.id.summaryDescriptionText;
                                                                                TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, descriptionTextId);
                                                                                if (descriptionText != null) {
                                                                                    int ctaTextId = R.id.summaryCtaText;
                                                                                    // Cast to AppCompatTextView, so a plain TextView at
                                                                                    // summaryCtaText fails this cast.
                                                                                    AppCompatTextView ctaText = (AppCompatTextView) ViewBindings.findChildViewById(view, ctaTextId);
                                                                                    if (ctaText != null) {
                                                                                        int valueTextId = R.id.summaryValueText;
                                                                                        TextView valueText = (TextView) ViewBindings.findChildViewById(view, valueTextId);
                                                                                        if (valueText != null) {
                                                                                            int unitTextId = R.id.summaryUnitText;
                                                                                            TextView unitText = (TextView) ViewBindings.findChildViewById(view, unitTextId);
                                                                                            if (unitText != null) {
                                                                                                int footerTextId = R.id.summaryFooterText;
                                                                                                TextView footerText = (TextView) ViewBindings.findChildViewById(view, footerTextId);
                                                                                                if (footerText != null) {
                                                                                                    // The last of the 24 lookups. Only after it succeeds
                                                                                                    // can a binding be built.
                                                                                                    int dividerId = R.id.summaryDivider;
                                                                                                    // No cast here, because divider is stored as a View.
                                                                                                    View divider = ViewBindings.findChildViewById(view, dividerId);
                                                                                                    if (divider != null) {
                                                                                                        // Reached only when all 24 lookups succeeded. The
                                                                                                        // root is cast to ConstraintLayout only here, so a
                                                                                                        // root of another class with a missing child still
                                                                                                        // reports the missing child, not a
                                                                                                        // ClassCastException.
                                                                                                        return new ExpandedSummaryBinding(
                                                                                                                (ConstraintLayout) view, headerText,
                                                                                                                titleText, subtitleText, headerLayout,
                                                                                                                summaryLayout, detailsLayout,
                                                                                                                detailsText, horizontalScroll,
                                                                                                                leadingIcon, expandIcon, infoIcon,
                                                                                                                arrowIcon, badgeIcon,
                                                                                                                badgeText, statusIcon, statusText,
                                                                                                                statusLayout, statusContainer,
                                                                                                                descriptionText, ctaText,
                                                                                                                valueText, unitText, footerText,
                                                                                                                divider);
                                                                                                    }
                                                                                                    // Each else below sits at the depth of the lookup
                                                                                                    // that failed and copies that lookup's id into id.
                                                                                                    // Control then skips every deeper lookup and falls
                                                                                                    // through to the single throw.
                                                                                                    id = dividerId;
                                                                                                } else {
                                                                                                    // Example: if footerText is null, this branch sets
                                                                                                    // id to summaryFooterText and the divider lookup
                                                                                                    // never runs, even if divider is also missing.
                                                                                                    id = footerTextId;
                                                                                                }
                                                                                            } else {
                                                                                                id = unitTextId;
                                                                                            }
                                                                                        } else {
                                                                                            id = valueTextId;
                                                                                        }
                                                                                    } else {
                                                                                        id = ctaTextId;
                                                                                    }
                                                                                } else {
                                                                                    id = descriptionTextId;
                                                                                }
                                                                            } else {
                                                                                // Reached when statusContainer is null after
                                                                                // statusLayout was found. The message then names
                                                                                // summaryStatusContainer.
                                                                                id = statusContainerId;
                                                                            }
                                                                        } else {
                                                                            id = statusLayoutId;
                                                                        }
                                                                    } else {
                                                                        id = statusTextId;
                                                                    }
                                                                } else {
                                                                    id = statusIconId;
                                                                }
                                                            } else {
                                                                id = badgeTextId;
                                                            }
                                                        } else {
                                                            id = badgeIconId;
                                                        }
                                                    } else {
                                                        // A missing arrowIcon lands here. A view that is
                                                        // present but not an AppCompatImageView never gets
                                                        // this far, because the cast above throws first.
                                                        id = arrowIconId;
                                                    }
                                                } else {
                                                    id = infoIconId;
                                                }
                                            } else {
                                                id = expandIconId;
                                            }
                                        } else {
                                            id = leadingIconId;
                                        }
                                    } else {
                                        // A missing horizontal scroll view stops the search before
                                        // any icon is looked up, so a missing icon would go
                                        // unreported until this view exists.
                                        id = horizontalScrollId;
                                    }
                                } else {
                                    id = detailsTextId;
                                }
                            } else {
                                id = detailsLayoutId;
                            }
                        } else {
                            id = summaryLayoutId;
                        }
                    } else {
                        id = headerLayoutId;
                    }
                } else {
                    id = subtitleTextId;
                }
            } else {
                // The outermost else handles a missing titleText. A missing headerText has no
                // else, because id already holds its id.
                id = titleTextId;
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name through
        // view's Resources, so the message shows the id's name rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

}
