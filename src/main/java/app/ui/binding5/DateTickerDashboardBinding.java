/*
 * Wraps an already inflated dashboard layout whose root is a ConstraintLayout, and exposes that
 * root plus thirteen child views as typed, final fields. The static bind method is the only way to
 * build an instance. It looks up each child by id in a fixed order, casts it to the field's type,
 * and passes all of them to the private constructor. If any lookup returns null, bind stops at
 * that point and throws a NullPointerException naming the missing id, so a returned binding never
 * holds a null view.
 */
package app.ui.binding5;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.valbevel.cutomviews.CustomDateTickerView;

import com.obvivio.basic.R;

public final class DateTickerDashboardBinding implements ViewBinding {
    /**
     * Root view returned by getRoot; bind sets it to the view it was given, cast to
     * ConstraintLayout.
     */
    @NonNull private final ConstraintLayout root;

    @NonNull
    public final TextView headerText;

    /**
     * Not looked up by id: bind passes the root layout here, so container and getRoot() refer to
     * the same object.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView logoIcon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView captionText;

    /**
     * bind casts the view under R.id.dateTicker to this class, so a view of any other class under
     * that id makes the cast throw ClassCastException.
     */
    @NonNull
    public final CustomDateTickerView dateTicker;

    @NonNull
    public final AppCompatTextView startLabel;

    @NonNull
    public final AppCompatTextView endLabel;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatTextView unitText;

    @NonNull
    public final View divider;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private DateTickerDashboardBinding(@NonNull ConstraintLayout root, @NonNull TextView headerText,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView logoIcon,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView captionText, @NonNull CustomDateTickerView dateTicker,
            @NonNull AppCompatTextView startLabel, @NonNull AppCompatTextView endLabel,
            @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView unitText,
            @NonNull View divider) {
        this.root = root;
        this.headerText = headerText;
        this.container = container;
        this.logoIcon = logoIcon;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.dateTicker = dateTicker;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.valueText = valueText;
        this.unitText = unitText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Expects rootView to be the dashboard root and does not inflate anything. Each lookup is
     * nested inside the previous one's null check, so the views are resolved in declaration order
     * and the first missing one ends the search.
     */
    @NonNull
    public static DateTickerDashboardBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup last attempted; the failure path after the nested
        // checks relies on this to report which view was missing.
        int id = R.id.dashboardHeader;
        TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (headerText != null) {
            // The root cast runs only after the header is found, so a root of the wrong type
            // surfaces here as a ClassCastException rather than as a missing-view error.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.dashboardLogo;
            AppCompatImageView logoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoIcon != null) {
                id = R.id.dashboardProgress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.dashboardRecycler;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.dashboardTitle;
                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.dashboardSubtitle;
                            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                                    id);
                            if (subtitleText != null) {
                                id = R.id.dashboardCaption;
                                AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                                        id);
                                if (captionText != null) {
                                    id = R.id.dateTicker;
                                    CustomDateTickerView dateTicker = (CustomDateTickerView) ViewBindings.findChildViewById(rootView,
                                            id);
                                    if (dateTicker != null) {
                                        id = R.id.dashboardStartLabel;
                                        AppCompatTextView startLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                                                id);
                                        if (startLabel != null) {
                                            id = R.id.dashboardEndLabel;
                                            AppCompatTextView endLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                                                    id);
                                            if (endLabel != null) {
                                                id = R.id.dashboardValue;
                                                AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                                                        id);
                                                if (valueText != null) {
                                                    id = R.id.dashboardUnit;
                                                    AppCompatTextView unitText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                                                            id);
                                                    if (unitText != null) {
                                                        id = R.id.dashboardDivider;
                                                        // Kept as a plain View, so any view class is
                                                        // accepted under this id.
                                                        View divider = ViewBindings.findChildViewById(rootView, id);
                                                        if (divider != null) {
                                                            // rootLayout fills both the root and the container
                                                            // parameters.
                                                            return new DateTickerDashboardBinding(rootLayout, headerText,
                                                                    rootLayout, logoIcon, progressBar, recyclerView,
                                                                    titleText, subtitleText, captionText, dateTicker,
                                                                    startLabel, endLabel, valueText, unitText, divider);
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
        // Reached only when a lookup returned null. For example, if every view up to the caption
        // is found but R.id.dateTicker is not, id still equals R.id.dateTicker and the message
        // names that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
