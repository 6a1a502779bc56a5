/*
 * Turns R.layout.multi_text into a holder with its root as container, two images and three texts.
 * inflate builds the tree and calls bind. Unlike the card binding, bind casts the root before any
 * lookup, then resolves five children in a fixed order. The same root object ends up in both
 * rootView and container. Any missing child stops bind with a NullPointerException naming that
 * child's ID.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of R.layout.multi_text; container is the root itself, and the field names do not
 * match the IDs they come from.
 */
public final class MultiTextBinding implements ViewBinding {
  /**
   * Same object as container; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView textThree;

  private MultiTextBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView imageLeft, @NonNull AppCompatImageView imageRight,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo,
      @NonNull AppCompatTextView textThree) {
    this.rootView = rootView;
    this.container = container;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root; addView then needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.multi_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any missing child can be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageStart;
      // R.id.imageStart is the first lookup; if it is absent, the message names it, whatever else
      // is missing.
      AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      // imageRight comes from R.id.image and imageLeft from R.id.imageStart.
      id = R.id.image;
      AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      // The two text lookups keep their order: with R.id.firstText present and R.id.secondText
      // absent, id equals R.id.secondText at the break.
      id = R.id.firstText;
      AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.secondText;
      AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // textThree is read from R.id.title, not from a third-text ID.
      id = R.id.title;
      AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // rootView is cast a second time here for the root field; it refers to the same view as
      // container.
      return new MultiTextBinding((ConstraintLayout) rootView, container, imageLeft, imageRight,
          textOne, textTwo, textThree);
    }
    // Only a break leads here; id still holds the last ID tried, which getResourceName turns into
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
