/*
 * Shows a preview of the message being replied to in group chat, either in a caller's view or in a
 * ViewStub inflated on first use. Both entry points set rootView, call bindViews to look up the
 * child views, then call bindPreview to fill them. The close button hides the preview and posts a
 * ChatReplyEvent with null. The instance keeps its views between calls, so bindPreview resets
 * every view it touches.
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
import com.obvivio.basic.events.ChatReplyEvent;
import com.obvivio.basic.models.GroupMemberInfo;
import com.obvivio.basic.models.NewMessage;
import com.obvivio.basic.R;

public class ChatReplyPreviewHelper {

    public View rootView;
    public View backgroundView;
    public FrameLayout attachmentContainer;
    public ImageView attachmentImage;
    public ImageView closeButton;
    public TextView senderNameView;
    public TextView messageView;

    /**
     * Does nothing until a root view has been set by showInline or showInStub.
     */
    public void hide() {
        if (this.rootView == null) {
            return;
        }
        this.rootView.setVisibility(View.GONE);
    }

    /**
     * rootView must be set before this runs, since every lookup goes through it; it also registers
     * the close listener on each call.
     */
    public final void bindViews() {
        this.backgroundView = this.rootView.findViewById(R.id.view_reply_background);
        this.attachmentContainer = rootView.findViewById(R.id.fl_reply_attachment);
        this.attachmentImage = rootView.findViewById(R.id.iv_reply_attachment);
        this.closeButton = rootView.findViewById(R.id.iv_reply_close);
        this.senderNameView = rootView.findViewById(R.id.tv_reply_sender);
        this.messageView = rootView.findViewById(R.id.tv_reply_message);

        this.closeButton.setOnClickListener(v -> {
            this.onCloseClicked(v);
        });
    }

    public final void onCloseClicked(View view) {
        hide();
        new ChatReplyEvent(null).post();
    }

    public final void bindPreview(GroupMemberInfo groupMemberInfo, NewMessage message, boolean isInlined) {
        if (groupMemberInfo == null || message == null) {
            return;
        }

        // The check ignores case, so "Coach" and "STAFF" both get the coach colour and background;
        // any other user type, including null, gets the member style.
        if ("coach".equalsIgnoreCase(groupMemberInfo.userType) ||
                "staff".equalsIgnoreCase(groupMemberInfo.userType)) {
            this.senderNameView.setTextColor(ContextCompat.getColor(this.messageView.getContext(),
                    R.color.reply_sender_coach));
            this.backgroundView.setBackgroundResource(R.drawable.bg_reply_coach);
        } else {
            this.senderNameView.setTextColor(ContextCompat.getColor(this.messageView.getContext(),
                    R.color.reply_sender_member));
            this.backgroundView.setBackgroundResource(R.drawable.bg_reply_member);
        }

        this.senderNameView.setText(groupMemberInfo.name);

        String attachmentUrl = message.getAttachUrl();
        // With an attachment, the text becomes a fixed label: "video" when the message type equals
        // the Video enum's ordinal, "photo" for any other type.
        if (!TextUtils.isEmpty(attachmentUrl)) {
            this.attachmentContainer.setVisibility(View.VISIBLE);
            this.attachmentImage.setVisibility(View.VISIBLE);
            BaseImageLoader.loadImage(ObvivioApp.getInstance(), attachmentUrl, this.attachmentImage, R.drawable.img_placeholder);

            if (message.getType() == GroupChatConstants.MessageType.Video.ordinal()) {
                this.messageView.setText(ObvivioApp.getInstance().getString(R.string.video));
                this.messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_reply_video, 0, 0, 0);
            } else {
                this.messageView.setText(ObvivioApp.getInstance().getString(R.string.photo));
                this.messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_reply_photo, 0, 0, 0);
            }
        } else {
            this.attachmentContainer.setVisibility(View.GONE);
            this.attachmentImage.setVisibility(View.GONE);
            // The image and icon are cleared here because the same views may still hold a previous
            // message's attachment.
            this.attachmentImage.setImageResource(0);

            CharSequence sequence  = GroupChatHelper.getDisplayText(message, null);
            if (!TextUtils.isEmpty(sequence)) {
                this.messageView.setText(sequence);
            } else {
                this.messageView.setText("");
            }
            // Removes the photo or video icon that an earlier attachment preview may have set.
            this.messageView.setCompoundDrawables(null, null, null, null);
        }

        this.rootView.setVisibility(View.VISIBLE);

        // Only showInStub passes true, so the close button appears for the stub preview and stays
        // hidden for showInline.
        if (isInlined) {
            this.closeButton.setVisibility(View.VISIBLE);
        } else {
            this.closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null message passes this check, so rootView is still taken and views bound, but
     * bindPreview returns early and the view's visibility is left unchanged.
     */
    public void showInline(View rootView, GroupMemberInfo info, NewMessage message) {
        if (rootView == null || info == null) {
            return;
        }
        this.rootView = rootView;
        bindViews();
        bindPreview(info, message, false);
    }

    /**
     * The stub is inflated only while rootView is null; later calls reuse the bound views and only
     * make the stub visible again before rebinding.
     */
    public void showInStub(ViewStub viewStub, GroupMemberInfo info, NewMessage message) {
        if (this.rootView != null) {
            viewStub.setVisibility(View.VISIBLE);
        } else {
            this.rootView = viewStub.inflate();
            bindViews();
        }
        bindPreview(info, message, true);
    }
}
