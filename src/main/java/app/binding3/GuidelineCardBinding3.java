/*
 * Collects the guidelines, card, radio button and text views of the guideline_card layout into
 * typed fields on a FrameLayout root. inflate creates the layout and passes its root to bind. bind
 * first casts that root to FrameLayout, then finds twelve children by id in a fixed order and
 * gives them, with the cast root, to the private constructor. Any absent id aborts bind with an
 * exception naming it, so every field of a returned binding is non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class GuidelineCardBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final MaterialCardView card;

  /**
   * frame is the root view itself, obtained by a cast in bind, so frame and getRoot return the
   * same object.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * The private constructor only stores references and is reached only through bind, where all
   * checks happen.
   */
  private GuidelineCardBinding3(@NonNull final FrameLayout rootView, @NonNull final Guideline guideline,
      @NonNull final Guideline guideline2, @NonNull final Guideline guideline3,
      @NonNull final Guideline guideline4,
      @NonNull final MaterialCardView card, @NonNull final FrameLayout frame,
      @NonNull final RadioButton radioButton, @NonNull final TextView textView10,
      @NonNull final TextView textView4, @NonNull final TextView textView5,
      @NonNull final TextView textView6, @NonNull final TextView textView7,
      @NonNull final TextView textView8) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.card = card;
    this.frame = frame;
    this.radioButton = radioButton;
    this.textView10 = textView10;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineCardBinding3 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The false flag makes inflate return the new view, with layout params from parent if one is
    // given, and leaves attaching to the lines below; with attachToParent true, parent must not be
    // null.
    final View root = inflater.inflate(R.layout.guideline_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineCardBinding3 bind(@NonNull final View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // Unlike the other steps, this cast runs first, so a root that is not a FrameLayout throws
      // ClassCastException before any id is checked.
      final FrameLayout frame = (FrameLayout) rootView;

      // The four guidelines are checked before the card, radio button and text views; the message
      // names only the first absent id in this order.
      id = R.id.guideline_card_guideline;
      final Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_card_guideline2;
      final Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline_card_guideline3;
      final Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline_card_guideline4;
      final Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline_card_card;
      final MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.guideline_card_radio;
      final RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // textView10 is looked up before textView4 through textView8, so if both text10 and text4
      // are absent the message names text10.
      id = R.id.guideline_card_text10;
      final TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.guideline_card_text4;
      final TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.guideline_card_text5;
      final TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.guideline_card_text6;
      final TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.guideline_card_text7;
      final TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.guideline_card_text8;
      final TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // frame and the cast rootView passed here are the same object, filling both the root field
      // and frame.
      return new GuidelineCardBinding3((FrameLayout) rootView, guideline, guideline2, guideline3,
          guideline4, card, frame, radioButton,
          textView10, textView4, textView5, textView6, textView7, textView8);
    }
    // getResourceName yields the package-qualified name of the id that failed, which the exception
    // message appends.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
