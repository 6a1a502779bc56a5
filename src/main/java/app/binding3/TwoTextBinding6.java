/*
 * Binds a LinearLayout holding two text views. bind looks up the first and then the second by ID
 * and builds the binding only if both exist. Otherwise it throws a NullPointerException whose
 * message carries the resource name of the first missing view.
 */
package app.binding3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding6 implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView firstText;

  @androidx.annotation.NonNull
  public final android.widget.TextView secondText;

  private TwoTextBinding6(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView firstText,
      @androidx.annotation.NonNull android.widget.TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static TwoTextBinding6 bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.twoTextFirstText;
      android.widget.TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.twoTextSecondText;
      android.widget.TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root that is not a LinearLayout throws a
      // ClassCastException instead of the missing-view error.
      return new TwoTextBinding6((android.widget.LinearLayout) rootView, firstText, secondText);
    }
    // getResourceName yields the full package:type/name string, so the message names the missing
    // text view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
