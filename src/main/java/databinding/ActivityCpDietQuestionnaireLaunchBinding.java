package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the activity cp diet questionnaire launch layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivityCpDietQuestionnaireLaunchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ClDietBottomSheetBinding clDietBottomSheet;

  @NonNull
  public final Button btnDoItLater;

  @NonNull
  public final Button btnAnswerNow;

  private ActivityCpDietQuestionnaireLaunchBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ClDietBottomSheetBinding clDietBottomSheet, @NonNull Button btnDoItLater, @NonNull Button btnAnswerNow) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.clDietBottomSheet = clDietBottomSheet;
    this.btnDoItLater = btnDoItLater;
    this.btnAnswerNow = btnAnswerNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCpDietQuestionnaireLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpDietQuestionnaireLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cp_diet_questionnaire_launch_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCpDietQuestionnaireLaunchBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.clDietBottomSheet;
      View clDietBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (clDietBottomSheet == null) {
        break missingId;
      }
      ClDietBottomSheetBinding binding_clDietBottomSheet = ClDietBottomSheetBinding.bind(clDietBottomSheet);

      id = R.id.btnDoItLater;
      Button btnDoItLater = ViewBindings.findChildViewById(rootView, id);
      if (btnDoItLater == null) {
        break missingId;
      }

      id = R.id.btnAnswerNow;
      Button btnAnswerNow = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswerNow == null) {
        break missingId;
      }

      return new ActivityCpDietQuestionnaireLaunchBinding((LinearLayout) rootView, tvTitle, binding_clDietBottomSheet, btnDoItLater, btnAnswerNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
