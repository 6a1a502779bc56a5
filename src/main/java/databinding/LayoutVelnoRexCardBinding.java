package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Holds the views of the inbound call bottom card (VelnoRexBanner fills it), found once at bind time so callers
 * skip repeated lookups; every field is non-null after construction.
 */
public final class LayoutVelnoRexCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PulsatorLayout cardPulsator;

  @NonNull
  public final ImageView ivCoach;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCallNow;

  private LayoutVelnoRexCardBinding(@NonNull FrameLayout rootView, @NonNull PulsatorLayout cardPulsator, @NonNull ImageView ivCoach, @NonNull TextView tvTitle, @NonNull TextView tvCallNow) {
    this.rootView = rootView;
    this.cardPulsator = cardPulsator;
    this.ivCoach = ivCoach;
    this.tvTitle = tvTitle;
    this.tvCallNow = tvCallNow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVelnoRexCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVelnoRexCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_velno_rex_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVelnoRexCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.card_pulsator;
      PulsatorLayout cardPulsator = ViewBindings.findChildViewById(rootView, id);
      if (cardPulsator == null) {
        break missingId;
      }

      id = R.id.iv_coach;
      ImageView ivCoach = ViewBindings.findChildViewById(rootView, id);
      if (ivCoach == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_call_now;
      TextView tvCallNow = ViewBindings.findChildViewById(rootView, id);
      if (tvCallNow == null) {
        break missingId;
      }

      return new LayoutVelnoRexCardBinding((FrameLayout) rootView, cardPulsator, ivCoach, tvTitle, tvCallNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
