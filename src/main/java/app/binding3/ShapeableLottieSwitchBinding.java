/*
 * Binds a ConstraintLayout root to twelve descendant views, mixing platform widgets with a
 * ShapeableImageView, a LottieAnimationView, a RecyclerView and an HmeSwitch. bind is the only way
 * to build it. It looks each id up in a fixed sequence that differs from field order and stops at
 * the first absent view with a NullPointerException carrying its resource name. Otherwise it casts
 * the root and stores every view in a final field. Every field comes from findChildViewById, so
 * none of them is the root itself.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.obvivio.basic.R;
import com.obvivio.basic.widgets.HmeSwitch;

public final class ShapeableLottieSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeableImageView shapeImage;

  /**
   * Typed as HmeSwitch, so the view with this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HmeSwitch switchToggle;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  private ShapeableLottieSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull LinearLayout layoutContainer,
      @NonNull RecyclerView recyclerView, @NonNull ShapeableImageView shapeImage,
      @NonNull HmeSwitch switchToggle, @NonNull TextView textFifth, @NonNull TextView textFirst,
      @NonNull TextView textFourth, @NonNull TextView textSecond, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.layoutContainer = layoutContainer;
    this.recyclerView = recyclerView;
    this.shapeImage = shapeImage;
    this.switchToggle = switchToggle;
    this.textFifth = textFifth;
    this.textFirst = textFirst;
    this.textFourth = textFourth;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeableLottieSwitchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id set for the error below.
    int id;
    missingId: {
      // Lookup begins with the shaped image, so when several views are absent the reported id is
      // the earliest in this sequence, for example shapeImage before any text.
      id = R.id.resIdShapeImage;
      ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      id = R.id.resIdImageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.resIdImageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.resIdLayoutContainer;
      // This must be a LinearLayout or a subclass; any other ViewGroup with this id throws
      // ClassCastException instead of producing the missing-view error.
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.resIdAnimationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.resIdRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resIdSwitchToggle;
      HmeSwitch switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      // The texts are looked up in the order fifth, first, fourth, second, third, so a layout
      // lacking both textFirst and textFifth reports textFifth.
      id = R.id.resIdTextFifth;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.resIdTextFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.resIdTextFourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.resIdTextSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.resIdTextThird;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // The root is cast only on success. The constructor arguments follow field order, not lookup
      // order, and are matched by position, so the five TextViews and two ImageViews must stay in
      // exactly this sequence.
      return new ShapeableLottieSwitchBinding((ConstraintLayout) rootView, animationView,
          imageFirst, imageSecond, layoutContainer, recyclerView, shapeImage, switchToggle,
          textFifth, textFirst, textFourth, textSecond, textThird);
    }
    // The failed id becomes a full package:type/entry name before the throw; for example, a
    // missing switch reports its resIdSwitchToggle entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
