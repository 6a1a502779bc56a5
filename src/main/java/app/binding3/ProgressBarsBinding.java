/*
 * Exposes the seven ProgressBar children of a LinearLayout root as typed fields. Bind is the only
 * way to build it: it takes a tree the caller has already inflated and looks each bar up by id,
 * from the first to the seventh. It throws with the resource name of the first bar it cannot find,
 * so a returned binding has all seven bars.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ProgressBarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final ProgressBar progressBar5;

  @NonNull
  public final ProgressBar progressBar6;

  @NonNull
  public final ProgressBar progressBar7;

  /**
   * Private, so instances come only from bind once every bar has been found.
   */
  private ProgressBarsBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar1,
      @NonNull ProgressBar progressBar2, @NonNull ProgressBar progressBar3,
      @NonNull ProgressBar progressBar4, @NonNull ProgressBar progressBar5,
      @NonNull ProgressBar progressBar6, @NonNull ProgressBar progressBar7) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.progressBar4 = progressBar4;
    this.progressBar5 = progressBar5;
    this.progressBar6 = progressBar6;
    this.progressBar7 = progressBar7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarsBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.resIdProgressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.resIdProgressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.resIdProgressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.resIdProgressBar4;
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = R.id.resIdProgressBar5;
      ProgressBar progressBar5 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar5 == null) {
        break missingId;
      }

      id = R.id.resIdProgressBar6;
      ProgressBar progressBar6 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar6 == null) {
        break missingId;
      }

      id = R.id.resIdProgressBar7;
      ProgressBar progressBar7 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar7 == null) {
        break missingId;
      }

      // All seven lookups succeed before this cast runs, so a root that is not a LinearLayout
      // fails with ClassCastException only after every bar is found.
      return new ProgressBarsBinding((LinearLayout) rootView, progressBar1, progressBar2,
          progressBar3, progressBar4, progressBar5, progressBar6, progressBar7);
    }
    // Only entered through a break, and id keeps the value set just before the failed lookup; for
    // example, bars 1 to 4 present and bar 5 absent gives resIdProgressBar5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
