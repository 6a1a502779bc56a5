package com.obvivio.basic.ralritix.presentation.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding3.AvatarProfileBinding;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;
import io.getstream.avatarview.AvatarView;

/**
 * Binds call_booking_screen: the coaches' slots (header), the coach-on-vacation card (content), the
 * preferred time slots (action), the empty and error state (footer) and the loading indicator.
 */
public final class CallBookingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SlotsSectionBinding header;

  @NonNull
  public final VacationSectionBinding content;

  @NonNull
  public final PreferredSlotsSectionBinding action;

  @NonNull
  public final AvatarProfileBinding footer;

  @NonNull
  public final ProgressBar progressBar;

  private CallBookingBinding(@NonNull FrameLayout rootView, @NonNull SlotsSectionBinding header, @NonNull VacationSectionBinding content, @NonNull PreferredSlotsSectionBinding action, @NonNull AvatarProfileBinding footer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.header = header;
    this.content = content;
    this.action = action;
    this.footer = footer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_booking_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallBookingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.callBooking_header_root;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.callBooking_content_root;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.callBooking_action_root;
      View action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }
      id = R.id.callBooking_footer_root;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      id = R.id.callBooking_progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      return new CallBookingBinding((FrameLayout) rootView, SlotsSectionBinding.bind(header), VacationSectionBinding.bind(content), PreferredSlotsSectionBinding.bind(action), AvatarProfileBinding.bind(footer), progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The header section of call_booking_screen. */
  public static final class SlotsSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View snackbarAnchor;

    private SlotsSectionBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView coverImage, @NonNull AvatarView avatar, @NonNull ImageView profileImage, @NonNull TextView subtitleText, @NonNull RecyclerView recyclerView, @NonNull MaterialButton actionButton, @NonNull ProgressBar progressBar, @NonNull View snackbarAnchor) {
      this.rootView = rootView;
      this.toolbar = toolbar;
      this.coverImage = coverImage;
      this.avatar = avatar;
      this.profileImage = profileImage;
      this.subtitleText = subtitleText;
      this.recyclerView = recyclerView;
      this.actionButton = actionButton;
      this.progressBar = progressBar;
      this.snackbarAnchor = snackbarAnchor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static SlotsSectionBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.callBooking_header_toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }
        id = R.id.callBooking_header_coverImage;
        ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) {
          break missingId;
        }
        id = R.id.callBooking_header_avatar;
        AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar == null) {
          break missingId;
        }
        id = R.id.callBooking_header_profileImage;
        ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
        if (profileImage == null) {
          break missingId;
        }
        id = R.id.callBooking_header_subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }
        id = R.id.callBooking_header_recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }
        id = R.id.callBooking_header_actionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
          break missingId;
        }
        id = R.id.callBooking_header_progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
          break missingId;
        }
        id = R.id.callBooking_header_snackbarAnchor;
        View snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
        if (snackbarAnchor == null) {
          break missingId;
        }
        return new SlotsSectionBinding((ConstraintLayout) rootView, toolbar, coverImage, avatar, profileImage, subtitleText, recyclerView, actionButton, progressBar, snackbarAnchor);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

  /** The content section of call_booking_screen. */
  public static final class VacationSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final MaterialButton messageButton;

    private VacationSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView profileImage, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull MaterialButton messageButton) {
      this.rootView = rootView;
      this.profileImage = profileImage;
      this.titleText = titleText;
      this.messageText = messageText;
      this.messageButton = messageButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static VacationSectionBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.callBooking_content_profileImage;
        ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
        if (profileImage == null) {
          break missingId;
        }
        id = R.id.callBooking_content_titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }
        id = R.id.callBooking_content_messageText;
        TextView messageText = ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
          break missingId;
        }
        id = R.id.callBooking_content_messageButton;
        MaterialButton messageButton = ViewBindings.findChildViewById(rootView, id);
        if (messageButton == null) {
          break missingId;
        }
        return new VacationSectionBinding((ConstraintLayout) rootView, profileImage, titleText, messageText, messageButton);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

  /** The action section of call_booking_screen. */
  public static final class PreferredSlotsSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView headerTitleText;

    @NonNull
    public final TextView headerSubtitleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ProgressBar progressBar;

    private PreferredSlotsSectionBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView avatarImage, @NonNull TextView headerTitleText, @NonNull TextView headerSubtitleText, @NonNull RecyclerView recyclerView, @NonNull MaterialButton actionButton, @NonNull ProgressBar progressBar) {
      this.rootView = rootView;
      this.toolbar = toolbar;
      this.avatarImage = avatarImage;
      this.headerTitleText = headerTitleText;
      this.headerSubtitleText = headerSubtitleText;
      this.recyclerView = recyclerView;
      this.actionButton = actionButton;
      this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PreferredSlotsSectionBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.callBooking_action_toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }
        id = R.id.callBooking_action_avatarImage;
        ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) {
          break missingId;
        }
        id = R.id.callBooking_action_headerTitleText;
        TextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
        if (headerTitleText == null) {
          break missingId;
        }
        id = R.id.callBooking_action_headerSubtitleText;
        TextView headerSubtitleText = ViewBindings.findChildViewById(rootView, id);
        if (headerSubtitleText == null) {
          break missingId;
        }
        id = R.id.callBooking_action_recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }
        id = R.id.callBooking_action_actionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
          break missingId;
        }
        id = R.id.callBooking_action_progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
          break missingId;
        }
        return new PreferredSlotsSectionBinding((ConstraintLayout) rootView, toolbar, avatarImage, headerTitleText, headerSubtitleText, recyclerView, actionButton, progressBar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

}
