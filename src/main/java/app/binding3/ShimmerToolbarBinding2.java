/*
 * Resolves the views of the shimmer_toolbar2 layout into typed fields: two texts, an icon, four
 * sections, a nested MultiColorProgressBinding for an included section, a shimmer container, a
 * toolbar, a footer and a divider. inflate builds the tree without attaching it, adds it to the
 * parent if asked, and calls bind. bind checks twelve ids in a fixed order and stops at the first
 * that is absent. The root is cast to ConstraintLayout only when the binding is constructed, and
 * it has no field besides rootView.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

public final class ShimmerToolbarBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout section1;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final LinearLayout section3;

  @NonNull
  public final LinearLayout section4;

  /**
   * Created from the view under shimmer_included_section by MultiColorProgressBinding.bind, so the
   * included section's views are reached through it.
   */
  @NonNull
  public final MultiColorProgressBinding includedSection;

  /**
   * ShimmerFrameLayout comes from the Shimmer library; the lookup under shimmer_layout must yield
   * that class or the assignment's cast fails.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView footerText;

  /**
   * Typed as a plain View, so bind accepts any view class found under shimmer_divider.
   */
  @NonNull
  public final View divider;

  private ShimmerToolbarBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull TextView subtitleText,
      @NonNull ImageView iconView, @NonNull LinearLayout section1, @NonNull LinearLayout section2,
      @NonNull LinearLayout section3, @NonNull LinearLayout section4,
      @NonNull MultiColorProgressBinding includedSection,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Toolbar toolbar,
      @NonNull TextView footerText, @NonNull View divider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.section4 = section4;
    this.includedSection = includedSection;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.footerText = footerText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerToolbarBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerToolbarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.shimmer_toolbar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerToolbarBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // id is updated before each lookup so a break leaves it on the absent view; for example,
      // with title, subtitle and icon present but shimmer_section_1 missing, the message names
      // shimmer_section_1.
      id = R.id.shimmer_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.shimmer_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.shimmer_icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.shimmer_section_1;
      LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      id = R.id.shimmer_section_2;
      LinearLayout section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      id = R.id.shimmer_section_3;
      LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      id = R.id.shimmer_section_4;
      LinearLayout section4 = ViewBindings.findChildViewById(rootView, id);
      if (section4 == null) {
        break missingId;
      }

      id = R.id.shimmer_included_section;
      // Fetched as a plain View because only the nested binding built next gives it typed
      // children.
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // Built before the shimmer layout, toolbar, footer and divider are checked, so an exception
      // from MultiColorProgressBinding.bind ends bind before those lookups and bypasses the
      // missing-id message.
      MultiColorProgressBinding binding_includedSection = MultiColorProgressBinding.bind(includedSection);

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.shimmer_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.shimmer_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // All twelve lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException only at this point.
      return new ShimmerToolbarBinding2((ConstraintLayout) rootView, titleText, subtitleText,
          iconView, section1, section2, section3, section4, binding_includedSection, shimmerLayout,
          toolbar, footerText, divider);
    }
    // The first absent id in lookup order is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
