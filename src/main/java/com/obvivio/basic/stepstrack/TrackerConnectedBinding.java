package com.obvivio.basic.stepstrack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

/**
 * Binds tracker_connected_panel, the connected-tracker panel of the steps screen: the summary chart
 * container and the tracker card, walk reminder, steps feedback and steps tip sections, each bound
 * by its own nested binding.
 */
public final class TrackerConnectedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout flSummaryChart;

  @NonNull
  public final TrackerCardBinding layoutTrackerCard;

  @NonNull
  public final WalkReminderBinding layoutWalkReminder;

  @NonNull
  public final StepsFeedbackBinding layoutStepsFeedback;

  @NonNull
  public final StepsTipBinding layoutStepsTip;

  private TrackerConnectedBinding(@NonNull ScrollView rootView, @NonNull FrameLayout flSummaryChart, @NonNull TrackerCardBinding layoutTrackerCard, @NonNull WalkReminderBinding layoutWalkReminder, @NonNull StepsFeedbackBinding layoutStepsFeedback, @NonNull StepsTipBinding layoutStepsTip) {
    this.rootView = rootView;
    this.flSummaryChart = flSummaryChart;
    this.layoutTrackerCard = layoutTrackerCard;
    this.layoutWalkReminder = layoutWalkReminder;
    this.layoutStepsFeedback = layoutStepsFeedback;
    this.layoutStepsTip = layoutStepsTip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackerConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tracker_connected_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackerConnectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flSummaryChart;
      FrameLayout flSummaryChart = ViewBindings.findChildViewById(rootView, id);
      if (flSummaryChart == null) {
        break missingId;
      }
      id = R.id.layoutTrackerCard;
      View layoutTrackerCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrackerCard == null) {
        break missingId;
      }
      TrackerCardBinding layoutTrackerCardBinding = TrackerCardBinding.bind(layoutTrackerCard);
      id = R.id.layoutWalkReminder;
      View layoutWalkReminder = ViewBindings.findChildViewById(rootView, id);
      if (layoutWalkReminder == null) {
        break missingId;
      }
      WalkReminderBinding layoutWalkReminderBinding = WalkReminderBinding.bind(layoutWalkReminder);
      id = R.id.layoutStepsFeedback;
      View layoutStepsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepsFeedback == null) {
        break missingId;
      }
      StepsFeedbackBinding layoutStepsFeedbackBinding = StepsFeedbackBinding.bind(layoutStepsFeedback);
      id = R.id.layoutStepsTip;
      View layoutStepsTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutStepsTip == null) {
        break missingId;
      }
      StepsTipBinding layoutStepsTipBinding = StepsTipBinding.bind(layoutStepsTip);
      return new TrackerConnectedBinding((ScrollView) rootView, flSummaryChart, layoutTrackerCardBinding, layoutWalkReminderBinding, layoutStepsFeedbackBinding, layoutStepsTipBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Binds the layoutTrackerCard section of tracker_connected_panel. */
  public static final class TrackerCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivTrackerIcon;

    @NonNull
    public final TextView tvTrackerName;

    @NonNull
    public final TextView tvAccountName;

    @NonNull
    public final LinearLayout llConnectedAccount;

    @NonNull
    public final TextView tvConnectedAccount;

    @NonNull
    public final LinearLayout llSyncSuccess;

    @NonNull
    public final ImageView ivSyncIcon;

    @NonNull
    public final TextView tvLastSynced;

    @NonNull
    public final ImageView ivResyncButton;

    @NonNull
    public final LinearLayout llSyncError;

    @NonNull
    public final ImageView ivSyncErrorIcon;

    @NonNull
    public final TextView tvSyncErrorTitle;

    @NonNull
    public final TextView tvErrorLastSynced;

    @NonNull
    public final TextView tvSyncErrorDescription;

    @NonNull
    public final TextView tvSyncErrorAction;

    @NonNull
    public final MaterialButton btnSyncNowError;

    @NonNull
    public final MaterialButton btnSyncHelp;

    @NonNull
    public final MaterialButton btnContactSupport;

    @NonNull
    public final ConstraintLayout clHealthConnectSwitch;

    private TrackerCardBinding(@NonNull CardView rootView, @NonNull ImageView ivTrackerIcon, @NonNull TextView tvTrackerName, @NonNull TextView tvAccountName, @NonNull LinearLayout llConnectedAccount, @NonNull TextView tvConnectedAccount, @NonNull LinearLayout llSyncSuccess, @NonNull ImageView ivSyncIcon, @NonNull TextView tvLastSynced, @NonNull ImageView ivResyncButton, @NonNull LinearLayout llSyncError, @NonNull ImageView ivSyncErrorIcon, @NonNull TextView tvSyncErrorTitle, @NonNull TextView tvErrorLastSynced, @NonNull TextView tvSyncErrorDescription, @NonNull TextView tvSyncErrorAction, @NonNull MaterialButton btnSyncNowError, @NonNull MaterialButton btnSyncHelp, @NonNull MaterialButton btnContactSupport, @NonNull ConstraintLayout clHealthConnectSwitch) {
      this.rootView = rootView;
      this.ivTrackerIcon = ivTrackerIcon;
      this.tvTrackerName = tvTrackerName;
      this.tvAccountName = tvAccountName;
      this.llConnectedAccount = llConnectedAccount;
      this.tvConnectedAccount = tvConnectedAccount;
      this.llSyncSuccess = llSyncSuccess;
      this.ivSyncIcon = ivSyncIcon;
      this.tvLastSynced = tvLastSynced;
      this.ivResyncButton = ivResyncButton;
      this.llSyncError = llSyncError;
      this.ivSyncErrorIcon = ivSyncErrorIcon;
      this.tvSyncErrorTitle = tvSyncErrorTitle;
      this.tvErrorLastSynced = tvErrorLastSynced;
      this.tvSyncErrorDescription = tvSyncErrorDescription;
      this.tvSyncErrorAction = tvSyncErrorAction;
      this.btnSyncNowError = btnSyncNowError;
      this.btnSyncHelp = btnSyncHelp;
      this.btnContactSupport = btnContactSupport;
      this.clHealthConnectSwitch = clHealthConnectSwitch;
    }

    @Override
    @NonNull
    public CardView getRoot() {
      return rootView;
    }

    @NonNull
    public static TrackerCardBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.ivTrackerIcon;
        ImageView ivTrackerIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivTrackerIcon == null) {
          break missingId;
        }
        id = R.id.tvTrackerName;
        TextView tvTrackerName = ViewBindings.findChildViewById(rootView, id);
        if (tvTrackerName == null) {
          break missingId;
        }
        id = R.id.tvAccountName;
        TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
        if (tvAccountName == null) {
          break missingId;
        }
        id = R.id.llConnectedAccount;
        LinearLayout llConnectedAccount = ViewBindings.findChildViewById(rootView, id);
        if (llConnectedAccount == null) {
          break missingId;
        }
        id = R.id.tvConnectedAccount;
        TextView tvConnectedAccount = ViewBindings.findChildViewById(rootView, id);
        if (tvConnectedAccount == null) {
          break missingId;
        }
        id = R.id.llSyncSuccess;
        LinearLayout llSyncSuccess = ViewBindings.findChildViewById(rootView, id);
        if (llSyncSuccess == null) {
          break missingId;
        }
        id = R.id.ivSyncIcon;
        ImageView ivSyncIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivSyncIcon == null) {
          break missingId;
        }
        id = R.id.tvLastSynced;
        TextView tvLastSynced = ViewBindings.findChildViewById(rootView, id);
        if (tvLastSynced == null) {
          break missingId;
        }
        id = R.id.ivResyncButton;
        ImageView ivResyncButton = ViewBindings.findChildViewById(rootView, id);
        if (ivResyncButton == null) {
          break missingId;
        }
        id = R.id.llSyncError;
        LinearLayout llSyncError = ViewBindings.findChildViewById(rootView, id);
        if (llSyncError == null) {
          break missingId;
        }
        id = R.id.ivSyncErrorIcon;
        ImageView ivSyncErrorIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivSyncErrorIcon == null) {
          break missingId;
        }
        id = R.id.tvSyncErrorTitle;
        TextView tvSyncErrorTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvSyncErrorTitle == null) {
          break missingId;
        }
        id = R.id.tvErrorLastSynced;
        TextView tvErrorLastSynced = ViewBindings.findChildViewById(rootView, id);
        if (tvErrorLastSynced == null) {
          break missingId;
        }
        id = R.id.tvSyncErrorDescription;
        TextView tvSyncErrorDescription = ViewBindings.findChildViewById(rootView, id);
        if (tvSyncErrorDescription == null) {
          break missingId;
        }
        id = R.id.tvSyncErrorAction;
        TextView tvSyncErrorAction = ViewBindings.findChildViewById(rootView, id);
        if (tvSyncErrorAction == null) {
          break missingId;
        }
        id = R.id.btnSyncNowError;
        MaterialButton btnSyncNowError = ViewBindings.findChildViewById(rootView, id);
        if (btnSyncNowError == null) {
          break missingId;
        }
        id = R.id.btnSyncHelp;
        MaterialButton btnSyncHelp = ViewBindings.findChildViewById(rootView, id);
        if (btnSyncHelp == null) {
          break missingId;
        }
        id = R.id.btnContactSupport;
        MaterialButton btnContactSupport = ViewBindings.findChildViewById(rootView, id);
        if (btnContactSupport == null) {
          break missingId;
        }
        id = R.id.clHealthConnectSwitch;
        ConstraintLayout clHealthConnectSwitch = ViewBindings.findChildViewById(rootView, id);
        if (clHealthConnectSwitch == null) {
          break missingId;
        }
        return new TrackerCardBinding((CardView) rootView, ivTrackerIcon, tvTrackerName, tvAccountName, llConnectedAccount, tvConnectedAccount, llSyncSuccess, ivSyncIcon, tvLastSynced, ivResyncButton, llSyncError, ivSyncErrorIcon, tvSyncErrorTitle, tvErrorLastSynced, tvSyncErrorDescription, tvSyncErrorAction, btnSyncNowError, btnSyncHelp, btnContactSupport, clHealthConnectSwitch);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

  /** Binds the layoutWalkReminder section of tracker_connected_panel. */
  public static final class WalkReminderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSetReminder;

    private WalkReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSetReminder) {
      this.rootView = rootView;
      this.tvSetReminder = tvSetReminder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static WalkReminderBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.tvSetReminder;
        TextView tvSetReminder = ViewBindings.findChildViewById(rootView, id);
        if (tvSetReminder == null) {
          break missingId;
        }
        return new WalkReminderBinding((LinearLayout) rootView, tvSetReminder);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

  /** Binds the layoutStepsFeedback section of tracker_connected_panel. */
  public static final class StepsFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clFeedbackBanner;

    @NonNull
    public final ImageView ivFeedbackIcon;

    @NonNull
    public final TextView tvFeedbackTitle;

    @NonNull
    public final MaterialButton btnGiveFeedback;

    private StepsFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clFeedbackBanner, @NonNull ImageView ivFeedbackIcon, @NonNull TextView tvFeedbackTitle, @NonNull MaterialButton btnGiveFeedback) {
      this.rootView = rootView;
      this.clFeedbackBanner = clFeedbackBanner;
      this.ivFeedbackIcon = ivFeedbackIcon;
      this.tvFeedbackTitle = tvFeedbackTitle;
      this.btnGiveFeedback = btnGiveFeedback;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static StepsFeedbackBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.clFeedbackBanner;
        ConstraintLayout clFeedbackBanner = ViewBindings.findChildViewById(rootView, id);
        if (clFeedbackBanner == null) {
          break missingId;
        }
        id = R.id.ivFeedbackIcon;
        ImageView ivFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivFeedbackIcon == null) {
          break missingId;
        }
        id = R.id.tvFeedbackTitle;
        TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvFeedbackTitle == null) {
          break missingId;
        }
        id = R.id.btnGiveFeedback;
        MaterialButton btnGiveFeedback = ViewBindings.findChildViewById(rootView, id);
        if (btnGiveFeedback == null) {
          break missingId;
        }
        return new StepsFeedbackBinding((LinearLayout) rootView, clFeedbackBanner, ivFeedbackIcon, tvFeedbackTitle, btnGiveFeedback);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

  /** Binds the layoutStepsTip section of tracker_connected_panel. */
  public static final class StepsTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvStepsTip;

    private StepsTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStepsTip) {
      this.rootView = rootView;
      this.tvStepsTip = tvStepsTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static StepsTipBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.tvStepsTip;
        TextView tvStepsTip = ViewBindings.findChildViewById(rootView, id);
        if (tvStepsTip == null) {
          break missingId;
        }
        return new StepsTipBinding((LinearLayout) rootView, tvStepsTip);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

}
