/*
 * Gives typed access to the lottie_card layout, whose ConstraintLayout root holds an animation
 * view, a button, a card, a linear layout and four text views. inflate creates the layout
 * detached, attaches it only when asked, and then binds the result. bind finds all eight children
 * by id in the order the fields are declared, using the labeled block to jump to one error path on
 * the first miss. Only a complete set of eight reaches the constructor, so every public field of a
 * returned instance refers to a view under the root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class LottieCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Lottie library's LottieAnimationView, so the layout element with this id must be
   * that class or a subclass.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatButton btnPrimary;

  /**
   * The card and the linear layout are both looked up from the root, so either may sit at any
   * depth under it, not only as a direct child.
   */
  @NonNull
  public final CardView cvNotice;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvDescGainedMoreZones;

  @NonNull
  public final AppCompatTextView tvDescLesserZone;

  @NonNull
  public final AppCompatTextView tvLeftTitle;

  private LottieCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull AppCompatButton btnPrimary,
      @NonNull CardView cvNotice, @NonNull LinearLayout llNotice, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvDescGainedMoreZones, @NonNull AppCompatTextView tvDescLesserZone,
      @NonNull AppCompatTextView tvLeftTitle) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnPrimary = btnPrimary;
    this.cvNotice = cvNotice;
    this.llNotice = llNotice;
    this.tvDesc = tvDesc;
    this.tvDescGainedMoreZones = tvDescGainedMoreZones;
    this.tvDescLesserZone = tvDescLesserZone;
    this.tvLeftTitle = tvLeftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks decides which id is reported. For example, a layout missing both
      // cvNotice and tvLeftTitle fails on cvNotice, the third lookup.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      AppCompatButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.cvNotice;
      CardView cvNotice = ViewBindings.findChildViewById(rootView, id);
      if (cvNotice == null) {
        break missingId;
      }

      id = R.id.llNotice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Each lookup is typed by the local variable; an element with the right id but an unrelated
      // class fails with a ClassCastException, not with the missing-id message.
      id = R.id.tvDescGainedMoreZones;
      AppCompatTextView tvDescGainedMoreZones = ViewBindings.findChildViewById(rootView, id);
      if (tvDescGainedMoreZones == null) {
        break missingId;
      }

      id = R.id.tvDescLesserZone;
      AppCompatTextView tvDescLesserZone = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLesserZone == null) {
        break missingId;
      }

      id = R.id.tvLeftTitle;
      AppCompatTextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups, so a root of the wrong type is
      // detected last.
      return new LottieCardBinding((ConstraintLayout) rootView, animationView, btnPrimary, cvNotice,
          llNotice, tvDesc, tvDescGainedMoreZones, tvDescLesserZone, tvLeftTitle);
    }
    // Reached only through break, when id holds the first id that was not found; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LottieCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the parent supplies layout params without receiving the view; addView
    // then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lottie_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LottieCardBinding.bind(root);
  }
}
