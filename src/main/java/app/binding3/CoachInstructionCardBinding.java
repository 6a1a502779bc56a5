package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding of the coach_instruction_card layout: the views its screen reads, looked up by id in bind().
 */
public final class CoachInstructionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCoachText;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final ImageView ivCoachImage;

  @NonNull
  public final ImageView imgRightArrow;

  private CoachInstructionCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCoachText, @NonNull TextView tvLabel, @NonNull ImageView ivCoachImage, @NonNull ImageView imgRightArrow) {
    this.rootView = rootView;
    this.tvCoachText = tvCoachText;
    this.tvLabel = tvLabel;
    this.ivCoachImage = ivCoachImage;
    this.imgRightArrow = imgRightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachInstructionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachInstructionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coach_instruction_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachInstructionCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coach_instruction_card_tv_coach_text;
      TextView tvCoachText = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachText == null) {
        break missingId;
      }

      id = R.id.coach_instruction_card_tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.coach_instruction_card_iv_coach_image;
      ImageView ivCoachImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCoachImage == null) {
        break missingId;
      }

      id = R.id.coach_instruction_card_img_right_arrow;
      ImageView imgRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRightArrow == null) {
        break missingId;
      }

      return new CoachInstructionCardBinding((ConstraintLayout) rootView, tvCoachText, tvLabel, ivCoachImage, imgRightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
