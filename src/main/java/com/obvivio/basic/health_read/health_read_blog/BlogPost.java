package com.obvivio.basic.health_read.health_read_blog;

import com.obvivio.basic.utils.CalendarUtils;

/**
 * One blog post; each nested type wraps the single rendered text or image URL of a nested object.
 */
public class BlogPost {

    @ed.c("title")
    private BlogTitle title;

    @ed.c("content")
    private BlogContent content;

    @ed.c("date")
    private String date;

    @ed.c("id")
    private String id;

    @ed.c("excerpt")
    private BlogExcerpt excerpt;

    @ed.c("better_featured_image")
    private BlogFeaturedImage betterFeaturedImage;

    @ed.c("guid")
    private BlogGuid guid;

    @ed.c("link")
    private String link;

    public class BlogTitle {
        @ed.c("rendered")
        String rendered;

        String getRendered() {
            return rendered;
        }
    }

    private class BlogContent {
        @ed.c("rendered")
        String rendered;

        String getRendered() {
            return rendered;
        }
    }

    private class BlogExcerpt {
        @ed.c("rendered")
        String rendered;

        String getRendered() {
            return rendered;
        }
    }

    private class BlogFeaturedImage {
        @ed.c("source_url")
        String sourceUrl;

        String getSourceUrl() {
            return sourceUrl;
        }
    }

    private class BlogGuid {
        @ed.c("rendered")
        String rendered;

        String getRendered() {
            return rendered;
        }
    }

    /**
     * Expects content to be present; a post without it throws here.
     */
    public String getContent() {
        return content.getRendered();
    }

    /**
     * Returns the date reformatted by CalendarUtils, not the raw string.
     */
    public String getDate() {
        return CalendarUtils.getHealthReadDateFormat(date);
    }

    /**
     * Returns null when the post has no excerpt object.
     */
    public String getExcerpt() {
        return excerpt != null ? excerpt.getRendered() : null;
    }

    /**
     * Returns null when the post has no featured image object.
     */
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
