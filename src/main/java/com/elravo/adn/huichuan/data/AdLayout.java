/*
 * Records an ad view's four offsets, its width and height, and a time in milliseconds as a
 * FeedbackItem, built through the nested Builder. Each Builder setter stores one value and returns
 * the builder for chaining. build copies all seven values into a new AdLayout, and any value never
 * set stays 0.
 */
package com.elravo.adn.huichuan.data;

import com.elravo.adn.huichuan.feedback.FeedbackItem;

public class AdLayout implements FeedbackItem {
    /**
     * Public and mutable, so these values can still be changed after build returns.
     */
    public int offsetLeft;
    public int offsetTop;
    public int offsetRight;
    public int offsetBottom;
    public int width;
    public int height;
    public long timeMillis;

    /**
     * Values are copied at build time, so one Builder can produce several AdLayouts, and later
     * setter calls do not change layouts already built.
     */
    public static class Builder {
        private int offsetLeft;
        private int offsetTop;
        private int width;
        private int offsetRight;
        private int offsetBottom;
        private int height;
        private long timeMillis;

        public Builder withOffsetLeft(int childViewLeftOffset) {
            this.offsetLeft = childViewLeftOffset;
            return this;
        }

        public Builder withOffsetTop(int childViewTopOffset) {
            this.offsetTop = childViewTopOffset;
            return this;
        }

        public Builder withWidth(int containerWidth) {
            this.width = containerWidth;
            return this;
        }

        public Builder withHeight(int containerHeight) {
            this.height = containerHeight;
            return this;
        }

        public Builder withOffsetRight(int childViewRightOffset) {
            this.offsetRight = childViewRightOffset;
            return this;
        }

        public Builder withOffsetBottom(int offsetBottom) {
            this.offsetBottom = offsetBottom;
            return this;
        }

        public Builder withTimeMillis(long timeMills) {
            this.timeMillis = timeMills;
            return this;
        }

        public AdLayout build() {
            AdLayout adLayout = new AdLayout();
            adLayout.offsetLeft = offsetLeft;
            adLayout.offsetTop = offsetTop;
            adLayout.width = width;
            adLayout.height = height;
            adLayout.offsetRight = offsetRight;
            adLayout.offsetBottom = offsetBottom;
            adLayout.timeMillis = timeMillis;
            return adLayout;
        }
    }
}
