/*
 * Binds a ConstraintLayout-rooted screen that combines a ViewPager2, a TabLayout, a card and
 * several texts and images into sixteen typed child references. The one-argument inflate passes no
 * parent. The three-argument inflate inflates unattached, attaches by hand if asked and calls
 * bind. bind checks the children in declaration order, stops at the first one absent and throws
 * with its resource name; otherwise the private constructor stores all of them in final fields.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class ViewPagerLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ImageView closeIcon;

    /**
     * A second ProgressBar with its own ID; bind requires both this one and progressBar to be
     * present.
     */
    @NonNull
    public final ProgressBar loadingSpinner;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Typed only as View, so any view class under this ID is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Argument order must match the call at the end of bind. Several neighbouring parameters share
     * a type, such as progressBar and loadingSpinner, so a swap would still compile.
     */
    private ViewPagerLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull ProgressBar progressBar,
        @NonNull ViewPager2 viewPager,
        @NonNull ConstraintLayout contentLayout,
        @NonNull AppCompatTextView titleText,
        @NonNull ImageView coverImage,
        @NonNull AppCompatButton actionButton,
        @NonNull TabLayout tabLayout,
        @NonNull ImageView closeIcon,
        @NonNull ProgressBar loadingSpinner,
        @NonNull MaterialCardView card,
        @NonNull ImageView thumbnail,
        @NonNull MaterialTextView subtitleText,
        @NonNull View divider,
        @NonNull TextView infoText,
        @NonNull TextView statusText,
        @NonNull AppCompatTextView footerText
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.viewPager = viewPager;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.actionButton = actionButton;
        this.tabLayout = tabLayout;
        this.closeIcon = closeIcon;
        this.loadingSpinner = loadingSpinner;
        this.card = card;
        this.thumbnail = thumbnail;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.infoText = infoText;
        this.statusText = statusText;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attach false, so the returned root has no parent until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the return value as the inflated root. With true, LayoutInflater
        // would return parent, and the ConstraintLayout cast in bind would apply to the wrong
        // view.
        View root = inflater.inflate(R.layout.viewPagerLayout, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null despite its annotation, or this
            // line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPagerLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            // progressBar is checked first, so when it is absent its ID is reported even if later
            // views are also missing.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            // ViewPager2 is a separate class from the older ViewPager. A view of any other class
            // under this ID throws ClassCastException on assignment rather than the missing-view
            // error.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.coverImage;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.actionButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            // The TabLayout is only looked up here; this class does not link it to viewPager.
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.closeIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.loadingSpinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            // Declared as MaterialTextView, a narrower type than the TextView fields, so a plain
            // TextView under this ID fails the cast.
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.infoText;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.footerText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast only now, after all sixteen lookups succeed, so a wrong root type
            // is reported only when no child is missing.
            return new ViewPagerLayoutBinding((ConstraintLayout) rootView, progressBar, viewPager,
                contentLayout, titleText, coverImage, actionButton, tabLayout, closeIcon, loadingSpinner,
                card, thumbnail, subtitleText, divider, infoText, statusText, footerText);
        }
        // id still holds the value set just before the failed lookup, and getResourceName turns it
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
