/*
 * Collects the nine child views of a multi-color progress layout (a segmented linear progress bar,
 * six Material text views, one AppCompat label and a divider) under a ConstraintLayout root. bind
 * resolves them by id in nesting order; each lookup runs only after the previous one succeeded, so
 * the method returns a complete binding or throws naming the first id that could not be found.
 * Once built, the fields never change, and getRoot gives back the same root that was passed to
 * bind.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;
import com.obvivio.common_ui.views.MultiColorLinearProgressBar;

public final class MultiColorProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final MultiColorLinearProgressBar progressBar;
  @NonNull
  public final MaterialTextView firstText;
  @NonNull
  public final MaterialTextView secondText;
  @NonNull
  public final MaterialTextView thirdText;
  @NonNull
  public final MaterialTextView fourthText;
  /**
   * labelText is declared as AppCompatTextView, unlike the other six text fields, so the view with
   * multiLabelTextId only has to be an AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView labelText;
  @NonNull
  public final MaterialTextView fifthText;
  @NonNull
  public final MaterialTextView sixthText;
  @NonNull
  public final View dividerView;

  private MultiColorProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultiColorLinearProgressBar progressBar, @NonNull MaterialTextView firstText,
      @NonNull MaterialTextView secondText, @NonNull MaterialTextView thirdText,
      @NonNull MaterialTextView fourthText, @NonNull AppCompatTextView labelText,
      @NonNull MaterialTextView fifthText, @NonNull MaterialTextView sixthText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.labelText = labelText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.dividerView = dividerView;
  }

  @NonNull
  public static MultiColorProgressBinding bind(@NonNull View rootView) {
    // Order of lookups decides which missing id is reported: if both multiThirdTextId and
    // multiDividerId are absent, the chain stops at the third text and the message names
    // multiThirdTextId.
    int id = R.id.progressBarId;
    MultiColorLinearProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar != null) {
      id = R.id.multiFirstTextId;
      MaterialTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText != null) {
        id = R.id.multiSecondTextId;
        MaterialTextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText != null) {
          id = R.id.multiThirdTextId;
          MaterialTextView thirdText = ViewBindings.findChildViewById(rootView, id);
          if (thirdText != null) {
            id = R.id.multiFourthTextId;
            MaterialTextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText != null) {
              id = R.id.multiLabelTextId;
              AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
              if (labelText != null) {
                id = R.id.multiFifthTextId;
                MaterialTextView fifthText = ViewBindings.findChildViewById(rootView, id);
                if (fifthText != null) {
                  id = R.id.multiSixthTextId;
                  MaterialTextView sixthText = ViewBindings.findChildViewById(rootView, id);
                  if (sixthText != null) {
                    id = R.id.multiDividerId;
                    View dividerView = ViewBindings.findChildViewById(rootView, id);
                    if (dividerView != null) {
                      // Reached only when all nine lookups returned non-null; the root must be a
                      // ConstraintLayout or the cast throws.
                      return new MultiColorProgressBinding((ConstraintLayout) rootView, progressBar, firstText,
                          secondText, thirdText, fourthText, labelText, fifthText, sixthText, dividerView);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Falling out of any nested if lands here with id holding the failed lookup; getResourceName
    // resolves it to a readable name for the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
