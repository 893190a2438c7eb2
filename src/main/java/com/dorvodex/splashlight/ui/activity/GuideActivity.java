/*
 * Three-page intro pager: initView inflates the pages, initPagerView hands them to a GuideAdapter
 * on a zoom-out pager, and each page change repaints a row of indicator dots. The last page holds
 * a button that opens MainTabActivity and finishes this one. The pager and dot row come from
 * ButterKnife binding, so bind must run after setContentView and before any code touches viewpager
 * or alldian.
 */
package com.dorvodex.splashlight.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.ui.adapter.GuideAdapter;
import com.dorvodex.splashlight.ui.view.ViewPagerCompat;
import com.dorvodex.splashlight.ui.view.ZoomOutPageTransformer;

import java.util.ArrayList;

public class GuideActivity extends Activity implements View.OnClickListener,ViewPagerCompat.OnPageChangeListener{

	private RecyclerView recyclerView;
	public static final String ID="id";
	public static final String URLS   ="urls";
	public static final String COMMENT_NUMBER="commentNumber";
	public static final String ZAN_NUMBER="zannumber";
	private String id;
	private int position=0;

	private int zanNumber=0;
	private int commentNumber=0;

	/**
	 * Package-visible rather than private, so the binder class in the same package can assign it.
	 */
	@Bind(R.id.viewpager)
	ViewPagerCompat viewpager;

	@Bind(R.id.alldian)
	ViewGroup alldian;


	private GuideAdapter adapter;


	private ArrayList<View> pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		// Must follow setContentView, since binding looks up the ids in the content just set.
		ButterKnife.bind(this);
		// Must run before initPagerView, which hands the pages list to the adapter.
		initView();
		initPagerView();
	}

	void initPagerView(){
		viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
		adapter = new GuideAdapter(pages, this);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);
	}

	void initView(){
		pages = new ArrayList<View>();
		LayoutInflater inflater=LayoutInflater.from(this);

		// Pages one and two reuse the guide_one layout and differ only in their image. Inflating
		// with no parent returns an unattached view that the adapter can add to the pager.
		View view = inflater.inflate(R.layout.guide_one, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.guide_image_one);
		imageView.setImageResource(R.mipmap.guide_one);
		pages.add(view);

		view = inflater.inflate(R.layout.guide_one, null);
		imageView = (ImageView) view.findViewById(R.id.guide_image_one);
		imageView.setImageResource(R.mipmap.guide_two);
		pages.add(view);

		// The third page uses guide_two, the only layout here with the button that leaves the
		// guide.
		view = inflater.inflate(R.layout.guide_two, null);
		imageView = (ImageView) view.findViewById(R.id.guide_image_two);
		imageView.setImageResource(R.mipmap.guide_three);

		ImageButton ib= (ImageButton) view.findViewById(R.id.next);
		ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入到主界面.
				Intent i=new Intent(GuideActivity.this,MainTabActivity.class);
				startActivity(i);
				// Finishing removes the guide from the back stack, so Back from the main screen
				// does not return here.
				finish();
			}
		});
		pages.add(view);


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}




    void initData(){

    }


	@Override
	public void onClick(View v) {

	}

	void openComment(){

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Each dot child is cast to ImageView, so alldian must hold only ImageViews. For position
		// 1 with three dots, dot 1 shows guide_fouse and dots 0 and 2 show guide_unfouse.
		for (int i=0;i<alldian.getChildCount();i++){
			if(position==i){
				((ImageView) alldian.getChildAt(i)).setImageResource(R.mipmap.guide_fouse);
			}else {
				((ImageView) alldian.getChildAt(i)).setImageResource(R.mipmap.guide_unfouse);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen to the analytics agent, paired with the pause report in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
	    super.onPause();
		MobclickAgent.onPause(this);
	}
}
