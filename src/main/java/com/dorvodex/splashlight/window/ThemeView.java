/*
 * Builds two animated views whose content depends on the stored theme choice, plus the small
 * animation and sizing helpers they use. Each builder reads the theme, inflates one of two
 * layouts, looks up its image views, starts an animation on each and returns the root view. The
 * rotate and translate helpers fix a linear interpolator and a duration. size converts a length
 * designed for a 720x1280 screen to the current screen, and it sets how far the falling images
 * travel. Both builders share the same fallback branch: a swinging image and eight images sliding
 * down in a loop with staggered start delays.
 */
package com.dorvodex.splashlight.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.util.AnimationUtil;
import com.dorvodex.splashlight.util.DeviceInfo;
import com.dorvodex.splashlight.util.SharePreUtil;
import com.dorvodex.splashlight.util.ThemeContants;

/**
 * Holds only static methods and no fields, so every call builds fresh views and animations with
 * nothing shared between calls.
 */
public class ThemeView {
    public static View getThemeViewLai(Context context) {
        View view;
        // Only the exact value THEME_one picks the first layout; any other value, null included,
        // falls through to the else branch.
        String theme = SharePreUtil.getThemeSelect(context);
        if (ThemeContants.THEME_one.equals(theme)) {
            // Inflating with a null root returns a detached view, so the layout's root layout
            // parameters take effect only once the caller adds it to a parent.
            view = LayoutInflater.from(context).inflate(R.layout.phone_xiguan_lai, null);
            final ImageView huaXin = (ImageView) view.findViewById(R.id.hua_xin);
            final Animation heartbeatAnimation = AnimationUtil.getHeartbeatAnimation(150L);
            huaXin.startAnimation(heartbeatAnimation);
            // The animation is restarted from its own end callback rather than given a repeat
            // count, so the heartbeat loops for as long as the view keeps running it.
            heartbeatAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    huaXin.startAnimation(heartbeatAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.phone_yanzhi_lai, null);
            ImageView saoshu = (ImageView) view.findViewById(R.id.saoshu);
            // Swings from 15 to -15 degrees around the top-center of the image (0.5 of its width,
            // 0 of its height), taking 2000 ms per swing.
            RotateAnimation mBesomAnimation = getRotateAnimation(2000, 15, -15, 0.5f, 0f);
            // With an infinite count and REVERSE mode the image rocks back and forth (15 to -15,
            // then -15 to 15) instead of jumping back to 15 at each repeat.
            mBesomAnimation.setRepeatCount(Animation.INFINITE);
            mBesomAnimation.setRepeatMode(Animation.REVERSE);
            saoshu.startAnimation(mBesomAnimation);

            ImageView flowerOne = (ImageView) view.findViewById(R.id.flower_one);
            // Moves the image straight down by the scaled 550 px over 5000 ms. On a 1080x1920
            // screen size(550) is 825, so each image falls 825 px. Each image needs its own
            // instance because the start delay is set on the animation, and a shared one would
            // give every image the same delay.
            TranslateAnimation animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(300);
            flowerOne.startAnimation(animation);
            ImageView flowertwo = (ImageView) view.findViewById(R.id.flower_two);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            // The delays (300, 3000, 1500, 5000, 300, 6000, 9000, 300 ms) stagger the images so
            // they do not fall in step; images one, five and eight share 300 ms and start
            // together.
            animation.setStartOffset(3000);
            flowertwo.startAnimation(animation);
            ImageView flowerthree = (ImageView) view.findViewById(R.id.flower_three);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(1500);

            flowerthree.startAnimation(animation);
            ImageView flowerfour = (ImageView) view.findViewById(R.id.flower_four);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(5000);
            flowerfour.startAnimation(animation);
            ImageView flowerfive = (ImageView) view.findViewById(R.id.flower_five);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(300);
            flowerfive.startAnimation(animation);
            ImageView flowersix = (ImageView) view.findViewById(R.id.flower_six);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(6000);
            flowersix.startAnimation(animation);

            ImageView flowerseven = (ImageView) view.findViewById(R.id.flower_seven);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(9000);
            flowerseven.startAnimation(animation);
            ImageView flowereight = (ImageView) view.findViewById(R.id.flower_eight);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(300);
            flowereight.startAnimation(animation);
        }
        return view;
    }

    /**
     * px and py are fractions of the view's own width and height, not pixels. The caller must set
     * any repeat behaviour, since none is set here.
     */
    public static RotateAnimation getRotateAnimation(int duration,
                                                     float fromDegrees, float toDegrees, float px, float py) {
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees,
                toDegrees, Animation.RELATIVE_TO_SELF, px,
                Animation.RELATIVE_TO_SELF, py);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }

    /**
     * The four-argument TranslateAnimation constructor takes absolute pixel offsets. With the
     * default RESTART mode and an infinite count, the view jumps back to its start point after
     * each pass.
     */
    public static TranslateAnimation getTranslateAnimation(int duration, float fromX, float toX, float fromY, float toY) {
        TranslateAnimation mAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
        mAnimation.setDuration(duration);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        return mAnimation;
    }

    // Scales a size designed for a 720x1280 screen by the ratio of screen diagonals
    public static int size(int x, Context mContext) {
        double multiple;
        int size;
        // Element 0 of the screen array is used as the width and element 1 as the height.
        int mScreenWide = DeviceInfo.getScreen(mContext)[0];
        int mScreenHeigh = DeviceInfo.getScreen(mContext)[1];
        // An exact 720x1280 screen returns x unchanged and skips the rounding. A 1280x720 screen
        // takes the else branch, but it has the same diagonal, so the ratio is 1 and it also
        // returns x.
        if (mScreenWide == 720 && mScreenHeigh == 1280) {
            size = x;
        } else {
            double screenDiagonal = Math.sqrt(mScreenWide * mScreenWide + mScreenHeigh * mScreenHeigh);
            double designDiagonal = Math.sqrt(720 * 720 + 1280 * 1280);
            // Because the ratio uses diagonals, scaling follows overall screen size rather than
            // width alone.
            multiple = screenDiagonal / designDiagonal;
            // Adding 0.5 before the cast rounds positive results to the nearest integer. For
            // 1080x1920 the ratio is 1.5, so 550 gives 825 + 0.5, which truncates to 825.
            size = (int) (x * multiple + 0.5);
        }
        return size;
    }


    /**
     * Keeps the same structure as getThemeViewLai: one layout and animation set for THEME_one, and
     * the falling-image set for any other value.
     */
    public static View getThemeViewQu(Context context) {

        View view;
        String theme = SharePreUtil.getThemeSelect(context);
        if (ThemeContants.THEME_one.equals(theme)) {
            view = LayoutInflater.from(context).inflate(R.layout.phone_xigua_qu, null);
            ImageView qiqiu_one = (ImageView) view.findViewById(R.id.qiqiu_one);
            ImageView qiqiu_two = (ImageView) view.findViewById(R.id.qiqiu_two);
            ImageView qiqiu_three = (ImageView) view.findViewById(R.id.qiqiu_three);
            ImageView qiqiu_four = (ImageView) view.findViewById(R.id.qiqiu_four);
            ImageView qiqiu_five = (ImageView) view.findViewById(R.id.qiqiu_five);
            ImageView qiqiu_six = (ImageView) view.findViewById(R.id.qiqiu_six);
            // Element 1 of the screen array is passed along with the duration, so across the six
            // images only the duration (3000 to 9000 ms) varies. Each image has its own animation,
            // so the order of these calls does not matter.
            qiqiu_one.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1], 7000L, true));
            qiqiu_two.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1], 4000L, true));
            qiqiu_four.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1], 6000L, true));
            qiqiu_five.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1], 8000L, true));
            qiqiu_three.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1], 3000L, true));
            qiqiu_six.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1], 9000L, true));
        } else {
            // This branch matches the fallback in getThemeViewLai except for the layout, so a
            // change to the swing or the falling images in one must be repeated in the other to
            // keep the two views alike.
            view = LayoutInflater.from(context).inflate(R.layout.phone_yanzhi_qu, null);
            ImageView saoshu = (ImageView) view.findViewById(R.id.saoshu);
            RotateAnimation mBesomAnimation = getRotateAnimation(2000, 15, -15, 0.5f, 0f);
            mBesomAnimation.setRepeatCount(Animation.INFINITE);
            mBesomAnimation.setRepeatMode(Animation.REVERSE);
            saoshu.startAnimation(mBesomAnimation);

            ImageView flowerOne = (ImageView) view.findViewById(R.id.flower_one);
            TranslateAnimation animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(300);
            flowerOne.startAnimation(animation);
            ImageView flowertwo = (ImageView) view.findViewById(R.id.flower_two);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(3000);
            flowertwo.startAnimation(animation);
            ImageView flowerthree = (ImageView) view.findViewById(R.id.flower_three);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(1500);

            flowerthree.startAnimation(animation);
            ImageView flowerfour = (ImageView) view.findViewById(R.id.flower_four);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(5000);
            flowerfour.startAnimation(animation);
            ImageView flowerfive = (ImageView) view.findViewById(R.id.flower_five);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(300);
            flowerfive.startAnimation(animation);
            ImageView flowersix = (ImageView) view.findViewById(R.id.flower_six);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(6000);
            flowersix.startAnimation(animation);

            ImageView flowerseven = (ImageView) view.findViewById(R.id.flower_seven);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(9000);
            flowerseven.startAnimation(animation);
            ImageView flowereight = (ImageView) view.findViewById(R.id.flower_eight);
            animation = getTranslateAnimation(5000, 0f, 0f, 0f, size(550, context));
            animation.setStartOffset(300);
            flowereight.startAnimation(animation);
        }
        // The returned view already has its animations started, so the caller only needs to attach
        // it.
        return view;
    }
}
