package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;

/**
 * Binding for the chat screen. Three children are wrapped in their own bindings rather than stored
 * as plain views.
 */
public final class ChatScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button button;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as root: bind() casts rootView instead of finding it by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageButton actionButton;

  /**
   * Nested binding built by bind() from the view found under the composerHeader id.
   */
  @NonNull
  public final RoundedImageGridBinding composerHeader;

  @NonNull
  public final ItemTextBinding attachmentPanel;

  @NonNull
  public final ActionImagesBinding footerPanel;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final MessageComposerView composerView;

  @NonNull
  public final MessageListHeaderView listHeaderView;

  @NonNull
  public final MessageListView messageListView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View bottomDivider;

  private ChatScreenBinding(@NonNull ConstraintLayout root, @NonNull Button button,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout contentLayout,
      @NonNull Group group, @NonNull AppCompatImageButton actionButton,
      @NonNull RoundedImageGridBinding composerHeader, @NonNull ItemTextBinding attachmentPanel,
      @NonNull ActionImagesBinding footerPanel, @NonNull LinearLayout emptyStateLayout,
      @NonNull MessageComposerView composerView, @NonNull MessageListHeaderView listHeaderView,
      @NonNull MessageListView messageListView, @NonNull RecyclerView recyclerView,
      @NonNull View overlay, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView statusText, @NonNull TextView counterText, @NonNull TextView hintText,
      @NonNull View bottomDivider) {
    this.root = root;
    this.button = button;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.group = group;
    this.actionButton = actionButton;
    this.composerHeader = composerHeader;
    this.attachmentPanel = attachmentPanel;
    this.footerPanel = footerPanel;
    this.emptyStateLayout = emptyStateLayout;
    this.composerView = composerView;
    this.listHeaderView = listHeaderView;
    this.messageListView = messageListView;
    this.recyclerView = recyclerView;
    this.overlay = overlay;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.counterText = counterText;
    this.hintText = hintText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached below only on request. A null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.chat_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first missing one throws. Nested bindings are built as
   * soon as their container is found, so their own checks run before later ids here.
   */
  @NonNull
  public static ChatScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.chatButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.chatProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast sits after two lookups. A wrong root type surfaces as ClassCastException only
      // once the button and progress bar are found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.chatGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.chatActionButton;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.composerHeader;
      View composerHeader = ViewBindings.findChildViewById(rootView, id);
      if (composerHeader == null) {
        break missingId;
      }
      // Runs only when composerHeader was found. If this call throws, no later lookup is
      // attempted.
      RoundedImageGridBinding composerHeaderBinding = RoundedImageGridBinding.bind(composerHeader);

      id = R.id.attachmentPanel;
      View attachmentPanel = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPanel == null) {
        break missingId;
      }
      // Built from the found attachment panel view. Later lookups depend on this returning.
      ItemTextBinding attachmentPanelBinding = ItemTextBinding.bind(attachmentPanel);

      id = R.id.footerPanel;
      View footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }
      // Built from the found footer view, the last nested binding before plain lookups resume.
      ActionImagesBinding footerPanelBinding = ActionImagesBinding.bind(footerPanel);

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.messageComposer;
      MessageComposerView composerView = ViewBindings.findChildViewById(rootView, id);
      if (composerView == null) {
        break missingId;
      }

      id = R.id.messageListHeader;
      MessageListHeaderView listHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderView == null) {
        break missingId;
      }

      id = R.id.messageList;
      MessageListView messageListView = ViewBindings.findChildViewById(rootView, id);
      if (messageListView == null) {
        break missingId;
      }

      id = R.id.chatRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.chatOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.chatSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.chatStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.chatCounter;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.chatHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.chatBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new ChatScreenBinding((ConstraintLayout) rootView, button, progressBar, contentLayout,
          group, actionButton, composerHeaderBinding, attachmentPanelBinding, footerPanelBinding,
          emptyStateLayout, composerView, listHeaderView, messageListView, recyclerView, overlay,
          titleText, subtitleText, statusText, counterText, hintText, bottomDivider);
    }
    // id holds the id of whichever lookup returned null, including the three container ids used
    // for nested bindings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
