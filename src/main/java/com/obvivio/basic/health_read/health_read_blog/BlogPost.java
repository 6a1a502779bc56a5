/*
 * Holds one blog post as Gson maps it from JSON, where title, content, excerpt and guid each
 * arrive as an object whose text sits under "rendered", and the featured image arrives as an
 * object whose URL sits under "source_url". The public getters unwrap those nested objects so
 * callers get plain strings. The date is reformatted for display when it is read, not when it is
 * parsed.
 */
package com.obvivio.basic.health_read.health_read_blog;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.utils.CalendarUtils;

public class BlogPost {

    @SerializedName("title")
    private BlogTitle title;

    @SerializedName("content")
    private BlogContent content;

    @SerializedName("date")
    private String date;

    @SerializedName("id")
    private String id;

    @SerializedName("excerpt")
    private BlogExcerpt excerpt;

    @SerializedName("better_featured_image")
    private BlogFeaturedImage betterFeaturedImage;

    @SerializedName("guid")
    private BlogGuid guid;

    @SerializedName("link")
    private String link;

    /**
     * Each wrapper class mirrors one nested JSON object; Gson fills its single field, and the
     * matching outer getter reads it through the package-level getter.
     */
    public class BlogTitle {
        @SerializedName("rendered")
        String rendered;

        String getRendered() {
            return rendered;
        }
    }

    private class BlogContent {
        @SerializedName("rendered")
        String rendered;

        String getRendered() {
            return rendered;
        }
    }

    private class BlogExcerpt {
        @SerializedName("rendered")
        String rendered;

        String getRendered() {
            return rendered;
        }
    }

    private class BlogFeaturedImage {
        @SerializedName("source_url")
        String sourceUrl;

        String getSourceUrl() {
            return sourceUrl;
        }
    }

    private class BlogGuid {
        @SerializedName("rendered")
        String rendered;

        String getRendered() {
            return rendered;
        }
    }

    public String getContent() {
        return content.getRendered();
    }

    public String getDate() {
        return CalendarUtils.getHealthReadDateFormat(date);
    }

    /**
     * The excerpt object may be absent from the JSON, in which case this returns null instead of
     * reading through it; getFeaturedImageUrl treats a missing image object the same way.
     */
    public String getExcerpt() {
        return excerpt != null ? excerpt.getRendered() : null;
    }

    public String getFeaturedImageUrl() {
        return betterFeaturedImage == null ? null : betterFeaturedImage.getSourceUrl();
    }

    public String getGuid() {
        return guid.getRendered();
    }

    public String getTitle() {
        return title.getRendered();
    }
}
