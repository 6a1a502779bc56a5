/*
 * Holds one news-feed post, filled by Gson from JSON, by the full constructor, or from a database
 * Cursor row, and flattened back into ContentValues for storing. The Cursor constructor hands the
 * actor and object columns to Actor and FeedObject. contentValues writes the actor's fields under
 * header and source columns and the object's fields under content, image and video columns. Feed
 * metadata travels as a JSON string in one column, encoded and decoded with Gson, and boolean
 * flags are stored as 1 or 0. Equality and hashing look only at id, likes and isLiked.
 */
package com.obvivio.basic.feeds.models

import android.content.ContentValues
import android.database.Cursor
import android.graphics.Color
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.CrashReporter as ErrorLogger

/**
 * Class represents post object in news feeds
 */
@Keep
class Post {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("content_feed_id")
    var contentFeedId = 0

    /**
     * Set by both constructors; when null, contentValues writes none of the header or source
     * columns.
     */
    var feedActor: Actor? = null

    /**
     * Gson fills this from the JSON "actor" field, while both constructors copy it from the
     * actor's sourceId.
     */
    @SerializedName("actor")
    var actorId = -1

    @SerializedName("object")
    var obj: FeedObject? = null

    @SerializedName("verb")
    var verb: String? = null

    @SerializedName("posted_at")
    var postedAt: String? = null

    @SerializedName("likes")
    var likes = 0

    @SerializedName("is_liked")
    var isLiked = false

    var priority = 0

    var expiryTime: String? = null

    var ctaText: String? = null

    var ctaBgColor: String? = null

    var ctaTextColor: String? = null

    var ctaActionLink: String? = null

    var isAd = false

    @SerializedName("feed_metadata")
    var feedMetaData: FeedMetaData? = null


    constructor(
            id: String,
            contentFeedId: Int,
            actor: Actor,
            obj: FeedObject,
            verb: String?,
            postedAt: String?,
            likes: Int,
            isLiked: Boolean,
            priority: Int,
            expiryTime: String?,
            ctaText: String?,
            ctaBgColor: String?,
            ctaTextColor: String?,
            ctaActionLink: String?,
            isAd: Boolean
    ) {
        this.id = id
        this.contentFeedId = contentFeedId
        this.feedActor = actor
        // Keeps actorId in step with the actor passed in.
        this.actorId = actor.sourceId
        this.obj = obj
        this.verb = verb
        this.postedAt = postedAt
        this.likes = likes
        this.isLiked = isLiked
        this.priority = priority
        this.expiryTime = expiryTime
        this.ctaText = ctaText
        this.ctaBgColor = ctaBgColor
        this.ctaTextColor = ctaTextColor
        this.ctaActionLink = ctaActionLink
        this.isAd = isAd
    }

    /**
     * Post columns are read here, actor columns through Actor(cursor) and object columns through
     * FeedObject(cursor), so the cursor must carry all of them.
     */
    constructor(cursor: Cursor) {
        id = cursor.getString(cursor.getColumnIndex("post_id"))
        contentFeedId = cursor.getInt(cursor.getColumnIndex("content_feed_id"))
        val actor = Actor(cursor)
        actorId = actor.sourceId
        feedActor = actor
        obj = FeedObject(cursor)
        verb = cursor.getString(cursor.getColumnIndex("feed_type"))
        postedAt = cursor.getString(cursor.getColumnIndex("posted_at"))
        likes = cursor.getInt(cursor.getColumnIndex("likes"))
        // Flag columns are written as 1 or 0; any other stored value reads back as false.
        isLiked = cursor.getInt(cursor.getColumnIndex("liked")) == 1
        priority = cursor.getInt(cursor.getColumnIndex("priority"))
        expiryTime = cursor.getString(cursor.getColumnIndex("expiry_time"))
        ctaText = cursor.getString(cursor.getColumnIndex("cta_text"))
        ctaBgColor = cursor.getString(cursor.getColumnIndex("cta_bg_color"))
        ctaTextColor = cursor.getString(cursor.getColumnIndex("cta_text_color"))
        ctaActionLink = cursor.getString(cursor.getColumnIndex("cta_action_link"))
        isAd = cursor.getInt(cursor.getColumnIndex("is_ad")) == 1

        // A null column leaves feedMetaData null; malformed JSON is logged and also leaves it null
        // rather than failing the whole row.
        val feedMetaDataJson = cursor.getString(cursor.getColumnIndex("feed_metadata"))
        if (feedMetaDataJson != null) {
            try {
                feedMetaData = Gson().fromJson(feedMetaDataJson, FeedMetaData::class.java)
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
            }
        }

    }

    override fun equals(other: Any?): Boolean {
        if (other !is Post)
            return false

        // Only id, likes and isLiked are compared, so two posts with the same id that differ in
        // any other field are still equal.
        return this.id == other.id && this.likes == other.likes && this.isLiked == other.isLiked
    }

    /**
     * Mixes the same three fields as equals; for example a null id, 3 likes and liked gives
     * (0*31+3)*31+1231 = 1324, since true hashes to 1231.
     */
    override fun hashCode(): Int = ((id?.hashCode() ?: 0) * 31 + likes) * 31 + isLiked.hashCode()

    val contentValues: ContentValues
        get() {
            val contentValues = ContentValues()
            contentValues.put("post_id", id)
            contentValues.put("content_feed_id", contentFeedId)

            // Actor fields go under header and source column names.
            feedActor?.let {
                contentValues.put("header", it.name)
                contentValues.put("header_icon", it.iconUrl)
                contentValues.put("header_icon_type", it.iconType)
                contentValues.put("source_id", it.sourceId)
                contentValues.put("header_description", it.description)
                contentValues.put("source_feed_count", it.feedCount)
            }

            obj?.let {
                contentValues.put("image_url", it.imageUrl)
                contentValues.put("video_url", it.videoUrl)
                contentValues.put("content_url", it.url)
                contentValues.put("content_header", it.heading)
                contentValues.put("content_type", it.type)
                contentValues.put("content_summary", it.summary)
                contentValues.put("is_sponsored", if (it.isSponsored) 1 else 0)
            }

            contentValues.put("feed_type", verb)
            contentValues.put("posted_at", postedAt)
            contentValues.put("likes", likes)
            contentValues.put("liked", if (isLiked) 1 else 0)
            contentValues.put("expiry_time", expiryTime)
            contentValues.put("priority", priority)
            contentValues.put("cta_text", ctaText)
            contentValues.put("cta_bg_color", ctaBgColor)
            contentValues.put("cta_text_color", ctaTextColor)
            contentValues.put("cta_action_link", ctaActionLink)
            contentValues.put("is_ad", if (isAd) 1 else 0)
            // Metadata is serialized to JSON with Gson; when it is null the key is left out
            // entirely rather than stored as null.
            val feedMetaDataJson: String? = feedMetaData.takeIf { it != null }?.let { Gson().toJson(it, FeedMetaData::class.java) }
            if (feedMetaDataJson != null) {
                contentValues.put("feed_metadata", feedMetaDataJson)
            }
            return contentValues
        }

    /**
     * Parses the stored colour string, for example "#FF0000" gives opaque red 0xFFFF0000; a null
     * or unparseable value is logged and defColor is returned.
     */
    fun getCtaBgColor(defColor: Int): Int {
        return try {
            Color.parseColor(ctaBgColor)
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
            defColor
        }
    }

    /**
     * Same fallback rule as getCtaBgColor, applied to the CTA text colour.
     */
    fun getCtaTextColor(defColor: Int): Int {
        return try {
            Color.parseColor(ctaTextColor)
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
            defColor
        }
    }

    companion object {
        const val TYPE_VIDEO = "VIDEO"
    }
}
