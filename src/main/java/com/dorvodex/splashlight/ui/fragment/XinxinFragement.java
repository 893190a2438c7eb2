/*
 * Shows a call-screen preview for the THEME_one key, with an incoming page and an answered page.
 * onCreate inflates both pages ahead of time, starts their animations and wires their buttons.
 * onCreateView keeps one container that survives view recreation, and onActivityCreated fills it
 * with the incoming page if it is empty. Tapping answer swaps that page for the answered one.
 * initUseImage ties each page's marker and preview image to the theme stored through SharePreUtil.
 */
package com.dorvodex.splashlight.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.util.AnimationUtil;
import com.dorvodex.splashlight.util.DeviceInfo;
import com.dorvodex.splashlight.util.SharePreUtil;
import com.dorvodex.splashlight.util.ThemeContants;

public class XinxinFragement extends Fragment implements View.OnClickListener{

	/**
	 * Set in onCreate, and used later by initUseImage and its click listener to read preferences
	 * and show toasts.
	 */
	private Activity context;
	public ViewGroup mainView;
	public ViewGroup laiView;
	public ViewGroup quView;
	Button receiverPhone; 
	 
	 ImageView huaXin;
	 ImageView qiqiu_one;
	 ImageView qiqiu_two;
	 ImageView qiqiu_three;
	 ImageView qiqiu_four;
	 ImageView qiqiu_five;
	 ImageView qiqiu_six;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before either initUseImage call, because both read the stored theme
		// through this context.
		context = getActivity();
		
		LayoutInflater inflater = LayoutInflater.from(context);
		//来电
		laiView = (ViewGroup) inflater.inflate(R.layout.phone_xiguan_lai, null);
		 initUseImage(laiView);
		//红心的动画
		huaXin = (ImageView) laiView.findViewById(R.id.hua_xin);
		 final Animation heartbeat = AnimationUtil.getHeartbeatAnimation(150);
		huaXin.startAnimation(heartbeat);
		heartbeat.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Starting the same instance again when it ends keeps the heart beating for as
				// long as the page lives, without a repeat count.
				huaXin.startAnimation(heartbeat);
			}
		});
		
		receiverPhone = (Button) laiView.findViewById(R.id.lai_receiver_phone);
		receiverPhone.setOnClickListener(this);

		
		quView =(ViewGroup) inflater.inflate(R.layout.phone_xigua_qu, null);
		initUseImage(quView);
		qiqiu_one=(ImageView) quView.findViewById(R.id.qiqiu_one);
		qiqiu_two=(ImageView) quView.findViewById(R.id.qiqiu_two);
		qiqiu_three=(ImageView) quView.findViewById(R.id.qiqiu_three);
		qiqiu_four=(ImageView) quView.findViewById(R.id.qiqiu_four);
		qiqiu_five=(ImageView) quView.findViewById(R.id.qiqiu_five);
		qiqiu_six=(ImageView) quView.findViewById(R.id.qiqiu_six);
		// Every balloon rises by the second value from DeviceInfo.getScreen, but over a different
		// time from 3000 to 9000 ms, so they drift apart instead of moving together.
		qiqiu_one.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1], 7000, true));
		qiqiu_two.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1],  4000, true));
		qiqiu_four.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1],  6000, true));
		qiqiu_five.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1],  8000, true));
		qiqiu_three.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1],  3000, true));
		qiqiu_six.startAnimation(AnimationUtil.getUpTranslate(DeviceInfo.getScreen(context)[1],  9000, true));
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("XinxinFragement", "onResume"); 
	}
	 
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) { 
		
		// A view can have only one parent, so a reused mainView is detached from its old container
		// first; adding it again while still attached would throw IllegalStateException.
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
			// Clearing first leaves only the answered page in view. The answer button goes with
			// laiView, so this path cannot add quView a second time while the container stays as
			// it is.
			mainView.removeAllViews(); 
			mainView.addView(quView);
			 
			break;

		default:
			break;
		}
	}
 
	@Override  
	public void onDestroy() { 
		super.onDestroy();  
	}
	
	
	//初始化显示选中的图片还是预览
	public void initUseImage(ViewGroup view){
		   
			// Both pages must contain the use_image and preview_imageview ids, since neither
			// lookup is checked.
			final ImageView userImage=(ImageView) view.findViewById(R.id.use_image);
			   String themeSelect = SharePreUtil.getThemeSelect(context); 
			   // THEME_one is this fragment's key. The equals check is case-sensitive.
			   if(themeSelect.equals(ThemeContants.THEME_one)){
				    userImage.setVisibility(View.VISIBLE);
			   }else{
				    userImage.setVisibility(View.GONE);
			   }
			   
			   ImageView preview=(ImageView) view.findViewById(R.id.preview_imageview);
			   preview.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					// The stored choice is read again at click time because it may have changed
					// since the page was built.
					String themeSelect = SharePreUtil.getThemeSelect(context); 
					if(themeSelect.equals(ThemeContants.THEME_one)){
						Toast.makeText(context, "当前主题正在使用中", Toast.LENGTH_SHORT).show();
					}else{
					Toast.makeText(context, "已选择『心心相印』通话主题", Toast.LENGTH_SHORT).show();
					}
					// Only this page's marker turns visible, and the other page keeps its old
					// state until initUseImage runs again.
					userImage.setVisibility(View.VISIBLE);
					SharePreUtil.setThemeSelect(ThemeContants.THEME_one, context);
				}
			});
	}
	 
	/**
	 * 刷新
	 */
	public void refresh(){
		// It only logs and leaves the pages and the marker unchanged.
		Log.d("XinxinFragement", "refresh");  
	}
}
