package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.textview.MaterialTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the activity_consultation_success_binding layout, found once at bind time; every field is non-null after
 * construction.
 */
public final class ActivityConsultationSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExpertProfile;

  @NonNull
  public final TextView tvExpertName;

  @NonNull
  public final MaterialTextView tvSlotDetails;

  @NonNull
  public final TextView btnCta;

  private ActivityConsultationSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivExpertProfile, @NonNull TextView tvExpertName, @NonNull MaterialTextView tvSlotDetails, @NonNull TextView btnCta) {
    this.rootView = rootView;
    this.ivExpertProfile = ivExpertProfile;
    this.tvExpertName = tvExpertName;
    this.tvSlotDetails = tvSlotDetails;
    this.btnCta = btnCta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_consultation_success_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationSuccessBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.iv_expert_profile;
      ImageView ivExpertProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivExpertProfile == null) {
        break missingId;
      }

      id = R.id.tv_expert_name;
      TextView tvExpertName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpertName == null) {
        break missingId;
      }

      id = R.id.tv_slot_details;
      MaterialTextView tvSlotDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotDetails == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      TextView btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      return new ActivityConsultationSuccessBinding((ConstraintLayout) rootView, ivExpertProfile, tvExpertName, tvSlotDetails, btnCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
