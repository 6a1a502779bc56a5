package com.obvivio.basic.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.R;
import audio.player.AudioPlayer;
import com.obvivio.basic.expert_message.ExpertMessageExtra;
import com.obvivio.basic.expert_message.ExpertMessageMediaInfo;
import com.obvivio.basic.models.Expert;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.adapters.CursorRecyclerAdapter;

/**
 * The expert chat's messages, one row of the expert messages table each: the text, an image (a tap
 * opens it), another attachment (a tap downloads it), and the upload state of the user's media (a
 * failed upload is retried by a tap). The expert's messages sit on the left, the user's on the right.
 * A row without message columns (the screen's trailing placeholder) is an empty spacer.
 */
public class MessagesAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    public interface UploadRetryListener {
        void retryUpload(ExpertMessageExtra expertMessageExtra);
    }

    public interface AttachmentDownloadListener {
        void downloadAttachment(String url, String fileName);
    }

    public interface ImageClickListener {
        void onImageClicked(int position, String imagePath, ExpertMessageExtra expertMessageExtra);
    }

    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_PLACEHOLDER = 1;
    // Upload states of a message's media column: 0 started, 2 uploaded, 3 failed.
    private static final int UPLOAD_STARTED = 0;
    private static final int UPLOAD_FAILED = 3;

    /** Server id of the message whose rating menu was opened last; -1 when none. */
    public long selectedMessageId = -1;
    /** The activity cards shown, by name, for the view event the screen sends when it stops. */
    public final Set<String> messageCardIds = new HashSet<>();

    private final Context context;
    private final UploadRetryListener uploadRetryListener;
    private final AttachmentDownloadListener attachmentDownloadListener;
    private final ImageClickListener imageClickListener;

    public MessagesAdapter(Context context, @Nullable Cursor cursor, UploadRetryListener uploadRetryListener,
                           AttachmentDownloadListener attachmentDownloadListener, ImageClickListener imageClickListener,
                           Expert expert, AudioPlayer audioPlayer, boolean audioEnabled) {
        super(cursor);
        this.context = context;
        this.uploadRetryListener = uploadRetryListener;
        this.attachmentDownloadListener = attachmentDownloadListener;
        this.imageClickListener = imageClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Cursor cursor = getCursor();
        if (cursor != null && cursor.moveToPosition(position) && cursor.getColumnIndex("message") < 0) {
            return TYPE_PLACEHOLDER;
        }
        return TYPE_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PLACEHOLDER) {
            Space space = new Space(parent.getContext());
            space.setMinimumHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            return new RecyclerView.ViewHolder(space) { };
        }
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.expert_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Cursor cursor) {
        if (!(holder instanceof MessageViewHolder)) return;
        ExpertMessageExtra message = ExpertMessageExtra.Companion.fromCursor(cursor);
        if (message != null) ((MessageViewHolder) holder).bind(message);
    }

    private static int uploadStatusOf(ExpertMessageExtra message, @Nullable String fileType) {
        if ("image".equalsIgnoreCase(fileType)) return message.getImageUploadStatus();
        if ("audio".equalsIgnoreCase(fileType)) return message.getAudioUploadStatus();
        if ("video".equalsIgnoreCase(fileType)) return message.getVideoUploadStatus();
        return message.getDocumentUploadStatus();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        private final LinearLayout bubble;
        private final ImageView image;
        private final TextView attachment;
        private final TextView text;
        private final TextView status;
        private ExpertMessageExtra message;

        MessageViewHolder(View itemView) {
            super(itemView);
            bubble = itemView.findViewById(R.id.expertMessageBubble);
            image = itemView.findViewById(R.id.expertMessageImage);
            attachment = itemView.findViewById(R.id.expertMessageAttachment);
            text = itemView.findViewById(R.id.expertMessageText);
            status = itemView.findViewById(R.id.expertMessageStatus);
            image.setOnClickListener(v -> {
                if (message == null) return;
                String local = message.getLocalFile();
                String path = local != null && new File(local).exists() ? local : message.getMultimediaInfo().getLink();
                imageClickListener.onImageClicked(getBindingAdapterPosition(), path, message);
            });
            attachment.setOnClickListener(v -> {
                if (message == null) return;
                ExpertMessageMediaInfo info = message.getMultimediaInfo();
                String fileName = info.getExtraData() != null ? info.getExtraData().getFileName() : null;
                attachmentDownloadListener.downloadAttachment(info.getLink(), fileName);
            });
            status.setOnClickListener(v -> {
                if (message != null && !message.isFromExpert() && message.getMultimediaInfo() != null
                        && uploadStatusOf(message, message.getMultimediaInfo().getFileType()) == UPLOAD_FAILED) {
                    uploadRetryListener.retryUpload(message);
                }
            });
            itemView.setOnCreateContextMenuListener(this);
        }

        void bind(ExpertMessageExtra message) {
            this.message = message;
            boolean fromExpert = message.isFromExpert();
            ((LinearLayout.LayoutParams) bubble.getLayoutParams()).gravity = fromExpert ? Gravity.START : Gravity.END;
            bubble.setBackgroundColor(fromExpert ? Color.parseColor("#EEEEEE") : Color.parseColor("#DCF8C6"));

            ExpertMessageMediaInfo info = message.getMultimediaInfo();
            String fileType = info != null ? info.getFileType() : null;
            String link = info != null ? info.getLink() : null;
            boolean hasMedia = fileType != null && (link != null || message.getLocalFile() != null);
            boolean isImage = hasMedia && "image".equalsIgnoreCase(fileType);

            image.setVisibility(isImage ? View.VISIBLE : View.GONE);
            if (isImage) {
                String local = message.getLocalFile();
                BaseImageLoader.loadImage(context, local != null && new File(local).exists() ? local : link, image);
            }
            attachment.setVisibility(hasMedia && !isImage ? View.VISIBLE : View.GONE);
            if (hasMedia && !isImage) {
                String fileName = info.getExtraData() != null ? info.getExtraData().getFileName() : null;
                attachment.setText(fileName != null ? fileName : fileType);
            }
            String caption = info != null ? info.getCaption() : null;
            String body = message.getMessage() != null && !message.getMessage().isEmpty() ? message.getMessage() : caption;
            text.setVisibility(body == null || body.isEmpty() ? View.GONE : View.VISIBLE);
            text.setText(body);

            if (message.getMetaData() != null) {
                messageCardIds.add(message.getMetaData().getActivityName());
            }

            int uploadStatus = hasMedia && !fromExpert ? uploadStatusOf(message, fileType) : -1;
            if (uploadStatus == UPLOAD_FAILED) {
                status.setText(R.string.retry);
            } else if (uploadStatus == UPLOAD_STARTED) {
                status.setText(R.string.uploading);
            } else {
                status.setText(message.getSentAt());
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Only the expert's messages that ask for it can be rated.
            if (message == null || !message.isFromExpert() || !message.isRatingEnabled()) return;
            selectedMessageId = message.getServerId();
            menu.add(Menu.NONE, R.id.menuRateHelpful, Menu.NONE, R.string.helpfulLabel);
            menu.add(Menu.NONE, R.id.menuRateNotHelpful, Menu.NONE, R.string.notHelpfulLabel);
        }
    }
}
