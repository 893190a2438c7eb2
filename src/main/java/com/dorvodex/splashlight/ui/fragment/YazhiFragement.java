package com.dorvodex.splashlight.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.util.DeviceInfo;
import com.dorvodex.splashlight.util.SharePreUtil;
import com.dorvodex.splashlight.util.ThemeContants;

/**
 * Call-theme preview for the THEME_two key. Both layouts get a swaying broom and falling flowers,
 * and tapping answer swaps incoming for outgoing.
 */
public class YazhiFragement extends Fragment implements View.OnClickListener{

	private Activity context;
	public ViewGroup mainView;
	public ViewGroup laiView;
	public ViewGroup quView;
	private ImageView flowerOne; 
	private ImageView saoshu;
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		context = getActivity();   
		LayoutInflater inflater = LayoutInflater.from(context);   
		laiView =  (ViewGroup) inflater.inflate(R.layout.phone_yanzhi_lai, null); 
		initUseImage(laiView); 
		saoshu=(ImageView) laiView.findViewById(R.id.saoshu);
		 // Swings from 15 to -15 degrees around the top centre of the view (pivot 0.5, 0.0). With
		 // REVERSE and INFINITE repeat it sways back and forth instead of snapping back.
		 RotateAnimation mBesomAnimation = getRotateAnimation(2000,15f,-15f,0.5f,0.0f); 
		 mBesomAnimation.setRepeatCount(Animation.INFINITE);
		 mBesomAnimation.setRepeatMode(Animation.REVERSE);
		 saoshu.startAnimation(mBesomAnimation); 
		 initFlower(laiView);
		 laiView.findViewById(R.id.lai_receiver_phone).setOnClickListener(this);
		 
		 //去电
		quView =  (ViewGroup) inflater.inflate(R.layout.phone_yanzhi_qu, null);
		initUseImage(quView);
		// The field now refers to quView's broom. laiView's broom keeps moving because its
		// animation has already started.
		saoshu=(ImageView) quView.findViewById(R.id.saoshu);
		mBesomAnimation =getRotateAnimation(2000,15f,-15f,0.5f,0.0f)  ;
		mBesomAnimation.setRepeatCount(Animation.INFINITE);
		mBesomAnimation.setRepeatMode(Animation.REVERSE);
		saoshu.startAnimation(mBesomAnimation);
		initFlower(quView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("YazhiFragement", "onResume");   
	}
	/**
	 * Each of the eight flowers falls size(550) pixels in 5000 ms. Start offsets from 300 to 9000
	 * ms stagger them. flowerOne is overwritten on every call, so it ends up pointing at quView's
	 * flower.
	 */
	private void initFlower(View laiView) { 
		flowerOne = (ImageView) laiView.findViewById(R.id.flower_one);  
		TranslateAnimation translate = getTranslateAnimation(5000, 0, 0, 0, size(550));
		translate.setStartOffset(300); 
		flowerOne.startAnimation(translate);
		
		ImageView flowertwo = (ImageView) laiView.findViewById(R.id.flower_two);  
		 translate = getTranslateAnimation(5000, 0, 0, 0, size(550));
		translate.setStartOffset(3000); 
		flowertwo.startAnimation(translate);
		
		ImageView flowerthree = (ImageView) laiView.findViewById(R.id.flower_three);  
		 translate = getTranslateAnimation(5000, 0, 0, 0, size(550));
		translate.setStartOffset(1500); 
		flowerthree.startAnimation(translate);
		
		ImageView flowerfour = (ImageView) laiView.findViewById(R.id.flower_four);  
		 translate = getTranslateAnimation(5000, 0, 0, 0, size(550));
		translate.setStartOffset(5000); 
		flowerfour.startAnimation(translate);
		
		ImageView flowerfive = (ImageView) laiView.findViewById(R.id.flower_five);  
		 translate = getTranslateAnimation(5000, 0, 0, 0, size(550));
		translate.setStartOffset(300); 
		flowerfive.startAnimation(translate);
		
		ImageView flowersix = (ImageView) laiView.findViewById(R.id.flower_six);  
		 translate = getTranslateAnimation(5000, 0, 0, 0, size(550));
		translate.setStartOffset(6000); 
		flowersix.startAnimation(translate);
		
		ImageView flowerseven = (ImageView) laiView.findViewById(R.id.flower_seven);  
		 translate = getTranslateAnimation(5000, 0, 0, 0, size(550));
		translate.setStartOffset(9000); 
		flowerseven.startAnimation(translate);
		
		ImageView flowereight = (ImageView) laiView.findViewById(R.id.flower_eight);  
		 translate = getTranslateAnimation(5000, 0, 0, 0, size(550));
		translate.setStartOffset(300); 
		flowereight.startAnimation(translate);
		
	}
/**
* Linear rotation around a pivot relative to the view itself.
* @param duration duration in milliseconds
* @param from start angle
* @param to end angle
* @param pivotXValue pivot x as a fraction of the view width
* @param pivotYValue pivot y as a fraction of the view height
* @return the rotation animation
*/
 public RotateAnimation getRotateAnimation(int duration, float from,
       float to, float pivotXValue, float pivotYValue) {
   // RELATIVE_TO_SELF makes the pivot values fractions of the view's own width and height.
   RotateAnimation rotateAnimation = new RotateAnimation(from, to,
           Animation.RELATIVE_TO_SELF, pivotXValue,
           Animation.RELATIVE_TO_SELF, pivotYValue);
   rotateAnimation.setDuration(duration);
    rotateAnimation.setInterpolator(new LinearInterpolator()); 
   return rotateAnimation;
} 
	
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) { 
		
		// A reused mainView must be detached from its old parent before it is returned, or adding
		// it again throws IllegalStateException.
		if(mainView==null){
			mainView =(ViewGroup) inflater.inflate(R.layout.fragment_phone, null);
		}else{
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if(parent != null)
				parent.removeView(mainView);
		} 
		return mainView;
	}
	 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState);
		// A reused mainView keeps the page it shows, incoming or answered.
		if (mainView.getChildCount() == 0)
			mainView.addView(laiView);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lai_receiver_phone://接听
			// Clearing first keeps a single call layout shown.
			mainView.removeAllViews(); 
			mainView.addView(quView);
			break;

		default:
			break;
		}
	}
  
	
	/**
	 * Linear, endlessly repeating translation in absolute pixels.
	 * @param durationMillis duration in milliseconds
	 * @param fromXValue start x offset
	 * @param toXValue end x offset
	 * @param fromYValue start y offset
	 * @param toYValue end y offset
	 * @return the translate animation
	 */
    public  TranslateAnimation getTranslateAnimation(int durationMillis, float fromXValue, float toXValue, float fromYValue, float toYValue)
    {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXValue, toXValue, fromYValue, toYValue);
        translateAnimation.setDuration(durationMillis);
        translateAnimation.setInterpolator(new LinearInterpolator());
        // The default RESTART mode makes each loop jump back to the starting position.
        translateAnimation.setRepeatCount(Animation.INFINITE);
        return translateAnimation;
    }

    /**
     * 适配: scales a value laid out for 720x1280 by the screen diagonal
     * @param value
     * @return
     */
	public int size(int value) {
		// Index 0 is width and index 1 is height.
		int mScreenWide = DeviceInfo.getScreen(context)[0];
		int mScreenHeigh = DeviceInfo.getScreen(context)[1];
		// An exact 720x1280 screen returns value unchanged. Any other screen scales by the ratio
		// of diagonals. For 1080x1920 that is 2202.9 / 1468.6 = 1.5, so 550 becomes (int)(825 +
		// 0.5) = 825. Adding 0.5 before the cast rounds to nearest for positive values.
		if (mScreenWide != 720 || mScreenHeigh != 1280) {
			double bzh = Math.sqrt(720d * 720d + 1280d * 1280d);
			double screen = Math.sqrt(mScreenWide * mScreenWide + mScreenHeigh
					* mScreenHeigh);
			bzh = screen / bzh;
			 
			return (int) (value*bzh+0.5);
		} else {
			return value;
		}
	}
		

		public void initUseImage(ViewGroup view){
			final ImageView userImage=(ImageView) view.findViewById(R.id.use_image);
			   String themeSelect = SharePreUtil.getThemeSelect(context); 
			   // THEME_two is compared case-sensitively, so it must match the stored value
			   // exactly.
			   if(themeSelect.equals(ThemeContants.THEME_two)){
				    userImage.setVisibility(View.VISIBLE);
			   }else{
				    userImage.setVisibility(View.GONE);
			   }
			   ImageView preview=(ImageView) view.findViewById(R.id.preview_imageview);
			   preview.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					String themeSelect = SharePreUtil.getThemeSelect(context); 
					if(themeSelect.equals(ThemeContants.THEME_two)){
						Toast.makeText(context, "当前主题正在使用中", Toast.LENGTH_SHORT).show();
					}else{
					Toast.makeText(context, "已选择『闲情逸致』通话主题", Toast.LENGTH_SHORT).show();
					}
					userImage.setVisibility(View.VISIBLE);
					SharePreUtil.setThemeSelect(ThemeContants.THEME_two, context);
				}
			});
	}
}
