/*
 * Maps one blog story JSON object onto fields through Gson's SerializedName names. Title, content,
 * excerpt, guid and featured image arrive as nested objects, and the getters unwrap each one to
 * its inner string.
 */
package com.obvivio.basic.health_read.health_read_blog;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.utils.CalendarUtils;

public class HealthReadStory {

    @SerializedName("id")
    private String storyId;

    @SerializedName("date")
    private String publishedDate;

    @SerializedName("link")
    private String link;

    @SerializedName("title")
    private TitleHolder title;

    @SerializedName("content")
    private ContentHolder content;

    @SerializedName("excerpt")
    private ExcerptHolder excerpt;

    @SerializedName("guid")
    private GuidHolder guid;

    @SerializedName("better_featured_image")
    private FeaturedImageHolder featuredImage;

    public String getContent() {
        return content.getRendered();
    }

    public String getPublishedDate() {
        // The raw "date" string is reformatted by CalendarUtils on every call; the stored value is
        // never changed.
        return CalendarUtils.getHealthReadDateFormat(publishedDate);
    }

    public String getExcerpt() {
        // Excerpt and featured image may be absent from the JSON, so these two getters return null
        // when the holder is null instead of dereferencing it.
        return excerpt != null ? excerpt.getRendered() : null;
    }

    public String getFeaturedImageUrl() {
        return featuredImage == null ? null : featuredImage.getSourceUrl();
    }

    public String getGuid() {
        return guid.getRendered();
    }

    public String getTitle() {
        return title.getRendered();
    }

    /**
     * Each holder keeps only the "rendered" (or "source_url") key of its JSON object; any other
     * keys in that object are dropped by Gson.
     */
    public class TitleHolder {

        @SerializedName("rendered")
        String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public class ContentHolder {

        @SerializedName("rendered")
        String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public class ExcerptHolder {

        @SerializedName("rendered")
        String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public class GuidHolder {

        @SerializedName("rendered")
        String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public class FeaturedImageHolder {
        @SerializedName("source_url")
        String sourceUrl;

        public String getSourceUrl() {
            return sourceUrl;
        }
    }
}
