/*
 * Binds a header layout with a ConstraintLayout root containing an icon, a LinearLayout content
 * container, title, value and unit texts, and two divider views. bind resolves the seven children
 * in a fixed order on an already inflated root and hands them to the private constructor, which
 * only stores them. Each field is final and non-null once bind returns, so callers can use the
 * fields without null checks. A missing child ends in an exception rather than a binding.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView unitText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private ProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView unitText, @NonNull View topDivider,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in field order from iv_header_icon to view_header_bottom_divider. The first null
    // breaks out with id still set to that view's id, so the error names a single view even when
    // several are absent.
    missingId: {
      id = R.id.iv_header_icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.ll_header_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_header_value;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.tv_header_unit;
      AppCompatTextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.view_header_top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.view_header_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the root to be a
      // ConstraintLayout, otherwise it throws ClassCastException.
      return new ProfileHeaderBinding((ConstraintLayout) rootView, iconImage, contentLayout,
          titleText, valueText, unitText, topDivider, bottomDivider);
    }
    // The numeric id is turned into its resource name, so the NullPointerException message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
