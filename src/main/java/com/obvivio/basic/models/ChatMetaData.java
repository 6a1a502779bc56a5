/*
 * Snapshot of a link preview's title, description, image link and URL, copied once from a
 * MetaDataResult at construction. There are no setters, and later reassignments in the result are
 * not seen.
 */
package com.obvivio.basic.models;

import androidx.annotation.NonNull;

import app.metadata.MetaDataResult;

public class ChatMetaData {

    private String description;
    private String imgLink;
    private String title;
    private String url;

    public ChatMetaData(@NonNull MetaDataResult metaDataResult) {

        this.title = metaDataResult.getTitle();
        this.description = metaDataResult.getDescription();
        this.imgLink = metaDataResult.getImageLink();
        this.url = metaDataResult.getUrl();

    }

    public String getDescription() {
        return description;
    }

    public String getImgLink() {
        return imgLink;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
