/*
 * Binds the constraint_card layout to typed fields: inflate builds the view tree and passes its
 * root to bind, which finds five required children by id and stores them, with the root, in an
 * immutable holder. Any missing child stops binding with a NullPointerException that names the id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ConstraintCardBinding implements ViewBinding {
  /**
   * Same object as container, since bind fills both from rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Filled from R.id.resIdCover.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView tvTagHeaderText;

  @NonNull
  public final ImageView ivTagBadge;

  private ConstraintCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
      @NonNull ConstraintLayout container, @NonNull ImageView icon,
      @NonNull AppCompatTextView label, @NonNull AppCompatTextView tvTagHeaderText, @NonNull ImageView ivTagBadge) {
    this.rootView = rootView;
    this.badge = badge;
    this.container = container;
    this.icon = icon;
    this.label = label;
    this.tvTagHeaderText = tvTagHeaderText;
    this.ivTagBadge = ivTagBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets parent only for layout params and never attaches; addView runs only when
   * attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.constraint_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintCardBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a ConstraintLayout throws
      // ClassCastException even if children are missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.resIdCover;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.resIdBadge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.resIdLabel;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.constraint_card_tv_tag_header_text;
      AppCompatTextView tvTagHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvTagHeaderText == null) {
        break missingId;
      }

      id = R.id.constraint_card_iv_tag_badge;

      ImageView ivTagBadge = ViewBindings.findChildViewById(rootView, id);

      if (ivTagBadge == null) {

        break missingId;

      }


      return new ConstraintCardBinding((ConstraintLayout) rootView, badge, container, icon, label, tvTagHeaderText, ivTagBadge);
    }
    // id still holds the last searched id; if only constraint_card_iv_tag_badge is absent, the
    // four earlier lookups pass and the message ends in id/constraint_card_iv_tag_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
