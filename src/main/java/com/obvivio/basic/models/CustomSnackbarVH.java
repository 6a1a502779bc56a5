/*
 * Immutable set of snackbar display options, built only through the nested Builder because the
 * constructor is private. The Builder takes the text up front, holds defaults for the other
 * options and copies its current values into a new object on each build call.
 */
package com.obvivio.basic.models;

public class CustomSnackbarVH {

    private int drawableResource;
    private int snackbarLength;
    private String textToDisplay;
    private int contentViewResource;

    private CustomSnackbarVH(int drawableResource, int snackbarLength, int contentViewResource, String textToDisplay) {
        this.drawableResource = drawableResource;
        this.snackbarLength = snackbarLength;
        this.contentViewResource = contentViewResource;
        this.textToDisplay = textToDisplay;
    }

    public int getDrawableResource() {
        return drawableResource;
    }

    public int getSnackbarLength() {
        return snackbarLength;
    }


    public int getContentViewResource() {
        return contentViewResource;
    }

    public String getTextToDisplay() {
        return textToDisplay;
    }


    /**
     * An unset drawable resource and an unset length stay at -1, and the content view defaults to
     * android.R.id.content, so readers of the built object see -1 for options never set.
     */
    public static class Builder {

        private int drawableResource = -1;
        private int snackbarLength = -1;
        private String textToDisplay;
        private int contentViewResource = android.R.id.content;

        /**
         * Setters return the builder so that calls can be chained before build.
         */
        public Builder setDrawableResource(int drawableResource) {
            this.drawableResource = drawableResource;
            return this;
        }

        public Builder setContentView(int contentViewResource) {
            this.contentViewResource = contentViewResource;
            return this;
        }

        public Builder(String textToDisplay) {
            this.textToDisplay = textToDisplay;
        }

        public Builder setSnackbarLength(int snackbarLength) {
            this.snackbarLength = snackbarLength;
            return this;
        }

        public CustomSnackbarVH build() {
            return new CustomSnackbarVH(drawableResource, snackbarLength, contentViewResource, textToDisplay);
        }

    }
}
