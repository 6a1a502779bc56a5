/*
 * Represents one group chat message in two stores: Firebase, through the annotated fields and
 * getters, and a local SQLite table, through ContentValues and Cursor. fromCursor rebuilds a
 * message from a row by way of MessageBuilder. getContentValues turns a message back into row
 * values. Members marked @Exclude (the local row id, message key, upload progress and local file
 * path) stay out of Firebase. Image and video metadata is stored in the table as serialized blobs
 * produced by HMeStringUtils.
 */
package com.obvivio.basic.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.obvivio.base.utils.CursorUtils;
import com.obvivio.basic.constants.GroupChatConstants;
import com.obvivio.basic.helpers.GroupChatDbHelper;
import com.obvivio.basic.utils.HMeStringUtils;

import java.io.Serializable;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class NewMessage {

    /**
     * Serializable because fromCursor and getContentValues store it as a blob. The fixed
     * serialVersionUID lets blobs written earlier still deserialize after compatible changes to
     * the class.
     */
    @IgnoreExtraProperties
    @Keep
    public static class ImageInfo implements Serializable {
        private static final long serialVersionUID = -8871200357232277978L;
        int imageHeight;
        int imageWidth;
        String type = null;

        public ImageInfo() {
        }

        /**
         * Takes width first and height second, and leaves type null.
         */
        public ImageInfo(int imageWidth, int imageHeigth) {
            this(imageWidth, imageHeigth, null);
        }

        public ImageInfo(int imageWidth, int imageHeigth, String type) {
            this.imageHeight = imageHeigth;
            this.imageWidth = imageWidth;
            this.type = type;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        @Nullable
        public String getType() {
            return type;
        }
    }

    /**
     * With no declared serialVersionUID, Java derives one from the class structure, so changing
     * this class can stop older video_info blobs from deserializing.
     */
    @IgnoreExtraProperties
    @Keep
    public static class VideoInfo implements Serializable {
        String videoId = null;

        public VideoInfo() {
        }

        public VideoInfo(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }

    /**
     * Gathers message fields one call at a time, and build passes them all to the full
     * constructor. Unset values differ from NewMessage's own defaults: the id stays 0 instead of
     * -1, and messageKey and replyMessageKey stay null instead of "".
     */
    @IgnoreExtraProperties
    @Keep
    public static class MessageBuilder {
        private String attachUrl;
        private int fileUploadStatus;
        @Exclude
        private int id;
        private ImageInfo imageInfo;
        private int isDeleted;
        private String localFilePath;
        private String mentionsText;
        @Exclude
        private String messageKey;
        private int percUploaded;
        private String replyMessageKey;
        private String senderName;
        private String text;
        private long timeStamp;
        private int type;
        private String uid;
        private VideoInfo videoInfo;
        private int platform = 1;
        /**
         * Platform 1 and status 0 match the defaults on NewMessage's own fields.
         */
        private int status = 0;

        public NewMessage build() {
            return new NewMessage(id, messageKey, uid, status, platform, type, timeStamp, senderName, text,
                    mentionsText, imageInfo, videoInfo, attachUrl, percUploaded, localFilePath, fileUploadStatus,
                    replyMessageKey, isDeleted);
        }

        public MessageBuilder setAttachUrl(String attachUrl) {
            this.attachUrl = attachUrl;
            return this;
        }

        @Exclude
        public MessageBuilder setDbId(int id) {
            this.id = id;
            return this;
        }

        public MessageBuilder setFileUploadStatus(int fileUploadStatus) {
            this.fileUploadStatus = fileUploadStatus;
            return this;
        }

        public MessageBuilder setImageInfo(ImageInfo imageInfo) {
            this.imageInfo = imageInfo;
            return this;
        }

        public MessageBuilder setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
            return this;
        }

        public MessageBuilder setLocalFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
            return this;
        }

        public MessageBuilder setMentionsText(String mentionsText) {
            this.mentionsText = mentionsText;
            return this;
        }

        @Exclude
        public MessageBuilder setMessageKey(String messageKey) {
            this.messageKey = messageKey;
            return this;
        }

        public MessageBuilder setPercUploaded(int percUploaded) {
            this.percUploaded = percUploaded;
            return this;
        }

        public MessageBuilder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        @Exclude
        public MessageBuilder setReplyMessageKey(String replyMessageKey) {
            this.replyMessageKey = replyMessageKey;
            return this;
        }

        public MessageBuilder setSenderName(String senderName) {
            this.senderName = senderName;
            return this;
        }

        public MessageBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public MessageBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public MessageBuilder setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public MessageBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public MessageBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public MessageBuilder setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
            return this;
        }
    }

    private String attachUrl;
    /**
     * The defaults below apply to messages made with the no-argument constructor and to
     * Firebase-mapped messages; the builder path overwrites all of them.
     */
    private int isDeleted = 0;
    private ImageInfo imageInfo;
    private VideoInfo videoInfo;
    private int type;
    private long timeStamp;
    private String senderName;
    private String uid;
    private int platform = 1;
    private String text;
    private String mentionsText;
    private int status = 0;
    @Exclude
    private int dbId = -1;
    @Exclude
    private int fileUploadStatus = 0;
    @Exclude
    private int percUploaded = 0;

    @Exclude
    private String localFilePath;
    /**
     * Defaults to an empty string, so getContentValues writes "" rather than null for messages
     * created without a reply key.
     */
    private String replyMessageKey = "";

    public String getAttachUrl() {
        return attachUrl;
    }

    @Exclude
    public int getDbId() {
        return dbId;
    }

    @Exclude
    public int getFileUploadStatus() {
        return fileUploadStatus;
    }

    @Exclude
    public String getLocalFilePath() {
        return localFilePath;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getMessageReplyKey() {
        return replyMessageKey;
    }

    public String getEncodedImage() {
        return "";
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public String getMentionsText() {
        return mentionsText;
    }

    @Exclude
    private String messageKey = "";

    @Exclude
    public String getMessageKey() {
        return messageKey;
    }

    @Exclude
    public int getPercUploaded() {
        return percUploaded;
    }

    public int getPlatform() {
        return platform;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Treats timeStamp as seconds; for example 90 becomes 90000.
     */
    @Exclude
    public long getTimeStampInMillis() {
        return timeStamp * 1000;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isFromUser() {
        return isFromUser;
    }

    /**
     * Defaults to true and is neither read by fromCursor nor written by getContentValues.
     */
    private boolean isFromUser = true;

    public void setAttachUrl(String attachUrl, boolean isFullUrl) {
        this.attachUrl = attachUrl;
    }

    @Exclude
    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public void setFromUser(boolean fromUser) {
        isFromUser = fromUser;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setMentionsText(String text) {
        mentionsText = text;
    }

    @Exclude
    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public void setMessageReplyKey(String messageReplyKey) {
        this.replyMessageKey = messageReplyKey;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Firebase needs a no-argument constructor to map database data into this class; senderName
     * starts as "" instead of null.
     */
    public NewMessage() {
        senderName = "";
    }

    /**
     * The type column stores the enum's ordinal, so reordering MessageType changes the meaning of
     * stored values.
     */
    public NewMessage(String uid, String senderName, String text,
                      String mentionText, long timeStamp) {
        this.uid = uid;
        this.senderName = senderName;
        this.text = text;
        this.mentionsText = mentionText;
        this.timeStamp = timeStamp;
        this.type = GroupChatConstants.MessageType.Message.ordinal();
    }

    /**
     * Video messages start with status -1 instead of the default 0 and with zero percent uploaded,
     * and keep both the remote URL and the local path.
     */
    public NewMessage(String uid, String senderName, long timeStamp, VideoInfo videoInfo,
                      String attachUrl, String localFilePath) {
        this.uid = uid;
        this.senderName = senderName;
        this.type = GroupChatConstants.MessageType.Video.ordinal();
        this.timeStamp = timeStamp;
        this.videoInfo = videoInfo;
        this.attachUrl = attachUrl;
        this.localFilePath = localFilePath;
        this.percUploaded = 0;
        this.status = -1;
    }

    /**
     * Same setup as the video constructor, but typed Image and carrying image dimensions instead
     * of a video id.
     */
    public NewMessage(String uid, String senderName, long timeStamp, ImageInfo imageInfo,
                      String attachUrl, String localFilePath) {
        this.uid = uid;
        this.senderName = senderName;
        this.type = GroupChatConstants.MessageType.Image.ordinal();
        this.timeStamp = timeStamp;
        this.imageInfo = imageInfo;
        this.attachUrl = attachUrl;
        this.localFilePath = localFilePath;
        this.percUploaded = 0;
        this.status = -1;
    }

    /**
     * Sets every stored field, which lets build and fromCursor reproduce a row exactly, including
     * dbId and messageKey.
     */
    public NewMessage(int dbId, String messageKey, String uid, int status, int platform, int type, long timeStamp,
                      String senderName, String text, String mentionsText, ImageInfo imageInfo,
                      VideoInfo videoInfo, String attachUrl, int percUploaded, String localFilePath,
                      int fileUploadStatus, String replyMessageKey, int isDeleted) {
        this.dbId = dbId;
        this.messageKey = messageKey;
        this.uid = uid;
        this.status = status;
        this.platform = platform;
        this.type = type;
        this.timeStamp = timeStamp;
        this.senderName = senderName;
        this.text = text;
        this.mentionsText = mentionsText;
        this.imageInfo = imageInfo;
        this.videoInfo = videoInfo;
        this.attachUrl = attachUrl;
        this.localFilePath = localFilePath;
        this.percUploaded = percUploaded;
        this.fileUploadStatus = fileUploadStatus;
        this.replyMessageKey = replyMessageKey;
        this.isDeleted = isDeleted;
    }

    @Exclude
    public static NewMessage fromCursor(Cursor cursor) {
        // The text is read once and used both as the message text and for the mention check below.
        final String messageText = CursorUtils.getStringColumn(cursor, "text");
        final MessageBuilder builder = new MessageBuilder()
                .setStatus(CursorUtils.getIntColumn(cursor, "status"))
                .setPlatform(CursorUtils.getIntColumn(cursor, "platform"))
                .setText(messageText)
                .setSenderName(CursorUtils.getStringColumn(cursor, "sender_name"))
                .setTimeStamp(CursorUtils.getLongColumn(cursor, "timeStamp"))
                .setType(CursorUtils.getIntColumn(cursor, "type"))
                .setUid(CursorUtils.getStringColumn(cursor, "uid"))
                .setLocalFilePath(CursorUtils.getStringColumn(cursor, "loc_fp"))
                .setPercUploaded(CursorUtils.getIntColumn(cursor, "perc_uploaded"))
                .setFileUploadStatus(CursorUtils.getIntColumn(cursor, "f_upl_status"))
                .setAttachUrl(CursorUtils.getStringColumn(cursor, "attach_url"))
                .setMessageKey(CursorUtils.getStringColumn(cursor, "key"))
                .setDbId(CursorUtils.getIntColumn(cursor, "_id"))
                .setReplyMessageKey(CursorUtils.getStringColumn(cursor, "reply_message_key"))
                .setIsDeleted(CursorUtils.getIntColumn(cursor, "is_deleted"));

        // A missing blob leaves imageInfo null. A blob holding a different type throws
        // ClassCastException on the cast, and a null result from deserialize is skipped.
        byte[] imageInfoBlob = CursorUtils.getBlobColumn(cursor, "img_info");
        if (imageInfoBlob != null) {
            ImageInfo imageInfo = (ImageInfo) HMeStringUtils.deserialize(imageInfoBlob);
            if (imageInfo != null) {
                builder.setImageInfo(imageInfo);
            }
        }

        byte[] videoInfoBlob = CursorUtils.getBlobColumn(cursor, "video_info");
        if (videoInfoBlob != null) {
            VideoInfo videoInfo = (VideoInfo) HMeStringUtils.deserialize(videoInfoBlob);
            if (videoInfo != null) {
                builder.setVideoInfo(videoInfo);
            }
        }

        // getContentValues stores mentionsText in place of text, so a stored text containing a
        // mention is copied back into mentionsText to restore that pair.
        if (GroupChatDbHelper.containsMention(messageText)) {
            builder.setMentionsText(messageText);
        }
        return builder.build();
    }

    /**
     * Neither _id nor key is written, so the row id and message key never come from these values.
     * Null localFilePath, attachUrl, imageInfo and videoInfo are left out, which leaves those
     * columns unchanged when the values are used for an update.
     */
    @Exclude
    public ContentValues getContentValues() {
        final ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("status", status);
        values.put("timeStamp", timeStamp);
        values.put("type", type);
        values.put("text", text);
        values.put("sender_name", senderName);
        // Text with mentions replaces the plain text when present
        if (!TextUtils.isEmpty(mentionsText)) {
            values.put("text", mentionsText);
        }
        values.put("platform", platform);

        values.put("f_upl_status", fileUploadStatus);

        if (localFilePath != null) {
            values.put("loc_fp", localFilePath);
        }

        values.put("perc_uploaded", percUploaded);

        if (attachUrl != null) {
            values.put("attach_url", attachUrl);
        }

        if (imageInfo != null) {
            values.put("img_info", HMeStringUtils.serialize(imageInfo));
        }

        if (videoInfo != null) {
            values.put("video_info", HMeStringUtils.serialize(videoInfo));
        }

        values.put("reply_message_key", replyMessageKey);
        values.put("is_deleted", isDeleted);
        return values;
    }

    /**
     * Writes only local upload state and the row id into the caller's values, leaving the message
     * content alone; a null localFilePath is left out.
     */
    public void updateLocalAttributeContentValues(ContentValues values) {
        values.put("f_upl_status", fileUploadStatus);
        values.put("perc_uploaded", percUploaded);
        values.put("_id", dbId);
        if (localFilePath != null) {
            values.put("loc_fp", localFilePath);
        }
    }

    @Exclude
    public int getImageHeight() {
        // Returns 0 when the message has no image metadata, and the same holds for the width
        // below.
        return imageInfo != null ? imageInfo.getImageHeight() : 0;
    }

    @Exclude
    public int getImageWidth() {
        return imageInfo != null ? imageInfo.getImageWidth() : 0;
    }
}
