/*
 * Binds a row of three text views and a divider under a LinearLayout root passed in by the caller.
 * bind looks up each child in turn, returning a binding once all four are found and otherwise
 * throwing for the first absent id.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TextRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView firstText;

  public final AppCompatTextView secondText;

  public final AppCompatTextView thirdText;

  /**
   * Declared as a plain View, so the lookup accepts whatever view type carries the divider id.
   */
  public final View divider;

  private TextRowBinding(LinearLayout rootView, AppCompatTextView firstText,
      AppCompatTextView secondText, AppCompatTextView thirdText, View divider) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.text_row_first;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.text_row_second;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.text_row_third;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.text_row_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so when a child is missing and the root is also of
      // another type, the missing-view exception is the one that surfaces.
      return new TextRowBinding((LinearLayout) rootView, firstText, secondText, thirdText, divider);
    }
    // The message joins a fixed prefix with the resource name, so it ends in text_row_divider when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
