package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

/**
 * Holds the views of the team invitation card (invitation_card_layout_id), rooted at a
 * MaterialCardView: the card itself (cvContainer, the same view as the root), the team's initial
 * (tvTeamIcon) and its name (tvTeamCard).
 */
public final class MaterialCardRelativeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvContainer;

  @NonNull
  public final TextView tvTeamCard;

  @NonNull
  public final TextView tvTeamIcon;

  private MaterialCardRelativeBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvContainer, @NonNull TextView tvTeamCard,
      @NonNull TextView tvTeamIcon) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.tvTeamCard = tvTeamCard;
    this.tvTeamIcon = tvTeamIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialCardRelativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialCardRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invitation_card_layout_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialCardRelativeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_team_card;
      TextView tvTeamCard = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamCard == null) {
        break missingId;
      }

      id = R.id.tv_team_icon;
      TextView tvTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamIcon == null) {
        break missingId;
      }

      MaterialCardView cvContainer = (MaterialCardView) rootView;
      return new MaterialCardRelativeBinding(cvContainer, cvContainer, tvTeamCard, tvTeamIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
