/*
 * Binds the guideline scroll layout and nests a CardListBinding for its included section. inflate
 * creates the detached view, attaches it if asked, and passes it to bind. bind finds eleven
 * children by id in order. For the included section it finds the container view and hands it to
 * CardListBinding.bind, then stores the resulting binding rather than the view. The first id not
 * found ends the lookups with a NullPointerException that names it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class GuidelineScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  /**
   * Holds a child binding, not a view; the section's views are reached through it.
   */
  @NonNull
  public final CardListBinding includedSection;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final View divider;

  private GuidelineScrollBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button button,
      @NonNull Guideline topGuideline, @NonNull Guideline bottomGuideline,
      @NonNull CardListBinding includedSection, @NonNull ImageView image,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText,
      @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.includedSection = includedSection;
    this.image = image;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GuidelineScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidelineScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given. Parent only shapes the layout params
    // until the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_guideline_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineScrollBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // The included section is first found as a plain View, so the null check can report this id
      // before the nested bind runs.
      id = R.id.included_section;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // Anything CardListBinding.bind throws is not caught here. That error leaves this method
      // directly rather than through the id report below.
      CardListBinding binding_includedSection = CardListBinding.bind(includedSection);

      // The lookups after the nested bind run only once the section's own binding has been built.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast is the last step. A root that is not a ConstraintLayout throws
      // ClassCastException only after all children and the nested binding are in hand.
      return new GuidelineScrollBinding((ConstraintLayout) rootView, button, topGuideline,
          bottomGuideline, binding_includedSection, image, scrollView, toolbar, titleText,
          subtitleText, valueText, divider);
    }
    // id here is the outer layout's id that failed, for example R.id.scroll_view; failures inside
    // the included section never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
