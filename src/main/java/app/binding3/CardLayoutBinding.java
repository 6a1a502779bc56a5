/*
 * Holds typed references to the views of the card layout so callers can reach them without
 * repeated id lookups. inflate builds R.layout.layout_card_layout, adds it to the parent only when
 * asked, and then passes the root to bind. bind looks up each required child by id in a fixed
 * order and throws on the first one it cannot find. The root must be a LinearLayout, and that same
 * root also fills layoutInner, so those two references point at one view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LinearLayout layoutInner;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final View dividerView;

  private CardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutContainer, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull LinearLayout layoutInner, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull View dividerView) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layoutInner = layoutInner;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false uses the parent only for layout params and returns the
    // inflated root itself; attaching is done afterwards with addView, so bind always receives the
    // card's root rather than the parent.
    View root = inflater.inflate(R.layout.layout_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming exactly the
    // view that was missing; for example, if image_two is absent, layout_container and image_one
    // are found first and the error names image_two.
    missingId: {
      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // No lookup happens here: the inner layout is the root itself, cast to LinearLayout, so a
      // root of another type fails with ClassCastException at this point.
      LinearLayout layoutInner = (LinearLayout) rootView;

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Only reached when all five id lookups succeed; the root is cast again for the private
      // constructor, which just stores the references.
      return new CardLayoutBinding((LinearLayout) rootView, layoutContainer, imageOne, imageTwo,
          layoutInner, textOne, textTwo, dividerView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
