/*
 * Wraps a ScrollView-rooted form layout holding two buttons, two included caption sub-layouts, two
 * ConstraintLayout panels, a FrameLayout and six AppCompat text views. inflate passes the inflated
 * root to bind. bind looks up each child by id in pairs and turns the two included children into
 * ImageTextBinding22 objects as it goes. Only after all fourteen lookups succeed does it build the
 * holder. The first null lookup stops binding with a NullPointerException naming that id; the cast
 * of the root to ScrollView happens only at construction.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollableFormBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  /**
   * Holds the ImageTextBinding22 built from the child under R.id.Ma, not the child view.
   */
  @NonNull
  public final ImageTextBinding22 captionOne;

  /**
   * Holds the ImageTextBinding22 built from the child under R.id.Na.
   */
  @NonNull
  public final ImageTextBinding22 captionTwo;

  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final ConstraintLayout rightPanel;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatTextView headingOne;

  @NonNull
  public final AppCompatTextView headingTwo;

  @NonNull
  public final AppCompatTextView valueOne;

  @NonNull
  public final AppCompatTextView valueTwo;

  @NonNull
  public final AppCompatTextView noteOne;

  @NonNull
  public final AppCompatTextView noteTwo;

  private ScrollableFormBinding2(@NonNull ScrollView rootView, @NonNull AppCompatButton firstButton,
      @NonNull AppCompatButton secondButton, @NonNull ImageTextBinding22 captionOne,
      @NonNull ImageTextBinding22 captionTwo, @NonNull ConstraintLayout leftPanel,
      @NonNull ConstraintLayout rightPanel, @NonNull FrameLayout frameContainer,
      @NonNull AppCompatTextView headingOne, @NonNull AppCompatTextView headingTwo,
      @NonNull AppCompatTextView valueOne, @NonNull AppCompatTextView valueTwo,
      @NonNull AppCompatTextView noteOne, @NonNull AppCompatTextView noteTwo) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.frameContainer = frameContainer;
    this.headingOne = headingOne;
    this.headingTwo = headingTwo;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.noteOne = noteOne;
    this.noteTwo = noteTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.w5, parent, false);
    // Attaching is a separate addView call, so parent must be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableFormBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The buttons are checked first, so a layout missing both of them reports R.id.t4.
      id = R.id.t4;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.u4;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.Ma;
      // The included caption is looked up as a plain View because only the binding built from it
      // is kept.
      View captionOne = ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }
      // The nested binding is created right away, before the remaining lookups run, so it is built
      // even when a later child is missing.
      ImageTextBinding22 binding_captionOne = ImageTextBinding22.bind(captionOne);

      id = R.id.Na;
      View captionTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }
      // The second caption uses the same ImageTextBinding22 as the first, so both included
      // children share one layout shape.
      ImageTextBinding22 binding_captionTwo = ImageTextBinding22.bind(captionTwo);

      id = R.id.lb;
      ConstraintLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.nb;
      ConstraintLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.Qj;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.q70;
      AppCompatTextView headingOne = ViewBindings.findChildViewById(rootView, id);
      if (headingOne == null) {
        break missingId;
      }

      id = R.id.r70;
      AppCompatTextView headingTwo = ViewBindings.findChildViewById(rootView, id);
      if (headingTwo == null) {
        break missingId;
      }

      id = R.id.gi0;
      AppCompatTextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.hi0;
      AppCompatTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.ii0;
      AppCompatTextView noteOne = ViewBindings.findChildViewById(rootView, id);
      if (noteOne == null) {
        break missingId;
      }

      id = R.id.ji0;
      AppCompatTextView noteTwo = ViewBindings.findChildViewById(rootView, id);
      if (noteTwo == null) {
        break missingId;
      }

      // The ScrollView cast runs after every lookup has passed, so a root of another type fails
      // only here.
      return new ScrollableFormBinding2((ScrollView) rootView, firstButton, secondButton,
          binding_captionOne, binding_captionTwo, leftPanel, rightPanel, frameContainer,
          headingOne, headingTwo, valueOne, valueTwo, noteOne, noteTwo);
    }
    // For example, if the first button exists but the second does not, id is R.id.u4 and the
    // message names it; no nested binding has been built at that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
