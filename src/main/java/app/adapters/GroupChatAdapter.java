/*
 * Binds a cursor of group chat messages to recycler rows, choosing one layout for the current
 * user's messages and another for everyone else's. Binding reads the previous row to decide day
 * separators, sender grouping and whether to repeat a reply preview. It then loads media
 * thumbnails, reply previews (kept in an in-memory cache) and link previews (from stored metadata,
 * or fetched and then stored). Long press and the context menu record the selected row and add
 * menu items to public fields, and the retry button hands the message to the listener. Many
 * methods move the one shared cursor, so no method can rely on where an earlier call left it.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.BaseImageUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.CursorUtils;
import com.obvivio.base.utils.HtmlUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.GroupChatActivity;
import com.obvivio.basic.activities.ImagePreviewActivity;
import com.obvivio.basic.constants.GroupChatConstants;
import com.obvivio.basic.diy.view.activity.PortraitVideoPlayerActivity;
import com.obvivio.basic.helpers.ClickableMemberSpan;
import com.obvivio.basic.helpers.GroupChatDbHelper;
import com.obvivio.basic.helpers.DayStatusStore;
import com.obvivio.basic.helpers.GroupMessageAttachmentView;
import com.obvivio.basic.models.ChatMetaData;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.models.GroupMemberInfo;
import com.obvivio.basic.models.NewMessage;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.persistence.GroupChatPreference;
import com.obvivio.basic.persistence.RichContentPreferences;
import com.obvivio.basic.rest.models.AppConfigData;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.GroupChatUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UIUtils;
import com.obvivio.basic.utils.UrlUtils;
import com.obvivio.basic.utils.cloudinary.CloudinaryUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.database.DbUtils;
import app.metadata.MetaDataFetcher;
import app.metadata.MetaDataResult;
import app.metadata.MetadataListener;
import app.ui.events.ScrollToMessageTask;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GroupChatAdapter extends CursorRecyclerAdapter<GroupChatAdapter.MessageViewHolder> {
	private final MessageActionListener listener;
	private final LayoutInflater inflater;
	private final int maxImageSize;
	/**
	 * Reply previews keyed by reply message key, filled from the database on first use. A null
	 * lookup result is stored too, but get returns null for it, so the database is asked again on
	 * the next bind.
	 */
	private final HashMap<String, NewMessage> messageCache = new HashMap<>();
	private final int consecutiveBgRes;
	private final int memberBgRes;
	private final int selfHighlightBgRes;
	private final int otherHighlightBgRes;
	/**
	 * Screen width minus a fixed dimension, used as the display width for images wider than
	 * maxImageSize.
	 */
	private final int contentWidth;
	/**
	 * The menu item fields are assigned when onCreateContextMenu adds them and are never cleared,
	 * so an item not added for the current message still holds the one from an earlier menu.
	 */
	public MenuItem profileMenuItem;
	public MenuItem replyMenuItem;
	public MenuItem copyMenuItem;
	public MenuItem reportMenuItem;
	public MenuItem deleteMenuItem;
	/**
	 * A row whose message key matches highlightKey shows quantityText in its separator when
	 * quantityText is set; both come from updateGroupInfo.
	 */
	private String highlightKey;
	private String quantityText;
	private Context context;
	/**
	 * Row of the last long press or context menu; handleError sets it to -1.
	 */
	private int selectedPosition;
	private GroupInfo groupInfo;
	/**
	 * Created on first use in bindReplyButton and then shared by every row.
	 */
	private GroupMessageAttachmentView replyBinder;
	/**
	 * One listener for all video thumbnails; it reads the file path, URL and local flag from tags
	 * set on the clicked view during binding.
	 */
	private final View.OnClickListener videoClickListener = this::onVideoClick;
	/**
	 * Passed to formatMessageText so member spans in message text open that member's profile.
	 */
	private final ClickableMemberSpan.OnMemberClickListener profileClickListener = new ClickableMemberSpan.OnMemberClickListener() {
		@Override
		public void onMemberClick(GroupMemberInfo member) {
			GroupChatUtils.onProfileClick(context, member);
		}
	};

	/**
	 * context is assigned before updateGroupInfo because that call reads resources to build the
	 * plural selection text.
	 */
	public GroupChatAdapter(Context context, Cursor cursor, GroupInfo groupInfo, String highlightKey, MessageActionListener listener, int selectionCount) {
		super(cursor);
		this.context = context;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
		this.maxImageSize = context.getResources().getDimensionPixelSize(R.dimen.chat_img_small_thumb_size);
		this.contentWidth = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.chat_img_max_content_width);
		updateGroupInfo(groupInfo, highlightKey, selectionCount);
		this.consecutiveBgRes = R.drawable.bg_consecutive_activity_item;
		this.memberBgRes = R.drawable.bg_activity_item;
		this.selfHighlightBgRes = R.drawable.activity_chat_creater_action_background;
		this.otherHighlightBgRes = R.drawable.activity_chat_creater_action_background_others;
	}

	/**
	 * Moves the shared cursor to position before reading the key column.
	 */
	public String getKeyAt(int position) {
		getCursor().moveToPosition(position);
		return getCurrentKey();
	}

	private String getCurrentKey() {
		return CursorUtils.getStringColumn(getCursor(), "key");
	}

	private NewMessage getMessageAt(int position) {
		getCursor().moveToPosition(position);
		return NewMessage.fromCursor(getCursor());
	}

	public NewMessage getMessageAtPosition(int position) {
		Cursor cursor = getCursor();
		cursor.moveToPosition(position);
		return NewMessage.fromCursor(cursor);
	}

	public String getTextAt(int position) {
		Cursor cursor = getCursor();
		cursor.moveToPosition(position);
		return CursorUtils.getStringColumn(cursor, "text");
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getItemCount() {
		// With no group info the list shows no rows, so nothing binds until setGroupInfo supplies
		// one; openImagePreview also reads groupInfo.
		if (groupInfo == null) return 0;
		return super.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		getCursor().moveToPosition(position);        //also changes the position of the pointer
		// The uid column is compared as text with the current user's id turned into a string. Type
		// 0 is the own-message layout, which onCreateViewHolder and isOwnMessage treat the same
		// way.
		if (CursorUtils.getStringColumn(getCursor(), "uid").equals("" + ObvivioApp.getInstance().getProfile().getUserId())) {
			return 0;
		} else {
			return GroupChatConstants.OTHER_VIEW_TYPE;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull MessageViewHolder holder, @NonNull Cursor cursor) {
		int position = cursor.getPosition();
		NewMessage message = NewMessage.fromCursor(cursor);
		String text = message.getText();
		// Taken from the holder's view type, which getItemViewType set from the same uid check.
		boolean isSelf = holder.isOwnMessage();
		boolean isDeleted = message.getIsDeleted() == 1;
		NewMessage prevMessage = null;
		// The previous row is read only when position is above 0. Otherwise prevMessage stays
		// null, which suppresses the day separator, sender grouping and reply de-duplication
		// below. This call also leaves the cursor on the previous row for the rest of the method.
		if (position > 0) {
			cursor.moveToPosition(position - 1);
			prevMessage = NewMessage.fromCursor(cursor);
		}

		String prevUserId = null;
		boolean isSameUser;
		if (prevMessage != null) {
			prevUserId = prevMessage.getUid();
		}
		// Holders are reused, so visibility, the status icon, sender text and link previews left
		// by another message are cleared before the new values are set.
		resetViewHolder(holder);

		holder.getPlayIcon().setVisibility(View.GONE);
		holder.getEditedLabel().setVisibility(View.GONE);

		// The status icon sits at the end of the date header: status -1 shows the failed icon, 0
		// shows the sending icon, and any other value removes it.
		if (isSelf) {
			//set end drawable based on message status

			switch (message.getStatus()) {
				case -1:
					holder.getDateHeaderView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.vector_chat_failed, 0);
					break;
				case 0:
					holder.getDateHeaderView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.vector_chat_sending, 0);
					break;
				default:
					holder.getDateHeaderView().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
					break;
			}
		}

		holder.getDateHeaderView().setText(CalendarUtils.longToMessageListHeaderDate(message.getTimeStampInMillis()));
		holder.getDateHeaderView().setVisibility(View.VISIBLE);

		// dateText is set only when the previous row falls on another calendar day in the storage
		// date format. For example, a previous message at 23:50 and this one at 00:10 the next day
		// give different strings, so the relative day label is shown.
		String dateText = null;
		if (prevMessage != null) {
			Date prevDate = new Date(prevMessage.getTimeStampInMillis());
			Date date = new Date(message.getTimeStampInMillis());
			DateFormat dateFormat = ObvivioUtils.getStorageDateFormat();
			String todayMessageDate = dateFormat.format(prevDate);

			String prevMessageDate = dateFormat.format(date);
			if (!todayMessageDate.equalsIgnoreCase(prevMessageDate)) {
				dateText = ObvivioUtils.getTodayRelativeDateString(message.getTimeStampInMillis());
			}
		}

		// The highlighted message shows the selection text instead of any day label, and it does
		// so even when there is no day change.
		if (highlightKey != null && highlightKey.equalsIgnoreCase(message.getMessageKey()) && quantityText != null) {
			dateText = quantityText;
		}

		if (!TextUtils.isEmpty(dateText)) {
			holder.getRelativeDateView().setText(dateText);
			holder.getRelativeDateView().setVisibility(View.VISIBLE);
		}

		// A NumberFormatException from the member lookup is logged, and memberInfo stays null, so
		// the fallback name path below is used.
		GroupMemberInfo memberInfo = null;
		try {
			String userID = message.getUid();
			memberInfo = findMember(userID);
		} catch (NumberFormatException nfe) {
			CrashReporter.logException(nfe);
		}

		if (holder.getUserTypeIcon() != null) {
			holder.getUserTypeIcon().setImageResource(0);
		}

		if (!isSelf) {
			// Rows from other users are grouped when the previous row has the same uid, compared
			// ignoring case, and no separator is shown. The first row is never grouped because
			// prevUserId is null.
			isSameUser = prevUserId != null && prevUserId.equalsIgnoreCase(message.getUid());
			if (isSameUser && dateText == null) {
				//same sender as the previous message, hide name and avatar
				holder.getSenderNameView().setVisibility(View.GONE);
				holder.getAvatarImage().setVisibility(View.INVISIBLE);
				holder.getUserTypeIcon().setVisibility(View.INVISIBLE);
				holder.getBubbleBackground().setBackgroundResource(consecutiveBgRes);
				//invisible keeps the margins

				ViewGroup.LayoutParams params = holder.getProfileContainer().getLayoutParams();
				// A zero height collapses the profile row so the grouped message sits directly
				// under the previous bubble.
				params.height = 0;
			} else {
				holder.getAvatarImage().setImageDrawable(null);
				holder.getSenderNameView().setVisibility(View.VISIBLE);
				holder.getAvatarImage().setVisibility(View.VISIBLE);
				holder.getUserTypeIcon().setVisibility(View.VISIBLE);
				// A known member gets a styled name, a profile image and a user type icon.
				// Otherwise the message's own sender name is used, or the unknown label when it is
				// empty.
				if (memberInfo != null) {
					SpannableString name = buildSenderSpan(memberInfo.name, memberInfo.userType);
					holder.getSenderNameView().setText(name);
					ProfileUtils.setUserImage(context, holder.getAvatarImage(), memberInfo.profilePicUrl, memberInfo.name, null);
					GroupChatUtils.setImageIconBasedOnUserType(memberInfo.userType, holder.getUserTypeIcon());
				} else {
					String messageSenderName = message.getSenderName();
					if (TextUtils.isEmpty(messageSenderName))
						messageSenderName = context.getString(R.string.unknown);
					// The unknown sender is passed with type "user", so buildSenderSpan only makes
					// the name bold.
					SpannableString senderNameSpan = this.buildSenderSpan(messageSenderName, "user");
					holder.getSenderNameView().setText(senderNameSpan);
					ProfileUtils.setUserImage(context, holder.getAvatarImage(), null, messageSenderName, null);
				}

				ViewGroup.LayoutParams params = holder.getProfileContainer().getLayoutParams();
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.getBubbleBackground().setBackgroundResource(memberBgRes);
			}

			// A final copy is needed for the lambda; it may be null when the member was not found.
			GroupMemberInfo finalMemberInfo = memberInfo;
			holder.getProfileContainer().setOnClickListener(view -> GroupChatUtils.onProfileClick(view.getContext(), finalMemberInfo));
		} else {
			isSameUser = prevUserId != null && prevUserId.equalsIgnoreCase(message.getUid());
			// Own messages take no avatar or name; the background alone marks a message that
			// continues the previous one from the same sender.
			holder.getBubbleBackground().setBackgroundResource((isSameUser && dateText == null) ? selfHighlightBgRes : otherHighlightBgRes);
		}

		// Empty text hides the text view unless the message is deleted; a deleted message always
		// shows the deleted notice in italics, whatever its text.
		if (TextUtils.isEmpty(text) && isDeleted == false) {
			UIUtils.setVisibility(holder.getMessageTextView(), View.GONE);
		} else {
			UIUtils.setVisibility(holder.getMessageTextView(), View.VISIBLE);
			Typeface typeFace = holder.getMessageTextView().getTypeface();
			if (isDeleted) {
				holder.getMessageTextView().setText(context.getString(R.string.this_message_was_deleted));
				holder.getMessageTextView().setTypeface(typeFace, Typeface.ITALIC);
			} else {
				holder.getMessageTextView().setTypeface(typeFace, Typeface.NORMAL);
				// The formatted message is turned into a string and then parsed as HTML, so only
				// what HTML parsing produces appears in the view.
				holder.getMessageTextView().setText(HtmlUtils.fromHtml(GroupChatDbHelper.formatMessageText(message, profileClickListener).toString()));
			}
		}

		// Deleted messages never show their attachment.
		if (GroupChatDbHelper.hasAttachment(message) && isDeleted == false) {
			String filePath = message.getLocalFilePath();
			if (message.getType() == GroupChatConstants.MessageType.Video.ordinal()) {
				ViewGroup.LayoutParams layoutParams = holder.getMediaImage().getLayoutParams();
				// Videos are drawn in a fixed 260 dp square, whatever their stored size.
				layoutParams.width = layoutParams.height = ObvivioUtils.dpToPx(260);
				holder.getMediaImage().setLayoutParams(layoutParams);
				//show container
				UIUtils.setVisibility(holder.getMediaContainer(), View.VISIBLE);

				holder.getMediaImage().setImageDrawable(null);
				// These tags are read back by onVideoClick when the thumbnail is tapped.
				holder.getMediaImage().setTag(R.id.tag_local_file_path, message.getLocalFilePath());
				holder.getMediaImage().setTag(R.id.tag_attach_url, message.getAttachUrl());

				// When video attachments are off, the thumbnail stays a dark gray box with no
				// click handler.
				if (GroupChatPreference.getInstance().isVideoAttachmentEnabled()) {
					holder.getMediaImage().setOnClickListener(videoClickListener);
					holder.getPlayIcon().setVisibility(View.VISIBLE);
					if (filePath != null) {
						bindImageMessage(holder, message);
					} else {
						BaseImageLoader.loadImageCrop(context, CloudinaryUtils.getThumbnailForVideoUrl(message.getAttachUrl()), holder.getMediaImage(), R.drawable.vector_video_placeholder_color);
						// This branch marks the video as remote; bindImageMessage marks local
						// videos true, so onVideoClick finds the flag set on both paths.
						holder.getMediaImage().setTag(R.id.tag_is_local_file, false);
					}
				} else {
					holder.getMediaImage().setBackgroundColor(context.getResources().getColor(R.color.darkgray));
					holder.getMediaImage().setOnClickListener(null);
					holder.getEditedLabel().setVisibility(View.VISIBLE);
				}

				// The layout request is posted so it runs after the size change above has been
				// applied.
				holder.getMediaImage().post(holder.getMediaImage()::requestLayout);
			} else {
				//show container
				UIUtils.setVisibility(holder.getMediaContainer(), View.VISIBLE);

				holder.getMediaImage().setImageDrawable(null);

				int imageWidth = message.getImageWidth();
				int imageHeight = message.getImageHeight();
				// Wide images are scaled to contentWidth and keep their ratio. For example, with
				// contentWidth 900, a 1200 by 800 image becomes 900 by 600.
				if (imageWidth > maxImageSize) {
					//wider than the thumbnail size, fit to the content width
					ViewGroup.LayoutParams layoutParams = holder.getMediaImage().getLayoutParams();
					layoutParams.width = contentWidth;
					layoutParams.height = contentWidth * imageHeight / imageWidth;

					holder.getMediaImage().setLayoutParams(layoutParams);
					holder.getMediaImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					// A zero size is replaced by maxImageSize before the division, so an image
					// with no size becomes a square thumbnail. With maxImageSize 300, a 100 by 200
					// image becomes 300 by 600.
					if (imageWidth == 0) imageWidth = maxImageSize;
					if (imageHeight == 0) imageHeight = maxImageSize;

					ViewGroup.LayoutParams layoutParams = holder.getMediaImage().getLayoutParams();
					layoutParams.width = maxImageSize;
					layoutParams.height = maxImageSize * imageHeight / imageWidth;

					holder.getMediaImage().setLayoutParams(layoutParams);
					holder.getMediaImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
				}

				//show container
				UIUtils.setVisibility(holder.getMediaContainer(), View.VISIBLE);

				holder.getMediaImage().setImageDrawable(null);
				final String imageUrl = message.getAttachUrl();
				// A local file goes through bindImageMessage, which also shows upload progress or
				// retry; a remote image opens the preview with its URL.
				if (filePath != null) {
					this.bindImageMessage(holder, message);
				} else {
					BaseImageLoader.loadImageCrop(context, message.getAttachUrl(), holder.getMediaImage(), R.drawable.vector_video_placeholder_color);
					holder.getMediaImage().setOnClickListener(view -> onAttachmentClick(message, imageUrl, view));
				}

				holder.getMediaImage().post(holder.getMediaImage()::requestLayout);
			}
		} else {
			holder.getMediaImage().setImageDrawable(null);
			UIUtils.setVisibility(holder.getMediaContainer(), View.GONE);
		}

		String messageReplyKey = message.getMessageReplyKey();
		String prevMessageReplyKey = prevMessage != null ? prevMessage.getMessageReplyKey() : null;
		// sameReplyId is true only when the previous row has a non-empty reply key equal to this
		// one. So in a run of consecutive replies to the same message, only the first shows the
		// reply preview.
		boolean sameReplyId = !TextUtils.isEmpty(prevMessageReplyKey) && prevMessageReplyKey.equals(messageReplyKey);

		if (!TextUtils.isEmpty(messageReplyKey) && !sameReplyId && isDeleted == false) {
			NewMessage messageToBind = messageCache.get(messageReplyKey);
			if (messageToBind == null) {
				messageToBind = GroupChatDbHelper.getMessageByKey(context, messageReplyKey);
				messageCache.put(messageReplyKey, messageToBind);
			}
			bindReplyButton(holder, messageToBind);
		} else {

			// The reply view hidden here is the one that matches this holder's layout.
			View backUp = isSelf ? holder.getSelfReplyView() : holder.getOtherReplyView();
			if (backUp != null) backUp.setVisibility(View.GONE);
		}

		//meta data
		String urlFromString = ObvivioUtils.extractUrlFromString(text);

		// tag_link_url lets applyMetaData check, when a fetch finishes, that the holder still
		// shows the same URL. tag_position is read by the long click and context menu handlers.
		holder.itemView.setTag(R.id.tag_link_url, urlFromString);
		holder.itemView.setTag(R.id.tag_position, position);

		if (ObvivioUtils.isNotEmpty(urlFromString) && isDeleted == false) {
			// Stored metadata is applied at once; otherwise a fetch is started, and anything it
			// throws while starting is only logged.
			ChatMetaData metaData = RichContentPreferences.getInstance().getChatMetaData(urlFromString);
			if (metaData != null) {
				applyMetaData(holder, urlFromString, metaData);
			} else {
				try {
					fetchMetaData(holder, urlFromString);
				} catch (Throwable e) {
					CrashReporter.logException(e);
				}
			}
		}
	}

	@NonNull
	@Override
	public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// View type 0 inflates the self layout; every other type inflates the other layout.
		int layoutRes = viewType == 0 ? R.layout.item_group_chat_self : R.layout.item_group_chat_other;
		return new MessageViewHolder(inflater.inflate(layoutRes, parent, false), viewType);
	}

	/**
	 * Replaces group info and highlight data, then rebinds every row.
	 */
	public void setGroupInfo(GroupInfo groupInfo, String highlightKey, int selectionCount) {
		updateGroupInfo(groupInfo, highlightKey, selectionCount);
		notifyDataSetChanged();
	}

	/**
	 * The members argument is not read. Rebinding picks up member data through findMember, which
	 * reads DayStatusStore.
	 */
	public void setMemberList(List<GroupMemberInfo> members) {
		notifyDataSetChanged();
	}

	private GroupMemberInfo findMember(String userId) {
		return DayStatusStore.getInstance().getMemberInfo(userId);
	}

	/**
	 * position follows the cursor index: it starts at count - 1 with the cursor on the last row,
	 * and each moveToPrevious lowers both. With 5 rows, the first key compared is at index 3, and
	 * the loop stops after index 0. The method returns -1 when none of the compared rows match.
	 */
	private int findPositionByKey(String messageKey) {
		Cursor cursor = getCursor();
		int position = DbUtils.countRows(cursor) - 1;
		cursor.moveToLast();
		while (cursor.moveToPrevious()) {
			position--;
			String cursorKey = CursorUtils.getStringColumn(cursor, "key");
			if (cursorKey.equalsIgnoreCase(messageKey)) {
				if (position == -1) {
					position = 0;
				}
				return position;
			}
		}
		return -1;
	}

	/**
	 * Coach names get a bold black name followed by the coach suffix in dark gray italics; staff
	 * names are bold black; all others are only bold. For example, with the name "Ann", the name
	 * spans cover 0 to 3 and the suffix spans cover 3 to the end.
	 */
	private SpannableString buildSenderSpan(String senderName, String senderType) {
		if ("coach".equalsIgnoreCase(senderType)) {
			String senderTypeName = context.getString(R.string.chat_group_your_coach_extra);
			SpannableString senderSpan = new SpannableString(senderName + senderTypeName);
			senderSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, senderName.length(), 0);
			senderSpan.setSpan(new StyleSpan(Typeface.ITALIC), senderName.length(), senderSpan.length(), 0);
			senderSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
					R.color.black)), 0, senderName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			senderSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
					R.color.dark_gray)), senderName.length(), senderSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			return senderSpan;
		} else if ("staff".equalsIgnoreCase(senderType)) {
			SpannableString senderSpan = new SpannableString(senderName);
			senderSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, senderName.length(), 0);
			senderSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
					R.color.black)), 0, senderName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			return senderSpan;
		} else {
			SpannableString senderSpan = new SpannableString(senderName);
			senderSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, senderName.length(), 0);

			return senderSpan;
		}
	}

	/**
	 * Metadata is applied only when the holder's link tag still equals url, so a late fetch result
	 * never lands on a recycled row that now shows another message.
	 */
	private void applyMetaData(MessageViewHolder holder, String url, ChatMetaData metaData) {
		String keyFromTag = (String) holder.itemView.getTag(R.id.tag_link_url);
		if (keyFromTag != null && url != null && url.equals(keyFromTag)) {
			bindMetaData(context, holder, metaData);
		}
	}

	/**
	 * The preview title is the sender name, a comma and the time, or only the time when the sender
	 * name is empty.
	 */
	private void openImagePreview(NewMessage message, String url) {
		String userDisplayName = message.getSenderName();
		String nameAndTime = TextUtils.isEmpty(userDisplayName) ? CalendarUtils.longToMessageListHeaderDate(message.getTimeStampInMillis()) : userDisplayName + ", " + CalendarUtils.longToMessageListHeaderDate(message.getTimeStampInMillis());
		String groupDisplayName = groupInfo.displayName;
		ImagePreviewActivity.startPreview(context, url, nameAndTime, groupDisplayName);
	}

	private void onImageClick(NewMessage message, String url, View view) {
		openImagePreview(message, url);
	}

	/**
	 * The tag casts expect binding to have set all three tags; at least one of the path or URL
	 * must be non-empty, or an error toast is shown.
	 */
	private void onVideoClick(View view) {
		boolean isLocalFile = (boolean) view.getTag(R.id.tag_is_local_file);
		String localFilePath = (String) view.getTag(R.id.tag_local_file_path);
		String remoteUrl = (String) view.getTag(R.id.tag_attach_url);

		if (TextUtils.isEmpty(localFilePath) && TextUtils.isEmpty(remoteUrl)) {
			ObvivioUtils.showErrorToast();
		} else {
			remoteUrl = UrlUtils.checkAndConvertUrlToHttps(remoteUrl);
			CleverTapUtils2.sendEventWithExtra("view_chat", "user_action", "video_file_click");
			// A local video plays from its file path and also gets the remote URL; a remote video
			// plays from the URL converted to https.
			if (isLocalFile) {
				PortraitVideoPlayerActivity.launch(context, localFilePath, "group_chat", remoteUrl, true);
			} else {
				PortraitVideoPlayerActivity.launch(context, remoteUrl, "group_chat", null, true);
			}
		}
	}

	private void onAttachmentClick(NewMessage message, String url, View view) {
		openImagePreview(message, url);
	}

	/**
	 * Looks up the replied-to message among the cursor rows and scrolls to it; nothing happens
	 * when no row matches.
	 */
	private void onReplyClick(NewMessage message, View view) {
		String replyKey = message.getMessageKey();
		int position = findPositionByKey(replyKey);

		if (position < 0) {
			return;
		}

		new ScrollToMessageTask(position).execute();
	}

	/**
	 * Status 3 shows retry. Status 0 or 1 shows progress, but a non-video message older than 60000
	 * ms shows retry instead; for example, an image sent 90 seconds ago and still at status 1
	 * offers retry. Other statuses leave both views as resetViewHolder left them.
	 */
	private void bindImageMessage(@Nullable MessageViewHolder holder, @Nullable NewMessage message) {
		if (message == null || holder == null) return;
		boolean isVideo = message.getType() == GroupChatConstants.MessageType.Video.ordinal();
		boolean isImage = message.getType() == GroupChatConstants.MessageType.Image.ordinal();
		int fileUploadStatus = message.getFileUploadStatus();

		switch (fileUploadStatus) {
			case 3:
				holder.getRetryButton().setVisibility(View.VISIBLE);
				break;

			case 0:
			case 1:
				holder.getUploadProgress().setVisibility(View.VISIBLE);
				// non-video uploads still running after a minute are offered a retry
				if ((!isVideo && System.currentTimeMillis() - message.getTimeStampInMillis() > 60000)) {
					holder.getRetryButton().setVisibility(View.VISIBLE);
					holder.getUploadProgress().setVisibility(View.GONE);
				}
				break;
		}


		if (isVideo) {
			BaseImageLoader.loadImageCrop(context, message.getLocalFilePath(), holder.getMediaImage(), R.drawable.vector_video_placeholder_color);
			holder.getMediaImage().setTag(R.id.tag_is_local_file, true);
		} else if (isImage) {
			// An image is loaded through a URI built from its local file; when no URI is returned,
			// nothing is loaded and no click handler is set.
			File file = new File(message.getLocalFilePath());
			Uri uri = BaseImageUtils.getImageUri(context, file);
			if (uri != null) {
				String url = uri.toString();
				BaseImageLoader.loadImageCrop(context, url, holder.getMediaImage(), R.drawable.vector_video_placeholder_color);
				holder.getMediaImage().setOnClickListener(view -> onImageClick(message, url, view));
			}
		}
	}

	/**
	 * Fetches page metadata for the URL in the background. On success, unless the context has
	 * finished, it applies the metadata to the holder (guarded by the URL tag) and stores it, so
	 * later binds of the same URL skip the fetch. Errors are ignored.
	 */
	private void fetchMetaData(MessageViewHolder holder, String urlFromString) {
		MetaDataFetcher fetcher = new MetaDataFetcher(new MetadataListener() {
			@Override
			public void onMetadataLoaded(MetaDataResult metaDataResult) {
				if (ObvivioUtils.isFinished(GroupChatAdapter.this.context)) {
					return;
				}

				ChatMetaData chatMetaData = new ChatMetaData(metaDataResult);
				applyMetaData(holder, urlFromString, chatMetaData);
				RichContentPreferences.getInstance().setChatMetaData(urlFromString, chatMetaData).applyChanges();
			}

			@Override
			public void onError(Exception e) {
			}
		});

		fetcher.fetch(urlFromString);
	}

	/**
	 * Only views that every row shares are reset without a null check; sender name and link
	 * previews can be absent from a layout.
	 */
	private void resetViewHolder(MessageViewHolder messageViewHolder) {
		messageViewHolder.getDateHeaderView().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
		messageViewHolder.getUploadProgress().setVisibility(View.GONE);
		messageViewHolder.getStatusView().setVisibility(View.GONE);
		messageViewHolder.getRelativeDateView().setVisibility(View.GONE);
		messageViewHolder.getRetryButton().setVisibility(View.GONE);
		if (messageViewHolder.getSenderNameView() != null)
			messageViewHolder.getSenderNameView().setText("");


		if (messageViewHolder.getLinkPreviewView() != null)
			messageViewHolder.getLinkPreviewView().setVisibility(View.GONE);

		if (messageViewHolder.getSecondLinkPreviewView() != null)
			messageViewHolder.getSecondLinkPreviewView().setVisibility(View.GONE);
	}

	private void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Used when a row's position tag cannot be read: logs the error, clears the selection and
	 * shows a toast.
	 */
	private void handleError(Exception e) {
		CrashReporter.logException(e);
		setSelectedPosition(-1);
		ToastUtils.showMessage(R.string.we_are_facing_an_issue_this_pp_wont_be_shown_to_the_users_you_chat_with);
	}

	/**
	 * Reply previews appear only when the app config enables chat reply. A null replied-to message
	 * hides the view. Tapping the preview scrolls to the original message.
	 */
	private void bindReplyButton(MessageViewHolder holder, NewMessage replyToMessage) {
		AppConfigData appConfigData = AppConfigPreference.getInstance().getAppConfigData2();
		if (appConfigData != null && appConfigData.isChatReplyEnabled() && holder != null) {
			View backUp = holder.isOwnMessage() ? holder.getSelfReplyView() : holder.getOtherReplyView();
			if (backUp == null)
				return;

			if (replyToMessage == null) {
				backUp.setVisibility(View.GONE);
				return;
			}

			GroupMemberInfo member = findMember(replyToMessage.getUid());
			backUp.setVisibility(View.VISIBLE);
			if (replyBinder == null)
				replyBinder = new GroupMessageAttachmentView();

			replyBinder.show(backUp, member, replyToMessage);

			backUp.setOnClickListener(v -> onReplyClick(replyToMessage, v));
		}
	}

	/**
	 * A selection count of zero or less leaves quantityText null, so the highlighted row shows its
	 * normal day label instead. A positive count builds the plural text, for example "3
	 * selections" style text for 3.
	 */
	private void updateGroupInfo(GroupInfo groupInfo, String highlightKey, int selectionCount) {
		this.groupInfo = groupInfo;
		this.highlightKey = highlightKey;
		if (selectionCount > 0) {
			this.quantityText = context.getResources().getQuantityString(R.plurals.selections, selectionCount, selectionCount);
		} else {
			this.quantityText = null;
		}
	}

	/**
	 * A preview needs both a title and a description; if either is empty, both preview views are
	 * hidden.
	 */
	private void bindMetaData(Context context, MessageViewHolder holder, ChatMetaData metaData) {
		if (TextUtils.isEmpty(metaData.getTitle()) || TextUtils.isEmpty(metaData.getDescription())) {
			if (holder.getLinkPreviewView() != null)
				holder.getLinkPreviewView().setVisibility(View.GONE);

			if (holder.getSecondLinkPreviewView() != null)
				holder.getSecondLinkPreviewView().setVisibility(View.GONE);

			return;
		}

		if (holder.getLinkPreviewView() != null) {
			holder.getLinkPreviewView().setVisibility(View.VISIBLE);
			GroupChatUtils.setMetaDataView(context, holder.getLinkPreviewView(), metaData, false);
		}

		if (holder.getSecondLinkPreviewView() != null) {
			holder.getSecondLinkPreviewView().setVisibility(View.VISIBLE);
			GroupChatUtils.setMetaDataView(context, holder.getSecondLinkPreviewView(), metaData, false);
		}
	}

	/**
	 * Called from a row's retry button with that row's message and its _id column.
	 */
	public interface MessageActionListener {
		void onMessageAction(NewMessage message, long id);
	}

	/**
	 * Holds views for both row layouts; views a layout lacks come back null, so some callers check
	 * for null.
	 */
	class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener, View.OnLongClickListener {
		private final View mediaContainer;
		private final TextView senderNameView;
		private final TextView messageTextView;
		private final TextView dateHeaderView;
		private final ImageView mediaImage;
		private final ProgressBar uploadProgress;
		private final Button retryButton;
		private final TextView statusView;
		private final View bubbleBackground;
		private final TextView relativeDateView;
		private final RoundedImageView avatarImage;
		private final ImageView userTypeIcon;
		private final View profileContainer;
		private final View selfReplyView;
		private final View otherReplyView;
		private final View linkPreviewView;
		private final View secondLinkPreviewView;
		/**
		 * 0 means the current user's own message, matching getItemViewType.
		 */
		int viewType;
		private final ImageView playIcon;
		private final TextView editedLabel;

		MessageViewHolder(View itemView, int viewType) {
			super(itemView);
			this.viewType = viewType;
			mediaContainer = itemView.findViewById(R.id.media_container);
			senderNameView = itemView.findViewById(R.id.sender_name);
			messageTextView = itemView.findViewById(R.id.message_text);
			// Makes links and clickable member spans in the message text respond to taps.
			messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
			mediaImage = itemView.findViewById(R.id.media_image_view);
			dateHeaderView = itemView.findViewById(R.id.date_view);
			uploadProgress = itemView.findViewById(R.id.upload_progress);
			statusView = itemView.findViewById(R.id.status_view);
			retryButton = itemView.findViewById(R.id.retry_button);
			retryButton.setOnClickListener(this);
			bubbleBackground = itemView.findViewById(R.id.bubble_background);
			relativeDateView = itemView.findViewById(R.id.relative_date_view);
			// Long click records the row position and then lets the context menu below be built.
			itemView.setOnLongClickListener(this);
			itemView.setOnCreateContextMenuListener(this);
			avatarImage = itemView.findViewById(R.id.avatar_image);
			userTypeIcon = itemView.findViewById(R.id.user_type_image);
			profileContainer = itemView.findViewById(R.id.profile_container);
			selfReplyView = itemView.findViewById(R.id.self_reply);
			otherReplyView = itemView.findViewById(R.id.other_reply);
			linkPreviewView = itemView.findViewById(R.id.link_preview_view);
			secondLinkPreviewView = itemView.findViewById(R.id.second_link_preview_view);
			playIcon = itemView.findViewById(R.id.play_icon);
			editedLabel = itemView.findViewById(R.id.message_edited_label);
		}

		ImageView getMediaImage() {
			return mediaImage;
		}

		View getMediaContainer() {
			return mediaContainer;
		}

		Button getRetryButton() {
			return retryButton;
		}

		View getProfileContainer() {
			return profileContainer;
		}

		ImageView getPlayIcon() {
			return playIcon;
		}

		ImageView getUserTypeIcon() {
			return userTypeIcon;
		}

		View getBubbleBackground() {
			return bubbleBackground;
		}

		ProgressBar getUploadProgress() {
			return uploadProgress;
		}

		RoundedImageView getAvatarImage() {
			return avatarImage;
		}

		TextView getDateHeaderView() {
			return dateHeaderView;
		}

		TextView getRelativeDateView() {
			return relativeDateView;
		}

		TextView getMessageTextView() {
			return messageTextView;
		}

		TextView getStatusView() {
			return statusView;
		}

		TextView getSenderNameView() {
			return senderNameView;
		}

		TextView getEditedLabel() {
			return editedLabel;
		}

		View getSelfReplyView() {
			return selfReplyView;
		}

		View getOtherReplyView() {
			return otherReplyView;
		}

		View getLinkPreviewView() {
			return linkPreviewView;
		}

		View getSecondLinkPreviewView() {
			return secondLinkPreviewView;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.retry_button) {
				try {
					// getMessageAt moves the cursor to this row, so the _id read next comes from
					// the same message.
					if (getAdapterPosition() != -1) {
						NewMessage message = getMessageAt(getAdapterPosition());
						final long id = CursorUtils.getLongColumn(getCursor(), "_id");
						listener.onMessageAction(message, id);
					}
				} catch (Exception e) {
					CrashReporter.logException(e);
				}
			}
		}

		/**
		 * Builds the menu for the long-pressed row from its position tag; a missing tag makes the
		 * cast throw, and then handleError runs and no menu is built. The context must be a
		 * GroupChatActivity, which receives the selected message key.
		 */
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			try {
				int position = (int) v.getTag(R.id.tag_position);
				setSelectedPosition(position);
			} catch (Exception e) {
				handleError(e);
				return;
			}

			final Profile profile = ObvivioApp.getInstance().getProfile();
			Cursor cursor = getCursor();
			cursor.moveToPosition(selectedPosition);    //changes the position of cursor
			final NewMessage message = NewMessage.fromCursor(cursor);
			int isDeleted = message.getIsDeleted();

			// Deleted messages get no menu items.
			if (isDeleted == 1) return;

			copyMenuItem = menu.add(R.string.copy);

			final AppConfigData appConfigData = AppConfigPreference.getInstance().getAppConfigData2();
			if (appConfigData != null && appConfigData.isChatReplyEnabled()) {
				replyMenuItem = menu.add(R.string.reply);
			}

			// Ownership is decided by comparing the message uid with the current user id as a
			// string, as in getItemViewType.
			boolean ownMessage = message.getUid().equals("" + profile.getUserId());

			// The sender can delete their own message; the screen sends the delete request.
			if (ownMessage) {
				deleteMenuItem = menu.add(R.string.delete);
			}

			if (profile.isObviVioUser()) {
				profileMenuItem = menu.add(R.string.profile);
			}

			boolean isStaffMessage = false;
			GroupMemberInfo groupMemberInfo = DayStatusStore.getInstance().getMemberInfo(message.getUid());

			// Messages from staff or coach members cannot be reported, and neither can the user's
			// own messages.
			if (groupMemberInfo != null && ("staff".equalsIgnoreCase(groupMemberInfo.userType) ||
					"coach".equalsIgnoreCase(groupMemberInfo.userType))) {
				isStaffMessage = true;
			}

			if (!ownMessage && !isStaffMessage) {
				reportMenuItem = menu.add(R.string.report);
			}

			((GroupChatActivity) context).setSelectedMessageKey(message.getMessageKey());
		}

		/**
		 * Returning false lets the long press go on to show the context menu; after an error it
		 * returns true, which consumes the press.
		 */
		@Override
		public boolean onLongClick(View v) {
			try {
				int position = (int) v.getTag(R.id.tag_position);
				setSelectedPosition(position);
				return false;
			} catch (Exception e) {
				handleError(e);
			}
			return true;
		}

		boolean isOwnMessage() {
			return this.viewType == 0;
		}
	}
}
