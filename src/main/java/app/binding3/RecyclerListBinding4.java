package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binding for layout quiz_question_item: one questionnaire question (its text, description, the
 * list of its options and the separator below it).
 */
public final class RecyclerListBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvQuizQuestion;

  @NonNull
  public final AppCompatTextView tvQuizDescription;

  @NonNull
  public final RecyclerView rvQuizOptions;

  @NonNull
  public final View vSeparator;

  private RecyclerListBinding4(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvQuizQuestion, @NonNull AppCompatTextView tvQuizDescription,
      @NonNull RecyclerView rvQuizOptions, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.tvQuizQuestion = tvQuizQuestion;
    this.tvQuizDescription = tvQuizDescription;
    this.rvQuizOptions = rvQuizOptions;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvQuizQuestion;
      AppCompatTextView tvQuizQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuizDescription;
      AppCompatTextView tvQuizDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizDescription == null) {
        break missingId;
      }

      id = R.id.rvQuizOptions;
      RecyclerView rvQuizOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvQuizOptions == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      return new RecyclerListBinding4((LinearLayout) rootView, tvQuizQuestion, tvQuizDescription,
          rvQuizOptions, vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
