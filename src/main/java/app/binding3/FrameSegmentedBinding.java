/*
 * Binds the frame_segmented layout, a FrameLayout root, to 32 typed children: a button, five
 * ConstraintLayouts, five CheckableImageViews, a SegmentedProgressBar and eighteen
 * AppCompatTextViews, plus the root itself exposed a second time as container. inflate creates a
 * detached tree, and inflateWithGroup can attach it to a parent. Both end in bind, which resolves
 * each id in a fixed sequence. bind returns a fully populated binding or throws with the name of
 * the first id it could not resolve.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.obvivio.base.widgets.CheckableImageView;
import com.obvivio.basic.R;

public final class FrameSegmentedBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout. container refers to the same object.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final ConstraintLayout layoutThree;

  @NonNull
  public final ConstraintLayout layoutFour;

  @NonNull
  public final ConstraintLayout layoutFive;

  /**
   * Unlike the other fields, container is not looked up by id. bind assigns it the root view, so
   * container and getRoot return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * The five icons are looked up in order from iconOne to iconFive, right after the five layouts.
   * A missing icon is reported only if every layout was found.
   */
  @NonNull
  public final CheckableImageView iconOne;

  @NonNull
  public final CheckableImageView iconTwo;

  @NonNull
  public final CheckableImageView iconThree;

  @NonNull
  public final CheckableImageView iconFour;

  @NonNull
  public final CheckableImageView iconFive;

  /**
   * Looked up after all five icons, so its id is reported only when everything before it exists.
   */
  @NonNull
  public final SegmentedProgressBar progressBar;

  /**
   * The eighteen labels are resolved last, from textLabel1 to textLabel18. Their numbers follow
   * lookup order, not necessarily their on-screen position.
   */
  @NonNull
  public final AppCompatTextView textLabel1;

  @NonNull
  public final AppCompatTextView textLabel2;

  @NonNull
  public final AppCompatTextView textLabel3;

  @NonNull
  public final AppCompatTextView textLabel4;

  @NonNull
  public final AppCompatTextView textLabel5;

  @NonNull
  public final AppCompatTextView textLabel6;

  @NonNull
  public final AppCompatTextView textLabel7;

  @NonNull
  public final AppCompatTextView textLabel8;

  @NonNull
  public final AppCompatTextView textLabel9;

  @NonNull
  public final AppCompatTextView textLabel10;

  @NonNull
  public final AppCompatTextView textLabel11;

  @NonNull
  public final AppCompatTextView textLabel12;

  @NonNull
  public final AppCompatTextView textLabel13;

  @NonNull
  public final AppCompatTextView textLabel14;

  @NonNull
  public final AppCompatTextView textLabel15;

  @NonNull
  public final AppCompatTextView textLabel16;

  @NonNull
  public final AppCompatTextView textLabel17;

  @NonNull
  public final AppCompatTextView textLabel18;

  /**
   * Private constructor. The arguments must line up one-to-one with the fields of the same name,
   * because bind passes them positionally in exactly this order.
   */
  private FrameSegmentedBinding(@NonNull FrameLayout root, @NonNull AppCompatButton button,
      @NonNull ConstraintLayout layoutOne, @NonNull ConstraintLayout layoutTwo,
      @NonNull ConstraintLayout layoutThree, @NonNull ConstraintLayout layoutFour,
      @NonNull ConstraintLayout layoutFive, @NonNull FrameLayout container,
      @NonNull CheckableImageView iconOne, @NonNull CheckableImageView iconTwo,
      @NonNull CheckableImageView iconThree, @NonNull CheckableImageView iconFour,
      @NonNull CheckableImageView iconFive, @NonNull SegmentedProgressBar progressBar,
      @NonNull AppCompatTextView textLabel1, @NonNull AppCompatTextView textLabel2,
      @NonNull AppCompatTextView textLabel3, @NonNull AppCompatTextView textLabel4,
      @NonNull AppCompatTextView textLabel5, @NonNull AppCompatTextView textLabel6,
      @NonNull AppCompatTextView textLabel7, @NonNull AppCompatTextView textLabel8,
      @NonNull AppCompatTextView textLabel9, @NonNull AppCompatTextView textLabel10,
      @NonNull AppCompatTextView textLabel11, @NonNull AppCompatTextView textLabel12,
      @NonNull AppCompatTextView textLabel13, @NonNull AppCompatTextView textLabel14,
      @NonNull AppCompatTextView textLabel15, @NonNull AppCompatTextView textLabel16,
      @NonNull AppCompatTextView textLabel17, @NonNull AppCompatTextView textLabel18) {
    this.root = root;
    this.button = button;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.container = container;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.progressBar = progressBar;
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.textLabel3 = textLabel3;
    this.textLabel4 = textLabel4;
    this.textLabel5 = textLabel5;
    this.textLabel6 = textLabel6;
    this.textLabel7 = textLabel7;
    this.textLabel8 = textLabel8;
    this.textLabel9 = textLabel9;
    this.textLabel10 = textLabel10;
    this.textLabel11 = textLabel11;
    this.textLabel12 = textLabel12;
    this.textLabel13 = textLabel13;
    this.textLabel14 = textLabel14;
    this.textLabel15 = textLabel15;
    this.textLabel16 = textLabel16;
    this.textLabel17 = textLabel17;
    this.textLabel18 = textLabel18;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameSegmentedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that creates a tree with no parent and nothing attached. The root
    // therefore gets no layout params from a parent, and the caller attaches it later.
    return inflateWithGroup(inflater, null, false);
  }

  @NonNull
  public static FrameSegmentedBinding inflateWithGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, then attaches by hand below. attachToParent
    // true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.frame_segmented, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same path is used whether or not the root was attached, so binding does not depend on
    // attachment.
    return bind(root);
  }

  @NonNull
  public static FrameSegmentedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookup order is button, five layouts, five icons, the progress bar, then eighteen labels.
      // The first id that returns null decides the exception message.
      id = R.id.Z4;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // ConstraintLayout lookups for the five containers, one to five. Each is a separate required
      // child, and any one being absent aborts the whole bind.
      id = R.id.Fa;
      ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.hb;
      ConstraintLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.Db;
      ConstraintLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.Eb;
      ConstraintLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = R.id.resIdQc;
      ConstraintLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      // No lookup here, and id is not changed: container is simply the root cast to FrameLayout.
      // The cast throws ClassCastException before any icon lookup if the root is another type.
      FrameLayout container = (FrameLayout) rootView;

      // The icon lookups resume here with id reassigned, so a failure below still reports the
      // correct id.
      id = R.id.hu;
      CheckableImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.resIdNv;
      CheckableImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.sx;
      CheckableImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.tx;
      CheckableImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.ZA;
      CheckableImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      // A single SegmentedProgressBar is required. Binding fails if the layout lacks it even
      // though every other child is present.
      id = R.id.sZ;
      SegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // First of eighteen label lookups, each required.
      id = R.id.o60;
      AppCompatTextView textLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel1 == null) {
        break missingId;
      }

      id = R.id.p60;
      AppCompatTextView textLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel2 == null) {
        break missingId;
      }

      id = R.id.q60;
      AppCompatTextView textLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel3 == null) {
        break missingId;
      }

      id = R.id.ra0;
      AppCompatTextView textLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel4 == null) {
        break missingId;
      }

      id = R.id.sa0;
      AppCompatTextView textLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel5 == null) {
        break missingId;
      }

      id = R.id.ua0;
      AppCompatTextView textLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel6 == null) {
        break missingId;
      }

      // Labels seven through twelve continue the same pattern. Each step overwrites id before the
      // lookup, so id always names the view currently being searched for.
      id = R.id.qe0;
      AppCompatTextView textLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel7 == null) {
        break missingId;
      }

      id = R.id.re0;
      AppCompatTextView textLabel8 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel8 == null) {
        break missingId;
      }

      id = R.id.se0;
      AppCompatTextView textLabel9 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel9 == null) {
        break missingId;
      }

      id = R.id.te0;
      AppCompatTextView textLabel10 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel10 == null) {
        break missingId;
      }

      id = R.id.ue0;
      AppCompatTextView textLabel11 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel11 == null) {
        break missingId;
      }

      id = R.id.ve0;
      AppCompatTextView textLabel12 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel12 == null) {
        break missingId;
      }

      // Labels thirteen through fifteen. A null result here still reports its own id because id
      // was just reassigned.
      id = R.id.resIdLo0;
      AppCompatTextView textLabel13 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel13 == null) {
        break missingId;
      }

      id = R.id.resIdNo0;
      AppCompatTextView textLabel14 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel14 == null) {
        break missingId;
      }

      id = R.id.resIdOo0;
      AppCompatTextView textLabel15 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel15 == null) {
        break missingId;
      }

      id = R.id.ru0;
      AppCompatTextView textLabel16 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel16 == null) {
        break missingId;
      }

      id = R.id.su0;
      AppCompatTextView textLabel17 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel17 == null) {
        break missingId;
      }

      // Last lookup. If only this label is missing, every earlier step succeeds and the exception
      // names R.id.vu0's resource.
      id = R.id.vu0;
      AppCompatTextView textLabel18 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel18 == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups succeed. The root cast was already proven by the
      // container step above, so it cannot fail here.
      return new FrameSegmentedBinding((FrameLayout) rootView, button, layoutOne, layoutTwo,
          layoutThree, layoutFour, layoutFive, container, iconOne, iconTwo, iconThree, iconFour,
          iconFive, progressBar, textLabel1, textLabel2, textLabel3, textLabel4, textLabel5,
          textLabel6, textLabel7, textLabel8, textLabel9, textLabel10, textLabel11, textLabel12,
          textLabel13, textLabel14, textLabel15, textLabel16, textLabel17, textLabel18);
    }
    // Reached only by break, with id set to the failed lookup. For example, if iconThree is
    // absent, id is R.id.sx, and its resource name is appended to the message before the
    // NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
