package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the progress score layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProgressScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View finishedStrokeColor;

  @NonNull
  public final View unfinishedStrokeColor;

  private ProgressScoreBinding(@NonNull LinearLayout rootView, @NonNull View finishedStrokeColor, @NonNull View unfinishedStrokeColor) {
    this.rootView = rootView;
    this.finishedStrokeColor = finishedStrokeColor;
    this.unfinishedStrokeColor = unfinishedStrokeColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_score_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressScoreBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.finishedStrokeColor;
      View finishedStrokeColor = ViewBindings.findChildViewById(rootView, id);
      if (finishedStrokeColor == null) {
        break missingId;
      }

      id = R.id.unfinishedStrokeColor;
      View unfinishedStrokeColor = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedStrokeColor == null) {
        break missingId;
      }

      return new ProgressScoreBinding((LinearLayout) rootView, finishedStrokeColor, unfinishedStrokeColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
