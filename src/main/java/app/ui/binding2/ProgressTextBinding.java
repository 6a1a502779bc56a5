/*
 * Binds a LinearLayout to a progress bar and three text views: title, subtitle and value. bind
 * searches for each by id, throws on the first that is absent, and casts the root only once all
 * four are found.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  private ProgressTextBinding(@NonNull LinearLayout root, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView titleText, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView valueText) {
    this.root = root;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressTextBinding bind(@NonNull View rootView) {
    // id advances with each lookup, so the exception after the block names the child that was
    // null. For example, it names textSubtitle if only the progress bar and title exist.
    int id = R.id.progressBar;
    missingId: {
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // textTitle, textSubtitle and textValue are the same ids TextLinearBinding looks up, with
      // the same view types.
      id = R.id.textTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.textValue;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after every child
      // has been found.
      return new ProgressTextBinding((LinearLayout) rootView, progressBar, titleText, subtitleText,
          valueText);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
