/*
 * Binds the detail_scroll layout, whose root is a ConstraintLayout, to typed fields for two
 * groups, two containers, two scroll views, four texts, a divider and a nested binding for an
 * included section. inflate builds the view tree and hands it to bind. bind looks every child up
 * by ID in a fixed order and either returns a fully populated binding or throws naming the first
 * missing ID. Both root and layout refer to the same root view, so callers may use either.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class DetailScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Group group;

  @NonNull
  public final Group secondGroup;

  /**
   * Holds a binding built from the included view rather than the view itself, so that view's own
   * children are reached through this object.
   */
  @NonNull
  public final CuisineItemBinding includedSection;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final ScrollView firstScrollView;

  @NonNull
  public final ScrollView secondScrollView;

  /**
   * Field names do not follow the IDs: firstText is bound to detailText, secondText to titleText,
   * thirdText to subtitleText and fourthText to summaryText.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final View divider;

  private DetailScrollBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout,
      @NonNull Group group, @NonNull Group secondGroup, @NonNull CuisineItemBinding includedSection,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull ScrollView firstScrollView, @NonNull ScrollView secondScrollView,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull View divider) {
    this.root = root;
    this.layout = layout;
    this.group = group;
    this.secondGroup = secondGroup;
    this.includedSection = includedSection;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.firstScrollView = firstScrollView;
    this.secondScrollView = secondScrollView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflating against parent lets the inflater build layout params from it, while passing false
   * keeps the view detached. addView then attaches it only when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static DetailScrollBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.detail_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScrollBinding bind(@NonNull final View rootView) {
    // id always holds the last ID tried, so when a lookup returns null the break jumps past the
    // return and the message below names exactly that view. For example, if contentGroup is
    // absent, detailGroup was already found and nothing after it is searched.
    int id;
    missingId: {
      // The root itself is cast rather than looked up, and a root that is not a ConstraintLayout
      // throws ClassCastException before any child is searched.
      final ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.detailGroup;
      final Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      final Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.includedSection;
      final View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // The nested binding is created right after the included view is found, and any exception it
      // throws is not caught here, so it propagates out of bind unchanged.
      final CuisineItemBinding binding__includedSection = CuisineItemBinding.bind(includedSection);

      id = R.id.firstContainer;
      final LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.secondContainer;
      final LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.firstScrollView;
      final ScrollView firstScrollView = ViewBindings.findChildViewById(rootView, id);
      if (firstScrollView == null) {
        break missingId;
      }

      id = R.id.secondScrollView;
      final ScrollView secondScrollView = ViewBindings.findChildViewById(rootView, id);
      if (secondScrollView == null) {
        break missingId;
      }

      id = R.id.detailText;
      final TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.titleText;
      final TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      final TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      final TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.detailDivider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new DetailScrollBinding((ConstraintLayout) rootView, layout, group, secondGroup, binding__includedSection, firstContainer, secondContainer, firstScrollView, secondScrollView, firstText, secondText, thirdText, fourthText, divider);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
