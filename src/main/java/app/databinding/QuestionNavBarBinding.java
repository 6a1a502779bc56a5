package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Holds the views of the question flow's bottom bar: the back and skip/next buttons and the view
 * shown in their place when the bar is empty.
 */
public final class QuestionNavBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final View emptyStateView;

  @NonNull
  public final Button btnSkipNext;

  private QuestionNavBarBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull View emptyStateView, @NonNull Button btnSkipNext) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emptyStateView = emptyStateView;
    this.btnSkipNext = btnSkipNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.question_nav_bar_app_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionNavBarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.btnSkipNext;
      Button btnSkipNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipNext == null) {
        break missingId;
      }

      return new QuestionNavBarBinding((LinearLayout) rootView, btnBack, emptyStateView, btnSkipNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
