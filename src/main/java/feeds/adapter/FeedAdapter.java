/*
 * Drives a RecyclerView feed from a database Cursor: every position but the last becomes a card
 * built from the Post read at that cursor row, and the last position is a footer that shows either
 * a loading spinner or an end-of-feed message. bindPost fills a card in a fixed order (optional
 * views, image, article click, header, source icon, call to action, action panel, then either the
 * draft path or like, comment and share), and later steps overwrite visibility set by earlier
 * ones. setListener must run before any card is bound, because the bind helpers read click
 * listeners from clickHandler without a null check. The trackedImpressions list lives as long as
 * the adapter, so each ad image URL or sponsored article URL sends its analytics event once,
 * however often its card is rebound.
 */
package feeds.adapter;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CursorRecyclerAdapter;
import app.database.DbUtils;
import app.feed.adapter.FeedItemClickListeners;
import app.feed.adapter.PostLikeCache;
import app.ui.recycler2.CardViewHolder;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.HtmlUtils;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.Colors;
import com.obvivio.basic.Dimens;
import com.obvivio.basic.feeds.models.Actor;
import com.obvivio.basic.feeds.models.FeedMetaData;
import com.obvivio.basic.feeds.models.FeedObject;
import com.obvivio.basic.feeds.models.FeedOverview;
import com.obvivio.basic.feeds.models.Post;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.FeedsUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ProfileUtils;

import feeds.FeedEventListener;
import feeds3.FeedUtils;
import footers.FooterViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import com.obvivio.basic.R;

public class FeedAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * True shows the loading footer; setFooterEnabled(false) switches the footer to the
     * end-of-feed message.
     */
    private boolean footerEnabled = true;
    /**
     * Null until setListener is called, and dereferenced by most card bind helpers.
     */
    private FeedItemClickListeners clickHandler;


    /**
     * Twice itemSpacing, used as the card's bottom margin when the action panel is hidden.
     */
    private final int doubleSpacing;
    private final int headerSpacing;
    private final int itemSpacing;

    /**
     * URLs already reported to analytics, used to send each impression event only once per
     * adapter.
     */
    private final ArrayList<String> trackedImpressions;

    private final LayoutInflater inflater;
    private final PostLikeCache likeStore;

    public FeedAdapter(Context context) {
        // Starts with no cursor; data arrives through swapCursor.
        super(null);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        likeStore = PostLikeCache.getInstance();

        Resources resources = context.getResources();
        itemSpacing = resources.getDimensionPixelSize(Dimens.feedItemSpacing);
        headerSpacing = resources.getDimensionPixelSize(Dimens.feedHeaderSpacing);
        doubleSpacing = itemSpacing * 2;

        trackedImpressions = new ArrayList<>(1);
    }

    /**
     * The panel shows only for posts that are neither sponsored nor ads and whose metadata is
     * absent or enables at least one of like, comment or share. bindPost calls this after bindCta,
     * so the extraPanel visibility set here is applied last.
     */
    private void updateActionsVisibility(CardViewHolder holder, Post post, boolean isSponsored) {
        final FeedMetaData metaData = post.getFeedMetaData();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.rootCard.getLayoutParams();

        if (!isSponsored && !post.isAd() && (metaData == null
                || metaData.isLikeEnabled() || metaData.isCommentEnabled() || metaData.isShareEnabled())) {
            holder.extraPanel.setVisibility(VISIBLE);
            layoutParams.bottomMargin = 0;
        } else {
            holder.extraPanel.setVisibility(GONE);
            // With the panel gone, the card carries the bottom gap itself so spacing between cards
            // stays the same.
            layoutParams.bottomMargin = doubleSpacing;
        }
    }

    /**
     * Returns null when no cursor is set or when building the Post from the row throws; the
     * exception is reported, not rethrown.
     */
    private Post getPostAt(int position) {
        Cursor cursor = getCursor();
        if (cursor == null) {
            return null;
        }

        Post post = null;
        cursor.moveToPosition(position);
        try {
            post = new Post(cursor);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return post;
    }

    private void bindPost(CardViewHolder holder, Cursor cursor) {
        // Every card gets the header spacing as top padding, so the gap above cards stays the same
        // when views are recycled.
        holder.itemView.setPaddingRelative(0, headerSpacing, 0, 0);

        Post post = new Post(cursor);
        Actor feedActor = post.getFeedActor();
        FeedObject obj = post.getObj();
        int visibility = VISIBLE;
        boolean isSponsored = false;
        FeedMetaData feedMetaData = post.getFeedMetaData();
        // Without a FeedObject the card keeps isSponsored false and hides its image, play icon and
        // article area; bindImage and bindArticleClick read obj, so they run only here.
        if (obj != null) {
            isSponsored = obj.isSponsored();
            showOptionalViews(holder);

            // Missing metadata counts as enabled, here and in the other visibility checks of this
            // adapter.
            visibility = (feedMetaData == null || feedMetaData.isTitleEnabled()) ? VISIBLE : GONE;
            holder.titleText.setVisibility(visibility);
            holder.titleText.setText(obj.getHeading());

            String imageUrl = obj.getImageUrl();
            bindImage(holder, post, obj, imageUrl, feedMetaData);
            bindArticleClick(holder, isSponsored, post, obj, imageUrl);

            // Example: an ad with image "a.jpg" sends one ad impression event on its first bind;
            // scrolling away and back finds "a.jpg" in trackedImpressions and sends nothing.
            if (post.isAd() && !ObvivioUtils.isEmpty(imageUrl) && !trackedImpressions.contains(imageUrl)) {
                trackedImpressions.add(imageUrl);
                HashMap<String, Object> map = new HashMap<>(1);
                map.put("feeds_ad_impression", imageUrl);
                CleverTapUtils2.sendEventWithMap("ad_infrastructure", map);
            }
        } else {
            hideOptionalViews(holder);
        }

        bindHeader(holder, post, feedActor, isSponsored);

        // Read from the same cursor row as the Post; it supplies the comment count text and the
        // latest comment preview.
        FeedOverview feedOverview = new FeedOverview(cursor);

        bindSourceIcon(holder, post);
        bindCta(holder, post, obj, isSponsored);

        updateActionsVisibility(holder, post, isSponsored);

        // Drafts show only the caption and share action, returning early so comment and like text
        // are never bound. The draft heading is set on the Post and shown in the title view.
        if ("content-post-self-draft".equals(post.getVerb())) {
            holder.captionText.setVisibility(VISIBLE);
            holder.contentGroup.setVisibility(GONE);

            if (post.getObj() != null) {
                post.getObj().setHeading(context.getString(R.string.draftPostHeading));
                holder.titleText.setText(post.getObj().getHeading());
            }
            bindShare(holder, cursor, post, feedMetaData);
            return;
        }

        holder.captionText.setVisibility(GONE);
        holder.contentGroup.setVisibility(VISIBLE);

        // The comment text is bound into priceText and the like text into subtitleText.
        FeedUtils.bindCommentText(context, post, holder.priceText, feedOverview, clickHandler);
        FeedUtils.bindLikeText(context, holder.subtitleText, post, clickHandler);

        bindLikeAndComment(holder, cursor, post, feedMetaData);

        bindComment(holder, post, feedOverview, feedMetaData);
    }

    /**
     * Count includes the footer position, so count > 1 means at least one card exists. An enabled
     * footer with no cards is made INVISIBLE, keeping its space but showing nothing.
     */
    private void bindFooter(FooterViewHolder holder) {
        int count = getItemCount();
        if (footerEnabled) {
            if (count > 1) {
                holder.itemView.setVisibility(VISIBLE);
                holder.progressBar.setVisibility(VISIBLE);
                holder.actionContainer.setVisibility(GONE);
                holder.messageText.setText(R.string.footerLoadingMessage);
            } else {
                holder.itemView.setVisibility(INVISIBLE);
            }
        } else {
            // When loading is off, the footer shows the end message with its action container and
            // no spinner.
            holder.itemView.setVisibility(VISIBLE);
            holder.actionContainer.setVisibility(VISIBLE);
            holder.progressBar.setVisibility(GONE);
            holder.messageText.setText(R.string.footerEndMessage);
        }
    }

    /**
     * statusText is hidden here and in showOptionalViews; bindHeader, which runs later in
     * bindPost, shows it again for sponsored posts.
     */
    private void hideOptionalViews(CardViewHolder holder) {
        holder.photo.setVisibility(GONE);
        holder.iconTop.setVisibility(GONE);
        holder.bottomSpace.setVisibility(GONE);
        holder.statusText.setVisibility(GONE);
    }

    private void onVideoClick(CardViewHolder holder, View v) {
        // Both video handlers pass the top icon, which holds the Post tag, to playVideo; the
        // clicked view is not used.
        clickHandler.playVideo(holder.iconTop);
    }

    private void onVideoPlayClick(CardViewHolder holder, View v) {
        clickHandler.playVideo(holder.iconTop);
    }

    private void showOptionalViews(CardViewHolder holder) {
        holder.photo.setVisibility(VISIBLE);
        holder.iconTop.setVisibility(VISIBLE);
        holder.bottomSpace.setVisibility(VISIBLE);
        holder.statusText.setVisibility(GONE);
    }

    /**
     * The flag is inverted before it reaches the view: true disables the like icon and false
     * enables it, which is how bindLikeState calls it.
     */
    private void setLikeEnabled(CardViewHolder holder, boolean enable) {
        holder.iconLeft.setEnabled(!enable);
    }

    /**
     * The preview shows only when the post is not an ad, the overview has both a comment message
     * and a user name, and metadata is absent or allows featured comments; otherwise the whole
     * footer panel is hidden.
     */
    private void bindComment(CardViewHolder holder, Post post, FeedOverview overview, FeedMetaData feedMetaData) {
        final boolean isCommentEnabled = feedMetaData == null || feedMetaData.isFeatureCommentEnabled();
        String comment = overview.getCommentMessage();
        String name = overview.getUserName();
        String avatar = overview.getUserPic();

        if (post.isAd() || ObvivioUtils.isEmpty(comment) || ObvivioUtils.isEmpty(name) || !isCommentEnabled) {
            holder.footerPanel.setVisibility(GONE);
        } else {
            ProfileUtils.setRoundedUserImage(holder.avatar, name, avatar);
            // Name and comment are inserted into a format string and rendered as HTML in timeText.
            holder.timeText.setText(HtmlUtils.fromHtml(context.getString(R.string.commentPreviewFormat, name, comment)));
            holder.footerPanel.setVisibility(VISIBLE);
            holder.footerPanel.setTag(post);
            holder.footerPanel.setOnClickListener(clickHandler.getCommentEnabledClick());
        }
    }

    private void bindImage(CardViewHolder holder, Post post, FeedObject obj, String imageUrl, FeedMetaData metaData) {
        final String ratio = metaData != null ? metaData.getImageAspectRatio() : "";
        // Missing metadata or an empty ratio falls back to 16:9.
        holder.setPhotoRatio(ObvivioUtils.isEmpty(ratio) ? "16:9" : ratio);

        BaseImageLoader.loadImage(
                context,
                imageUrl,
                holder.photo,
                R.drawable.feedImagePlaceholder
        );

        // The type match ignores case, so "video" also shows the play icon.
        if ("VIDEO".equalsIgnoreCase(obj.getType())) {
            holder.iconTop.setVisibility(VISIBLE);
            holder.iconTop.setTag(post);
            // bindArticleClick runs next and replaces this listener for video posts.
            holder.iconTop.setOnClickListener(v -> onVideoClick(holder, v));
        } else {
            holder.iconTop.setVisibility(GONE);
            holder.iconTop.setOnClickListener(null);
        }
    }

    private void bindCta(CardViewHolder holder, Post post, FeedObject object, boolean isSponsored) {
        final String ctaText = post.getCtaText();
        Button actionButton = holder.actionButton;
        // With no CTA text, the button is hidden and the extra panel shows unless the post is
        // sponsored or an ad.
        if (TextUtils.isEmpty(ctaText)) {
            holder.actionButton.setVisibility(GONE);
            holder.setExtraPanelVisible(!isSponsored && !post.isAd());
        } else {
            holder.setExtraPanelVisible(false);
            actionButton.setVisibility(VISIBLE);
            actionButton.setText(post.getCtaText());
            actionButton.setTextColor(post.getCtaTextColor(ContextCompat.getColor(context, Colors.ctaDefaultTextColor)));
            // SRC mode replaces the button background's colour with the post's CTA colour.
            actionButton.getBackground().setColorFilter(post.getCtaBgColor(ContextCompat.getColor(context, Colors.ctaDefaultBackground)), PorterDuff.Mode.SRC);

            String ctaActionLink = post.getCtaActionLink();
            // An empty action link falls back to the object's URL; if obj is null the possibly
            // empty link is used as is.
            actionButton.setTag(object != null && TextUtils.isEmpty(ctaActionLink) ? object.getUrl() : ctaActionLink);
            actionButton.setOnClickListener(clickHandler.getAdClick());
        }
    }

    private void bindHeader(CardViewHolder holder, Post post, Actor actor, boolean isSponsored) {
        // Actor name is trimmed and rendered as HTML; a missing actor or name gives an empty
        // header.
        holder.detailText.setText(HtmlUtils.fromHtml(actor != null && actor.getName() != null ? actor.getName().trim() : ""));

        holder.footerText.setVisibility(isSponsored ? GONE : VISIBLE);

        // Sponsored posts show the status label in place of the date and skip date handling.
        if (isSponsored) {
            holder.statusText.setVisibility(isSponsored ? VISIBLE : GONE);
            return;
        }

        String dateTimeString = post.getPostedAt();
        String verb = post.getVerb();
        // The date stays hidden when postedAt is empty, the verb is null, or the verb is
        // "content-custom" in any case.
        if (TextUtils.isEmpty(dateTimeString) || verb == null || verb.equalsIgnoreCase("content-custom")) {
            holder.footerText.setVisibility(GONE);
        } else {
            // Converts the posted time to milliseconds, then to a label relative to today.
            String date = ObvivioUtils.getTodayRelativeDateString(CalendarUtils.getDateTimeStringInMillis(dateTimeString));

            // Ads never show the date even though it has been computed.
            if (post.isAd()) {
                holder.footerText.setVisibility(GONE);
            } else {
                holder.footerText.setVisibility(VISIBLE);
                holder.footerText.setText(date);
            }
        }
    }

    private void bindSourceIcon(CardViewHolder holder, Post post) {
        // Tapping the top area opens the author through the click handler, which reads the Post
        // from the tag.
        holder.topSpace.setTag(post);
        holder.topSpace.setOnClickListener(clickHandler.getAuthorClick());

        FeedsUtils.INSTANCE.setFeedSourceIcon(context, holder.badge, post.getFeedActor());
    }

    private void bindLikeState(CardViewHolder holder, Post post) {
        // Posts marked in the shared PostLikeCache (a like or unlike request in flight) disable the
        // icon; the image always follows post.isLiked(), so a recycled card shows this post's state.
        if (likeStore.isLiked(post.getId())) {
            setLikeEnabled(holder, true);
            holder.iconLeft.setImageResource(post.isLiked() ? R.drawable.likedIcon : R.drawable.unlikedIcon);
        } else {
            if (post.isLiked()) {
                setLikeEnabled(holder, false);
                holder.iconLeft.setImageResource(R.drawable.likedIcon);
            } else {
                setLikeEnabled(holder, false);
                holder.iconLeft.setImageResource(R.drawable.unlikedIcon);
            }
        }
    }

    private void bindLikeAndComment(CardViewHolder holder, Cursor cursor, Post post, FeedMetaData feedMetaData) {
        final int visibility = feedMetaData == null || feedMetaData.isLikeEnabled() ? VISIBLE : GONE;
        holder.iconLeft.setVisibility(visibility);

        holder.iconLeft.setTag(post);
        // The cursor row position is stored under its own tag key next to the Post, so the like
        // handler can tell which row was tapped.
        holder.iconLeft.setTag(R.id.tagPosition, cursor.getPosition());
        holder.iconLeft.setOnClickListener(clickHandler.getLikeClick());
        bindLikeState(holder, post);

        // Share binding is shared with the draft path in bindPost, which calls bindShare directly.
        bindShare(holder, cursor, post, feedMetaData);

        final int visibility1 = (feedMetaData == null || feedMetaData.isCommentEnabled()) ? VISIBLE : GONE;
        holder.iconCenter.setVisibility(visibility1);
        holder.iconCenter.setTag(post);
        holder.iconCenter.setOnClickListener(clickHandler.getCommentEnabledClick());
    }

    private void bindArticleClick(CardViewHolder holder, boolean isSponsored, Post post, FeedObject obj, String imageUrl) {
        // For video the top icon starts playback and only the Post tag on bottomSpace is updated
        // before returning.
        if ("VIDEO".equalsIgnoreCase(obj.getType())) {
            holder.bottomSpace.setTag(post);
            holder.iconTop.setOnClickListener(v -> onVideoPlayClick(holder, v));
            return;
        }

        String url = obj.getUrl();
        if (!TextUtils.isEmpty(url)) {
            holder.bottomSpace.setTag(post);
            holder.bottomSpace.setTag(R.id.tagSponsored, isSponsored);
            holder.bottomSpace.setTag(R.id.tagIsAd, post.isAd());
            // For ads the stored URL is the image URL; for other posts it is the article URL.
            holder.bottomSpace.setTag(R.id.tagUrl, post.isAd() ? imageUrl : url);
            holder.bottomSpace.setOnClickListener(clickHandler.getContentClick());
            // Sponsored non-ad articles send one suggestion impression per URL, tracked in the
            // same list as ad images.
            if (!post.isAd() && isSponsored && !trackedImpressions.contains(url)) {
                trackedImpressions.add(url);
                HashMap<String, Object> map = new HashMap<>(1);
                map.put("feeds_sponsored_article_suggestion", obj.getUrl());
                CleverTapUtils2.sendEventWithMap("ad_infrastructure", map);
            }
        } else {
            // Tags and listener are cleared so a recycled card does not keep the previous post's
            // click target.
            holder.bottomSpace.setTag(null);
            holder.bottomSpace.setTag(R.id.tagSponsored, null);
            holder.bottomSpace.setTag(R.id.tagIsAd, null);
            holder.bottomSpace.setTag(R.id.tagUrl, null);
            holder.bottomSpace.setOnClickListener(null);
        }
    }

    private void bindShare(CardViewHolder holder, Cursor cursor, Post post, FeedMetaData metaData) {
        // Hidden only when metadata exists and disables sharing.
        final int visibility = metaData == null || metaData.isShareEnabled() ? VISIBLE : GONE;

        holder.iconRight.setVisibility(visibility);
        holder.iconRight.setTag(post);
        holder.iconRight.setOnClickListener(clickHandler.getShareClick());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, Cursor cursor) {
        // Any holder that is not a card is cast to FooterViewHolder.
        if (holder instanceof CardViewHolder) {
            bindPost((CardViewHolder) holder, cursor);
        } else {
            bindFooter((FooterViewHolder) holder);
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Non-null cursors pass through DbUtils.mergeWithDefaultRow before the base swap; null is
        // passed straight through.
        if (cursor != null) {
            cursor = DbUtils.mergeWithDefaultRow(cursor);
        }
        return super.swapCursor(cursor);
    }

    /**
     * The footer takes the last position, so the last card is at count - 2. Example: count 5 gives
     * cards 0 to 3 and returns the Post at 3; a count of 1 or less returns null.
     */
    public Post getLastPost() {
        int count = getItemCount();
        if (count > 1) {
            return getPostAt(count - 2);
        }
        return null;
    }

    public int getFooterPosition() {
        // Returns -1 when the adapter holds no items.
        return getItemCount() - 1;
    }

    public void setListener(FeedEventListener listener) {
        // Builds a fresh handler set on each call; the new listeners reach cards only as they are
        // bound again.
        clickHandler = new FeedItemClickListeners(context, listener);
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
        // Refreshes all items only when the base adapter reports valid data.
        if (isDataValid()) {
            notifyDataSetChanged();
        }
    }

    // The last position is the footer (type 1); all others are feed cards (type 0).
    @Override
    public int getItemViewType(int position) {
        return (position == (getItemCount() - 1)) ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a card; any other type builds a footer.
        if (viewType == 0) {
            return CardViewHolder.create(inflater, parent);
        }

        RecyclerView.ViewHolder footerViewHolder = FooterViewHolder.create(inflater, parent, true);
        // Footer gets item spacing above and below.
        footerViewHolder.itemView.setPaddingRelative(0, itemSpacing, 0, itemSpacing);
        return footerViewHolder;
    }

}
