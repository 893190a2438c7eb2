// Local stand-in for material-intro's SimpleSlide (not the real library): the content of one
// intro slide, shown by the stand-in IntroActivity.
package com.heinrichreimersoftware.materialintro.slide;

/** Title and description (a string resource id or text), image and colour resources of one slide. */
public class SimpleSlide {

    public Object title;
    public Object description;
    public int image;
    public int background;
    public int backgroundDark;

    public static class Builder {
        private final SimpleSlide slide = new SimpleSlide();

        public Builder title(int titleRes) {
            slide.title = titleRes;
            return this;
        }

        public Builder title(CharSequence title) {
            slide.title = title;
            return this;
        }

        public Builder description(int descriptionRes) {
            slide.description = descriptionRes;
            return this;
        }

        public Builder description(CharSequence description) {
            slide.description = description;
            return this;
        }

        public Builder image(int imageRes) {
            slide.image = imageRes;
            return this;
        }

        public Builder background(int colorRes) {
            slide.background = colorRes;
            return this;
        }

        public Builder backgroundDark(int colorRes) {
            slide.backgroundDark = colorRes;
            return this;
        }

        public Builder scrollable(boolean scrollable) {
            // The stand-in IntroActivity always shows a slide in a ScrollView.
            return this;
        }

        public SimpleSlide build() {
            return slide;
        }
    }
}
