/*
 * Holds typed references to the views of donut_progress_layout under a ConstraintLayout root.
 * These are three ImageViews, a DonutProgress indicator, two Guidelines, two TextViews, a
 * FrameLayout, an inner ConstraintLayout and a nested LottieOverlayBinding for an included
 * sub-layout. inflate builds the layout and hands it to bind, and bind can also be called on a
 * view inflated elsewhere. bind finds each required view in a fixed order and binds the included
 * view through LottieOverlayBinding.bind as soon as it is found. It reports the first missing id
 * through a NullPointerException. The root is stored twice, as the private rootView and as the
 * public contentLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obvivio.basic.R;

public final class DonutProgressLayoutBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final DonutProgress progress;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView imageThree;

  /**
   * Built from the included view by LottieOverlayBinding.bind, so the included layout's own views
   * are reached through this object rather than through fields of this class.
   */
  @NonNull
  public final LottieOverlayBinding inclusion;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Same object as the root. bind assigns it by casting rootView, not by an id lookup, so it can
   * never take the missing-view path.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout innerLayout;

  private DonutProgressLayoutBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull DonutProgress progress,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull ImageView imageThree, @NonNull LottieOverlayBinding inclusion,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout innerLayout) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.progress = progress;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.imageThree = imageThree;
    this.inclusion = inclusion;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.frameContainer = frameContainer;
    this.contentLayout = contentLayout;
    this.innerLayout = innerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonutProgressLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root rather than the parent. When the caller
    // asks to attach, addView does it afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.donut_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. A missing donut_image_two, for instance, leaves the block before
   * the progress view or the inclusion is searched, and the exception names donut_image_two.
   */
  @NonNull
  public static DonutProgressLayoutBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.donut_image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.donut_image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.donut_progress;
      DonutProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.donut_guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.donut_guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.donut_image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.donut_inclusion;
      // Found as a plain View because only its id is known at this level; its typed children are
      // resolved by the nested bind on the next line.
      View inclusion = ViewBindings.findChildViewById(rootView, id);
      if (inclusion == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything LottieOverlayBinding.bind throws surfaces
      // before the title, subtitle, frame and inner layout are checked.
      LottieOverlayBinding binding_inclusion = LottieOverlayBinding.bind(inclusion);

      id = R.id.donut_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.donut_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.donut_frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // Needs no null check because the root is already in hand. A root of another class throws
      // ClassCastException here rather than the NullPointerException below.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.donut_inner_layout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the root and contentLayout refer to the same
      // ConstraintLayout.
      return new DonutProgressLayoutBinding2((ConstraintLayout) rootView, imageOne, imageTwo,
          progress, guidelineStart, guidelineEnd, imageThree, binding_inclusion, titleText,
          subtitleText, frameContainer, contentLayout, innerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
