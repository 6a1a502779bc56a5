/*
 * Binds the views of the chat_screen layout into one object. inflate builds the tree, bind finds
 * each required child by id in a fixed order, and the private constructor stores them with the
 * root. Three children are wrapped in their own bindings, so those included layouts are exposed as
 * nested binding objects rather than plain views. The other fields include the composer, header
 * and message list views from the messaging UI library, along with buttons, text views, a
 * RecyclerView and dividers. A missing child aborts the whole bind with an exception, so a partly
 * filled binding is never returned.
 */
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
import databinding.MentionPromptBinding;

import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;

public final class ChatScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnResumePlan;

  @NonNull
  public final ProgressBar chatProgress;

  /**
   * Same object as root, because bind casts rootView for both. It is exposed as a public field,
   * while root is reached through getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final Group groupStories;

  @NonNull
  public final AppCompatImageButton ibEdit;

  /**
   * Nested binding built by RoundedImageGridBinding.bind from the child with id composerHeader,
   * rather than that child view itself.
   */
  @NonNull
  public final RoundedImageGridBinding layoutCoachAvailability;

  /**
   * Nested binding that MentionPromptBinding.bind builds from the child with id attachmentPanel.
   */
  @NonNull
  public final MentionPromptBinding layoutMentionPrompt;

  /**
   * Nested binding that ActionImagesBinding.bind builds from the child with id footerPanel.
   */
  @NonNull
  public final ActionImagesBinding footerPanel;

  @NonNull
  public final LinearLayout llAiInputSuggestions;

  @NonNull
  public final MessageComposerView messageComposerView;

  @NonNull
  public final MessageListHeaderView messageListHeaderView;

  @NonNull
  public final MessageListView messageListView;

  @NonNull
  public final RecyclerView rvStories;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final TextView tvAiSuggestion1;

  @NonNull
  public final TextView tvAiSuggestion2;

  @NonNull
  public final TextView tvAiSuggestion3;

  @NonNull
  public final TextView tvResumePlan;

  @NonNull
  public final View bottomDivider;

  private ChatScreenBinding(@NonNull ConstraintLayout root, @NonNull Button btnResumePlan,
      @NonNull ProgressBar chatProgress, @NonNull ConstraintLayout layoutRoot,
      @NonNull Group groupStories, @NonNull AppCompatImageButton ibEdit,
      @NonNull RoundedImageGridBinding layoutCoachAvailability, @NonNull MentionPromptBinding layoutMentionPrompt,
      @NonNull ActionImagesBinding footerPanel, @NonNull LinearLayout llAiInputSuggestions,
      @NonNull MessageComposerView messageComposerView, @NonNull MessageListHeaderView messageListHeaderView,
      @NonNull MessageListView messageListView, @NonNull RecyclerView rvStories,
      @NonNull View viewSeparator, @NonNull TextView tvEmptyState, @NonNull TextView tvAiSuggestion1,
      @NonNull TextView tvAiSuggestion2, @NonNull TextView tvAiSuggestion3, @NonNull TextView tvResumePlan,
      @NonNull View bottomDivider) {
    this.root = root;
    this.btnResumePlan = btnResumePlan;
    this.chatProgress = chatProgress;
    this.layoutRoot = layoutRoot;
    this.groupStories = groupStories;
    this.ibEdit = ibEdit;
    this.layoutCoachAvailability = layoutCoachAvailability;
    this.layoutMentionPrompt = layoutMentionPrompt;
    this.footerPanel = footerPanel;
    this.llAiInputSuggestions = llAiInputSuggestions;
    this.messageComposerView = messageComposerView;
    this.messageListHeaderView = messageListHeaderView;
    this.messageListView = messageListView;
    this.rvStories = rvStories;
    this.viewSeparator = viewSeparator;
    this.tvEmptyState = tvEmptyState;
    this.tvAiSuggestion1 = tvAiSuggestion1;
    this.tvAiSuggestion2 = tvAiSuggestion2;
    this.tvAiSuggestion3 = tvAiSuggestion3;
    this.tvResumePlan = tvResumePlan;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Convenience overload with no parent and no attaching. The returned root gets no layout
   * parameters from a parent, and the caller adds it wherever it is needed.
   */
  @NonNull
  public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, which bind
    // needs. parent still supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.chat_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, so a screen lacking both chatButton and chatHint reports
      // only chatButton.
      id = R.id.chatButton;
      Button btnResumePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnResumePlan == null) {
        break missingId;
      }

      id = R.id.chatProgress;
      ProgressBar chatProgress = ViewBindings.findChildViewById(rootView, id);
      if (chatProgress == null) {
        break missingId;
      }

      // layoutRoot needs no lookup because it is the root itself. The cast throws
      // ClassCastException if the root is another type, but only after chatButton and chatProgress
      // have been found.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.chatGroup;
      Group groupStories = ViewBindings.findChildViewById(rootView, id);
      if (groupStories == null) {
        break missingId;
      }

      id = R.id.chatActionButton;
      AppCompatImageButton ibEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibEdit == null) {
        break missingId;
      }

      id = R.id.composerHeader;
      // Found as a plain View because only the nested binding uses it. It is handed to
      // RoundedImageGridBinding.bind right after the null check, before the remaining ids are
      // searched.
      View layoutCoachAvailability = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoachAvailability == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates at once, ahead of the checks on later ids
      // such as messageComposer. If a later view is missing, the nested binding built here is
      // dropped along with everything else.
      RoundedImageGridBinding layoutCoachAvailabilityBinding = RoundedImageGridBinding.bind(layoutCoachAvailability);

      id = R.id.attachmentPanel;
      View layoutMentionPrompt = ViewBindings.findChildViewById(rootView, id);
      if (layoutMentionPrompt == null) {
        break missingId;
      }
      // Same pattern as composerHeader: attachmentPanel, and footerPanel below, are found as plain
      // Views and wrapped before the next lookup.
      MentionPromptBinding layoutMentionPromptBinding = MentionPromptBinding.bind(layoutMentionPrompt);

      id = R.id.footerPanel;
      View footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }
      ActionImagesBinding footerPanelBinding = ActionImagesBinding.bind(footerPanel);

      id = R.id.emptyStateLayout;
      LinearLayout llAiInputSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (llAiInputSuggestions == null) {
        break missingId;
      }

      id = R.id.messageComposer;
      MessageComposerView messageComposerView = ViewBindings.findChildViewById(rootView, id);
      if (messageComposerView == null) {
        break missingId;
      }

      id = R.id.messageListHeader;
      MessageListHeaderView messageListHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (messageListHeaderView == null) {
        break missingId;
      }

      id = R.id.messageList;
      MessageListView messageListView = ViewBindings.findChildViewById(rootView, id);
      if (messageListView == null) {
        break missingId;
      }

      id = R.id.chatRecycler;
      RecyclerView rvStories = ViewBindings.findChildViewById(rootView, id);
      if (rvStories == null) {
        break missingId;
      }

      id = R.id.chatOverlay;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.chatSubtitle;
      TextView tvAiSuggestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAiSuggestion1 == null) {
        break missingId;
      }

      id = R.id.chatStatus;
      TextView tvAiSuggestion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAiSuggestion2 == null) {
        break missingId;
      }

      id = R.id.chatCounter;
      TextView tvAiSuggestion3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAiSuggestion3 == null) {
        break missingId;
      }

      id = R.id.chatHint;
      TextView tvResumePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvResumePlan == null) {
        break missingId;
      }

      id = R.id.chatBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once as layoutRoot, so getRoot() and layoutRoot
      // return the same ConstraintLayout.
      return new ChatScreenBinding((ConstraintLayout) rootView, btnResumePlan, chatProgress, layoutRoot,
          groupStories, ibEdit, layoutCoachAvailabilityBinding, layoutMentionPromptBinding, footerPanelBinding,
          llAiInputSuggestions, messageComposerView, messageListHeaderView, messageListView, rvStories, viewSeparator,
          tvEmptyState, tvAiSuggestion1, tvAiSuggestion2, tvAiSuggestion3, tvResumePlan, bottomDivider);
    }
    // Example: if messageList is absent, id was last set to R.id.messageList. getResourceName then
    // gives a name ending in id/messageList, and the message is "Missing required view with ID: "
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
