/*
 * Builds preconfigured Android view animations and one frame animation. Each method creates a new
 * object, sets its duration, interpolation, repeat and fill-after, and returns it unstarted for
 * the caller to attach to a view. Instance methods take all geometry as arguments, while static
 * methods fix most values, such as angles, scale factors, pixel offsets and delays. No state is
 * kept between calls.
 */
package com.dorvodex.splashlight.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具
 * 
 */
public class AnimationUtil {

	/**
	 * 旋转动画
	 * 
	 * @return
	 */
	public RotateAnimation getRotateAnimation(long time, float startAngle,
			float toAngle, float pivotX, float pivotY) {
		// Pivot values are fractions of the view's own size because of RELATIVE_TO_SELF, so 0.5f
		// and 0.5f turn the view around its centre and 0f and 0f around its top-left corner.
		RotateAnimation ra = new RotateAnimation(startAngle, toAngle,
				Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
		ra.setDuration(time);
		ra.setInterpolator(new LinearInterpolator());
		// INFINITE with REVERSE swings the view from startAngle to toAngle and back until it is
		// cancelled, so 0 to 30 over 500 ms rocks it through one full cycle per second.
		ra.setRepeatCount(Animation.INFINITE);
		ra.setRepeatMode(Animation.REVERSE);
		return ra;
	}

	/**
	 * 渐变动画
	 * 
	 * @return
	 */
	public AlphaAnimation getAlphaAnimation(long time, float fromAlpha,
			float toAlpha, boolean fill) {
		AlphaAnimation aa = new AlphaAnimation(fromAlpha, toAlpha);
		aa.setInterpolator(new LinearInterpolator());
		aa.setDuration(time);
		// With fill true the view stays at toAlpha when the animation ends; with false it returns
		// to its own alpha.
		aa.setFillAfter(fill);
		return aa;
	}

	/**
	 * 缩放动画
	 * 
	 * @param time
	 * @param fromx
	 * @param tox
	 * @param fromy
	 * @param toy
	 * @param pivotXValue
	 * @param pivotYValue
	 * @param fill
	 * @return
	 */
	public ScaleAnimation getScaleAnimation(long time, float fromx, float tox,
			float fromy, float toy, float pivotXValue, float pivotYValue,
			boolean fill) {
		// Scale factors are multiples of the view's size, where 1.0f means unchanged; the pivot is
		// a fraction of its size, as in the rotate builder.
		ScaleAnimation sa = new ScaleAnimation(fromx, tox, fromy, toy,
				Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, pivotYValue);
		sa.setInterpolator(new LinearInterpolator());
		sa.setDuration(time);
		sa.setFillAfter(fill);// true不让动画回到未开始状态
		return sa;
	}

	/**
	 * 平移动画
	 * 
	 * @param time
	 * @param fromx
	 * @param tox
	 * @param fromy
	 * @param toy
	 * @return
	 */
	public TranslateAnimation getTranslateAnimation(long time, float fromx,
			float tox, float fromy, float toy, boolean fill) {
		// This constructor takes absolute pixel offsets from the view's laid-out position, not
		// fractions of its size.
		TranslateAnimation ta = new TranslateAnimation(fromx, tox, fromy, toy);
		ta.setInterpolator(new LinearInterpolator());
		ta.setDuration(time);
		ta.setFillAfter(fill);
		return ta;
	}

	/**
	 * 获取动画旋转动画
	 * 
	 * @param durtion
	 *            动画时间
	 * @param isRepeat
	 *            是否重复
	 * @return Animation
	 */
	public static Animation getRotateAnimation(long durtion, boolean isRepeat) {
		Animation rotateAnimation;
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateAnimation.setDuration(durtion);
		// Without repeat this is one clockwise turn around the centre; the linear interpolator
		// keeps the speed constant, so repeated turns join without a pause.
		if (isRepeat) {
			rotateAnimation.setRepeatCount(Animation.INFINITE);
		}
		rotateAnimation.setInterpolator(lin);
		return rotateAnimation;
	}

	/**
	 * 获取动画心跳动画
	 * 
	 * @param durtion
	 *            动画时间
	 * @return Animation
	 */
	public static Animation getHeartbeatAnimation(long durtion) {
		Animation heartbeatAnimation;
		heartbeatAnimation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		// Three repeats in REVERSE mode give four passes (grow to 1.2 times, shrink, grow,
		// shrink), so the view ends at normal size after four times durtion; 250 ms gives one
		// second.
		heartbeatAnimation.setDuration(durtion);
		// 设置重复次数
		heartbeatAnimation.setRepeatCount(3);
		heartbeatAnimation.setRepeatMode(Animation.REVERSE);
		return heartbeatAnimation;
	}

	public static Animation getUpTranslate(float translateY, long durtion,
			boolean isRepeat) {
		Animation upAnimation;
		LinearInterpolator lin = new LinearInterpolator();
		// Starts 230 px below the view's position and ends translateY px above it, so translateY
		// 100 moves it 330 px upward.
		upAnimation = new TranslateAnimation(0, 0, 230, -translateY);
		upAnimation.setDuration(durtion);
		if (isRepeat) {
			upAnimation.setRepeatCount(Animation.INFINITE);
		}
		upAnimation.setInterpolator(lin);
		upAnimation.setStartOffset(300);
		return upAnimation;
	}

	/**
	 * 从右下到左上
	 * 
	 * @return
	 */
	public static TranslateAnimation getTAofRBtoLT() {
		// Slides in from 320 px right of and 480 px below its place to its own position in 400 ms.
		TranslateAnimation ta = new TranslateAnimation(320f, 0f, 480f, 0f);
		ta.setDuration(400);
		return ta;
	}

	/**
	 * 渐进动画
	 * 
	 * @return
	 */
	public static AlphaAnimation getAlpha() {
		AlphaAnimation aplha = new AlphaAnimation(0.1f, 1.0f);
		aplha.setDuration(1000);
		return aplha;
	}

	/**
	 * 渐进动画
	 * 
	 * @return
	 */
	public static AlphaAnimation getAlpha(long durtion) {
		AlphaAnimation aplha = new AlphaAnimation(0.1f, 1.0f);
		aplha.setDuration(durtion);
		return aplha;
	}

	/**
	 * 获取帧动画
	 * 
	 * @param drawableArray
	 * @param timeArray
	 * @return
	 */
	public static AnimationDrawable getFrameAnimation(
			Drawable[] drawableArray, int[] timeArray) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		// timeArray needs at least as many entries as drawableArray, each a frame's time in
		// milliseconds; a shorter array throws ArrayIndexOutOfBoundsException, and extra entries
		// are ignored.
		for (int i = 0; i < drawableArray.length; i++) {
			// 每帧之间的间隔时间
			animationDrawable.addFrame(drawableArray[i], timeArray[i]);
		}
		// false makes the frames loop until the drawable is stopped.
		animationDrawable.setOneShot(false);
		return animationDrawable;
	}

}
