/*
 * Binds an existing shimmer placeholder made of a ShimmerFrameLayout root that contains a
 * ConstraintLayout and five placeholder views. The root is exposed both through getRoot and as
 * shimmerLayout. bind requires every placeholder id before it builds the binding. There is no
 * inflate method, so the layout must be inflated elsewhere.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.obvivio.basic.R;

public final class ShimmerPlaceholderBinding3 implements ViewBinding {
   @NonNull
   private final ShimmerFrameLayout rootView;

   @NonNull
   public final ConstraintLayout content;

   /**
    * Typed as plain View, since bind only requires that each id exists, not any particular widget
    * type.
    */
   @NonNull
   public final View placeholderOne;

   @NonNull
   public final View placeholderTwo;

   /**
    * Filled from the root rather than by id, so it is the same object that getRoot returns, and
    * calls on it act on the whole shimmer container.
    */
   @NonNull
   public final ShimmerFrameLayout shimmerLayout;

   @NonNull
   public final View placeholderThree;

   @NonNull
   public final View placeholderFour;

   @NonNull
   public final View placeholderFive;

   private ShimmerPlaceholderBinding3(@NonNull ShimmerFrameLayout rootView,
       @NonNull ConstraintLayout content, @NonNull View placeholderOne,
       @NonNull View placeholderTwo, @NonNull ShimmerFrameLayout shimmerLayout,
       @NonNull View placeholderThree, @NonNull View placeholderFour,
       @NonNull View placeholderFive) {
      this.rootView = rootView;
      this.content = content;
      this.placeholderOne = placeholderOne;
      this.placeholderTwo = placeholderTwo;
      this.shimmerLayout = shimmerLayout;
      this.placeholderThree = placeholderThree;
      this.placeholderFour = placeholderFour;
      this.placeholderFive = placeholderFive;
   }

   @Override
   @NonNull
   public ShimmerFrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ShimmerPlaceholderBinding3 bind(@NonNull View rootView) {
      int id;
      // Lookups run content, placeholderOne and placeholderTwo, then Three to Five, and the first
      // null leaves its id for the message. So a layout missing both placeholderTwo and
      // placeholderFour reports placeholderTwo.
      missingId: {
        id = R.id.content;
        ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
          break missingId;
        }

        id = R.id.placeholderOne;
        View placeholderOne = ViewBindings.findChildViewById(rootView, id);
        if (placeholderOne == null) {
          break missingId;
        }

        id = R.id.placeholderTwo;
        View placeholderTwo = ViewBindings.findChildViewById(rootView, id);
        if (placeholderTwo == null) {
          break missingId;
        }

        // The cast sits between lookups, so a wrong root type is only detected once content and
        // the first two placeholders have been found. Any earlier missing id is reported first.
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

        id = R.id.placeholderThree;
        View placeholderThree = ViewBindings.findChildViewById(rootView, id);
        if (placeholderThree == null) {
          break missingId;
        }

        id = R.id.placeholderFour;
        View placeholderFour = ViewBindings.findChildViewById(rootView, id);
        if (placeholderFour == null) {
          break missingId;
        }

        id = R.id.placeholderFive;
        View placeholderFive = ViewBindings.findChildViewById(rootView, id);
        if (placeholderFive == null) {
          break missingId;
        }

        return new ShimmerPlaceholderBinding3((ShimmerFrameLayout) rootView, content, placeholderOne,
            placeholderTwo, shimmerLayout, placeholderThree, placeholderFour, placeholderFive);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
