package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/**
 * Holds the views of the one connect card layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class OneConnectCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final OneConnectDashboardCardBinding oneConnectDashboardCard;

  @NonNull
  public final View viewPhotoTagDivider;

  @NonNull
  public final ImageView ivPhotoTag;

  @NonNull
  public final LinearLayout llPhotoTagButton;

  @NonNull
  public final TextView tvPhotoTagButton;

  @NonNull
  public final MaterialCardView viewOneConnectCard;

  @NonNull
  public final OneConnectReminderCardBinding oneConnectReminderCard;

  @NonNull
  public final View viewReminderDivider;

  private OneConnectCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull OneConnectDashboardCardBinding oneConnectDashboardCard, @NonNull View viewPhotoTagDivider, @NonNull ImageView ivPhotoTag, @NonNull LinearLayout llPhotoTagButton, @NonNull TextView tvPhotoTagButton, @NonNull MaterialCardView viewOneConnectCard, @NonNull OneConnectReminderCardBinding oneConnectReminderCard, @NonNull View viewReminderDivider) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.oneConnectDashboardCard = oneConnectDashboardCard;
    this.viewPhotoTagDivider = viewPhotoTagDivider;
    this.ivPhotoTag = ivPhotoTag;
    this.llPhotoTagButton = llPhotoTagButton;
    this.tvPhotoTagButton = tvPhotoTagButton;
    this.viewOneConnectCard = viewOneConnectCard;
    this.oneConnectReminderCard = oneConnectReminderCard;
    this.viewReminderDivider = viewReminderDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneConnectCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneConnectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_connect_card_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneConnectCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.oneConnectDashboardCard;
      View oneConnectDashboardCard = ViewBindings.findChildViewById(rootView, id);
      if (oneConnectDashboardCard == null) {
        break missingId;
      }
      OneConnectDashboardCardBinding binding_oneConnectDashboardCard = OneConnectDashboardCardBinding.bind(oneConnectDashboardCard);

      id = R.id.viewPhotoTagDivider;
      View viewPhotoTagDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoTagDivider == null) {
        break missingId;
      }

      id = R.id.ivPhotoTag;
      ImageView ivPhotoTag = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoTag == null) {
        break missingId;
      }

      id = R.id.llPhotoTagButton;
      LinearLayout llPhotoTagButton = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoTagButton == null) {
        break missingId;
      }

      id = R.id.tvPhotoTagButton;
      TextView tvPhotoTagButton = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTagButton == null) {
        break missingId;
      }

      id = R.id.viewOneConnectCard;
      MaterialCardView viewOneConnectCard = ViewBindings.findChildViewById(rootView, id);
      if (viewOneConnectCard == null) {
        break missingId;
      }

      id = R.id.oneConnectReminderCard;
      View oneConnectReminderCard = ViewBindings.findChildViewById(rootView, id);
      if (oneConnectReminderCard == null) {
        break missingId;
      }
      OneConnectReminderCardBinding binding_oneConnectReminderCard = OneConnectReminderCardBinding.bind(oneConnectReminderCard);

      id = R.id.viewReminderDivider;
      View viewReminderDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewReminderDivider == null) {
        break missingId;
      }

      return new OneConnectCardBinding((LinearLayout) rootView, tvHeader, binding_oneConnectDashboardCard, viewPhotoTagDivider, ivPhotoTag, llPhotoTagButton, tvPhotoTagButton, viewOneConnectCard, binding_oneConnectReminderCard, viewReminderDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
