// Local stand-in for material-intro's SimpleSlide (not the real library): the content of one
// intro slide, shown by the stand-in IntroActivity.
package com.heinrichreimersoftware.materialintro.slide;

/** Title, description, image and colours of one slide. Text is given as a resource or as text. */
public class SimpleSlide {

    private final CharSequence title;
    private final int titleRes;
    private final CharSequence description;
    private final int descriptionRes;
    private final int imageRes;
    private final int backgroundRes;
    private final int backgroundDarkRes;
    private final boolean scrollable;

    private SimpleSlide(Builder b) {
        title = b.title;
        titleRes = b.titleRes;
        description = b.description;
        descriptionRes = b.descriptionRes;
        imageRes = b.imageRes;
        backgroundRes = b.backgroundRes;
        backgroundDarkRes = b.backgroundDarkRes;
        scrollable = b.scrollable;
    }

    /** Title text, or null when the title is a resource. */
    public CharSequence getTitle() {
        return title;
    }

    /** Title string resource, or 0. */
    public int getTitleRes() {
        return titleRes;
    }

    /** Description text, or null when the description is a resource. */
    public CharSequence getDescription() {
        return description;
    }

    /** Description string resource, or 0. */
    public int getDescriptionRes() {
        return descriptionRes;
    }

    /** Drawable resource of the image, or 0 for none. */
    public int getImageRes() {
        return imageRes;
    }

    /** Colour resource of the slide background, or 0. */
    public int getBackgroundRes() {
        return backgroundRes;
    }

    /** Colour resource of the darker bar colour, or 0. */
    public int getBackgroundDarkRes() {
        return backgroundDarkRes;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /** Builds a SimpleSlide; a later title/description call replaces an earlier one. */
    public static class Builder {
        private CharSequence title;
        private int titleRes;
        private CharSequence description;
        private int descriptionRes;
        private int imageRes;
        private int backgroundRes;
        private int backgroundDarkRes;
        private boolean scrollable;

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            this.title = null;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            this.titleRes = 0;
            return this;
        }

        public Builder description(int descriptionRes) {
            this.descriptionRes = descriptionRes;
            this.description = null;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            this.descriptionRes = 0;
            return this;
        }

        /** Drawable resource shown above the text. */
        public Builder image(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        /** Colour resource of the slide background. */
        public Builder background(int colorRes) {
            this.backgroundRes = colorRes;
            return this;
        }

        /** Colour resource of the button bar under the slide. */
        public Builder backgroundDark(int colorRes) {
            this.backgroundDarkRes = colorRes;
            return this;
        }

        /** Whether the slide content scrolls when it does not fit. */
        public Builder scrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
