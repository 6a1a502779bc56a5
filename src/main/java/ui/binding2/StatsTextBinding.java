/*
 * Binds the stats_text layout: four MaterialTextView fields and a plain divider View under a
 * ConstraintLayout root. inflate creates the layout and hands it to bind. bind checks the five
 * children in a fixed order and throws on the first one it cannot find. Unlike FilterBarBinding,
 * there is only the three-argument inflate here, so callers always supply a parent, possibly null,
 * and the attach flag.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class StatsTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView firstText;

  @NonNull
  public final MaterialTextView secondText;

  @NonNull
  public final MaterialTextView thirdText;

  @NonNull
  public final MaterialTextView fourthText;

  @NonNull
  public final View divider;

  private StatsTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView firstText, @NonNull MaterialTextView secondText,
      @NonNull MaterialTextView thirdText, @NonNull MaterialTextView fourthText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here. When attachToParent is true, the view is added to parent explicitly,
    // which fails if parent is null.
    View root = inflater.inflate(R.layout.stats_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsTextBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id is still known after a break.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the message names the
      // earliest. For example, with third_text and divider both absent, it names third_text.
      id = R.id.first_text;
      MaterialTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      MaterialTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      MaterialTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      MaterialTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is typed as a plain View, so a view of any type with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reaching this line means all five lookups were non-null, which the @NonNull fields rely
      // on.
      return new StatsTextBinding((ConstraintLayout) rootView, firstText, secondText, thirdText,
          fourthText, divider);
    }
    // The message carries the full resource name of the failing id, not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
