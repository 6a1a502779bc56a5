/*
 * Holds typed references to the views of the attachment_picker layout. inflate builds the layout,
 * optionally adds it to a parent and passes it to bind. bind looks up each required child by ID
 * and either builds the binding or throws a NullPointerException naming the first ID it could not
 * find. The root must be a ConstraintLayout, and it is stored both as rootView and as container.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

public final class AttachmentPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Same object as rootView: bind casts the root for each of the two and passes it in both slots.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialCardView cardView;

  private AttachmentPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout optionsLayout,
      @NonNull ViewPager2 pager,
      @NonNull ConstraintLayout container, @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.optionsLayout = optionsLayout;
    this.pager = pager;
    this.container = container;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view. If
    // attachToParent is true, parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.attachment_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the ID that was missing. For
    // example, when only the pager is absent, id ends as R.id.p and the message carries that
    // resource name.
    missingId: {
      id = R.id.j;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.l;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.p;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Casting here throws ClassCastException for a root that is not a ConstraintLayout, before
      // the card lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.Q2;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      return new AttachmentPickerBinding((ConstraintLayout) rootView, backButton, optionsLayout, pager,
          container, cardView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
