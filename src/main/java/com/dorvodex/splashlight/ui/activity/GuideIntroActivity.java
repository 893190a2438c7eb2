/*
 * Builds a three-slide intro with the material-intro library. Skip and finish are allowed, the
 * back button is hidden, the next button is shown, and the screen runs fullscreen. Slides appear
 * in the order they are added; the first takes its title and description from string resources,
 * while the other two use literal text.
 */
package com.dorvodex.splashlight.ui.activity;

import android.os.Bundle;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;
import com.dorvodex.splashlight.R;

/**
 * 引导界面
 */
public class GuideIntroActivity extends IntroActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSkipEnabled(true);
		setButtonBackVisible(false);
		setButtonNextVisible(true);
		setFinishEnabled(true);
		setFullscreen(true);
		// Each slide sets a normal background colour and a darker variant.
		addSlide(new SimpleSlide.Builder()
				.title(R.string.title_guide_one)
				.description(R.string.description_guide_one)
				.image(R.mipmap.guide_one)
				.background(R.color.tab_color)
				.backgroundDark(R.color.title_bar_color)
				.scrollable(true)
				.build());

		addSlide(new SimpleSlide.Builder()
				.title("通话主题")
				.description("来电也能如此不同")
				.image(R.mipmap.guide_two)
				.background(R.color.guide_two_bg)
				.scrollable(true)
				.backgroundDark(R.color.tab_color)
				.build());


		addSlide(new SimpleSlide.Builder()
				.title("短信闪光")
				.description("短信通知也能如此炫酷")
				.image(R.mipmap.guide_three)
				.background(R.color.guide_three_bg)
				.backgroundDark(R.color.title_bar_color)
				.scrollable(true)
				.build());

		setButtonNextFunction(2);
	}


}
