package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obvivio.basic.R;
import com.obvivio.basic.layout_ids2;

/**
 * Holds the progress ring, four guidelines and two labels of the donut_progress layout. The
 * container field is the root view itself.
 */
public final class DonutProgressBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DonutProgress progressRing;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ConstraintLayout container;

  private DonutProgressBinding2(@NonNull ConstraintLayout rootView,
      @NonNull DonutProgress progressRing, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TextView percentText,
      @NonNull TextView captionText, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.progressRing = progressRing;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.percentText = percentText;
    this.captionText = captionText;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonutProgressBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that bind receives this layout's root. Passing
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.donut_progress2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonutProgressBinding2 bind(@NonNull View rootView) {
    // After a break this holds the ID of the lookup that failed, which the error message then
    // reports by name.
    int id;
    // Any lookup that fails skips construction, so a returned binding always has every field set
    // to a non-null view.
    missingId: {
      id = R.id.donut_progress_ring;
      DonutProgress progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.donut_guideline_top;
      // Guidelines are views in the hierarchy and are looked up like any other view. Removing one
      // from the layout therefore makes bind throw.
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.donut_guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.donut_guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.donut_guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.donut_percent;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.donut_caption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The container is the root cast again and needs no lookup, so getRoot() and container
      // always return the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new DonutProgressBinding2((ConstraintLayout) rootView, progressRing, guidelineTop,
          guidelineBottom, guidelineLeft, guidelineRight, percentText, captionText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is named. If the progress ring is absent, none of
    // the later IDs are checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
