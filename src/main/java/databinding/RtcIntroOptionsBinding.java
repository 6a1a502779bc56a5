package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the rtc intro options layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RtcIntroOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final ConstraintLayout clConsentCard;

  @NonNull
  public final TextView tvConsentInfo;

  @NonNull
  public final ImageView ivConsentInfo;

  private RtcIntroOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull RecyclerView rvOptions, @NonNull ConstraintLayout clConsentCard, @NonNull TextView tvConsentInfo, @NonNull ImageView ivConsentInfo) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rvOptions = rvOptions;
    this.clConsentCard = clConsentCard;
    this.tvConsentInfo = tvConsentInfo;
    this.ivConsentInfo = ivConsentInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtcIntroOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtcIntroOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rtc_intro_options_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtcIntroOptionsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.clConsentCard;
      ConstraintLayout clConsentCard = ViewBindings.findChildViewById(rootView, id);
      if (clConsentCard == null) {
        break missingId;
      }

      id = R.id.tvConsentInfo;
      TextView tvConsentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvConsentInfo == null) {
        break missingId;
      }

      id = R.id.ivConsentInfo;
      ImageView ivConsentInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivConsentInfo == null) {
        break missingId;
      }

      return new RtcIntroOptionsBinding((LinearLayout) rootView, tvTitle, rvOptions, clConsentCard, tvConsentInfo, ivConsentInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
