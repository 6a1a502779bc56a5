/*
 * Shows a preview of one group-chat message inside a layout that is found lazily, either as a
 * read-only card or as a reply preview with a close button. show() binds to a root view the caller
 * passes in. inflateAndShow() inflates a ViewStub the first time and reuses the inflated layout
 * after that. Both paths cache the child views through bindViews() and then fill them through
 * bindMessage(). The cached rootView is the only shared state, and hide() and the close button
 * only change its visibility.
 */
package com.obvivio.basic.helpers;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.GroupChatConstants;
import com.obvivio.basic.models.GroupMemberInfo;
import com.obvivio.basic.models.NewMessage;

import chatevents.ReplyToMessageEvent;
import com.obvivio.basic.R;

public class GroupMessageAttachmentView {

    /**
     * Null until show() or inflateAndShow() runs. hide() returns early while it is null, and
     * inflateAndShow() takes a non-null value to mean its stub has already been inflated.
     */
    private View rootView;

    /**
     * This and the child views below are looked up from rootView by bindViews(). They belong to
     * that view tree, so they must be looked up again whenever rootView changes.
     */
    private View bubbleView;
    private FrameLayout attachmentContainer;
    private ImageView attachmentImage;
    private ImageView closeButton;
    private TextView senderName;
    private TextView messageText;

    private void bindViews() {
        bubbleView = rootView.findViewById(R.id.bubble_layout);
        attachmentContainer = (FrameLayout) rootView.findViewById(R.id.attachment_container);
        attachmentImage = (ImageView) rootView.findViewById(R.id.attachment_image);
        closeButton = (ImageView) rootView.findViewById(R.id.close_button);
        senderName = (TextView) rootView.findViewById(R.id.sender_name);
        messageText = (TextView) rootView.findViewById(R.id.message_text);

        // Closing hides the preview and then posts a ReplyToMessageEvent that clears the reply.
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        hide();
        new ReplyToMessageEvent(null).post();
    }

    /**
     * Does nothing when either argument is null, so the views keep whatever the last bind left and
     * their visibility is not touched. A userType of coach or staff, in any case, gets the coach
     * colour and bubble. Every other value, including null, gets the member style.
     */
    private void bindMessage(GroupMemberInfo memberInfo, NewMessage newMessage, boolean showCloseIcon) {
        if (memberInfo != null && newMessage != null) {

            if ("coach".equalsIgnoreCase(memberInfo.userType) ||
                    "staff".equalsIgnoreCase(memberInfo.userType)) {
                senderName.setTextColor(ContextCompat.getColor(messageText.getContext(), R.color.coach_name));
                bubbleView.setBackgroundResource(R.drawable.bg_coach_bubble);
            } else {
                senderName.setTextColor(ContextCompat.getColor(messageText.getContext(), R.color.member_name));
                bubbleView.setBackgroundResource(R.drawable.bg_member_bubble);
            }

            senderName.setText(memberInfo.name);

            String attachUrl = newMessage.getAttachUrl();
            // A non-empty attachment URL turns this into a media preview: the image loads with a
            // placeholder, and the caption reads video only for the Video message type and photo
            // for any other type.
            if (!TextUtils.isEmpty(attachUrl)) {

                attachmentContainer.setVisibility(View.VISIBLE);
                attachmentImage.setVisibility(View.VISIBLE);

                BaseImageLoader.loadImage(ObvivioApp.getInstance(), attachUrl, attachmentImage, R.drawable.img_placeholder);
                if (newMessage.getType() == GroupChatConstants.MessageType.Video.ordinal()) {
                    messageText.setText(ObvivioApp.getInstance().getString(R.string.video));
                    messageText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_video, 0, 0, 0);
                } else {
                    messageText.setText(ObvivioApp.getInstance().getString(R.string.photo));
                    messageText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_image, 0, 0, 0);
                }
            } else {
                attachmentContainer.setVisibility(View.GONE);
                attachmentImage.setVisibility(View.GONE);
                // Resource 0 drops any image left from an earlier attachment bind, since the same
                // views are reused across calls.
                attachmentImage.setImageResource(0);

                CharSequence message = GroupChatDbHelper.formatMessageText(newMessage, null);
                if (!TextUtils.isEmpty(message)) {
                    messageText.setText(message);
                } else {
                    messageText.setText("");
                }
                // Removes the video or image icon that an earlier attachment bind may have set on
                // the text.
                messageText.setCompoundDrawables(null, null, null, null);
            }

            rootView.setVisibility(View.VISIBLE);
            // Only inflateAndShow() passes true, so the read-only show() path never offers a close
            // button.
            closeButton.setVisibility(showCloseIcon ? View.VISIBLE : View.GONE);
        }
    }

    public void hide() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    /**
     * Looks up the views again on every call, because the root passed in may differ from the last
     * one. A null root or member changes nothing, while a null message binds the views but leaves
     * their content unchanged.
     */
    public void show(View root, GroupMemberInfo memberInfo, NewMessage newMessage) {
        if (root != null && memberInfo != null) {
            rootView = root;
            bindViews();
            bindMessage(memberInfo, newMessage, false);
        }
    }

    public void inflateAndShow(ViewStub attachmentLayout,
                               GroupMemberInfo memberInfo, NewMessage newMessage) {
        // A ViewStub can be inflated only once, so later calls just make it visible again; after
        // inflation, ViewStub.setVisibility applies to the inflated layout.
        if (rootView != null) {
            attachmentLayout.setVisibility(View.VISIBLE);
        } else {
            rootView = attachmentLayout.inflate();
            bindViews();
        }
        bindMessage(memberInfo, newMessage, true);
    }
}
