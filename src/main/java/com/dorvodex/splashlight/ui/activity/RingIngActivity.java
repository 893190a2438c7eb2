/*
 * Lists ringtones fetched with a Bmob query in pages of six, newest first, and loads the next page
 * when the user scrolls down to the last item. Each fetched Ring gets a RingStateBean added to
 * states at the same position. The adapter holds both lists, so onSuccess fills them together.
 * isLoadingMore controls paging: the scroll listener clears it before a request, and the response
 * decides whether another request may follow. Leaving the screen pauses the shared Player and
 * clears every play flag.
 */
package com.dorvodex.splashlight.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.bean.Ring;
import com.dorvodex.splashlight.bean.RingStateBean;
import com.dorvodex.splashlight.ui.adapter.RingAdapter;
import com.dorvodex.splashlight.ui.view.SpaceItemDecoration;
import com.dorvodex.splashlight.util.Player;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class RingIngActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private RingAdapter adapter;
    private ArrayList<Ring> infos;
    /**
     * Parallel to infos: the entry at each index holds the play state of the ring at the same
     * index.
     */
    private ArrayList<RingStateBean> states;
    // 是否加载更多
    private boolean isLoadingMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ringing);
        // Both lists must exist before initView, because the adapter is built with these
        // references and later pages are added into the same objects.
        infos = new ArrayList<>();
        states = new ArrayList<>();
        initView();
        initTitleBar("精选铃声", false, false, R.mipmap.gantanhao);
        // Loads the first page, skipping nothing.
        initData(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen is hidden. Clearing every flag and refreshing the list
        // keeps the rows from showing a ring as playing.
        Player.getInstance().pause();
        for(RingStateBean bean : states){
            bean.setPlay(false);
        }
        adapter.notifyDataSetChanged();
    }

    void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin)));
        SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setInterpolator(new OvershootInterpolator());
        animator.setMoveDuration(200);
        recyclerView.setItemAnimator(animator);//动画

        adapter = new RingAdapter(infos,this,states);
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        // With first-only set, each item animates only the first time it appears, not when it is
        // scrolled back into view.
        animationAdapter.setFirstOnly(true);// 数据只从上向下加载一次进场
        animationAdapter.setDuration(500);//动画时间
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));//插入器
        recyclerView.setAdapter(animationAdapter);//设置适配器

        // 设置滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Triggers only while scrolling down with the last item showing. For example, with
                // 6 items loaded and position 5 visible, 5 >= 6 - 1 holds and initData(6) runs.
                // Clearing isLoadingMore first stops the following scroll events from sending the
                // same request again.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    if (isLoadingMore) {
                        isLoadingMore=false;
                        Log.d("RingIngActivity", "loading more....");
                        // 加载更多
                        initData(totalItemCount);
                    }
                }
            }
        });
    }

    void initData(int skip) {
        BmobQuery<Ring> query = new BmobQuery<>();
        query.addWhereEqualTo("isVisible", true);//只查询可见的铃声
        // The limit of six per page is also the size that onSuccess compares against to decide
        // whether more pages may exist.
        query.setLimit(6);//每次显示六条
        // skip is the count of items already shown, so each page continues where the last one
        // ended.
        query.setSkip(skip);//忽略已经拿回的数据
        query.order("-createdAt");
        query.findObjects(this, new FindListener<Ring>() {
            @Override
            public void onSuccess(List<Ring> list) {
                // A full page means more rows may exist, so paging stays open. A short page ends
                // it: if the second page returns 4, the list stops at 10 items and no further
                // requests are made.
                if(list.size() >= 6){//如果返回条数大于等于6
                    isLoadingMore=true;
                }else{
                    isLoadingMore=false;
                }
                Log.d("RingIngActivity", "list.size():"+list.size());
                infos.addAll(list);
                // One new state per returned ring keeps states the same length as infos.
                for(Ring ring:list){
                    RingStateBean ringState = new RingStateBean();
                    states.add(ringState);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int i, String s) {
                // Shows a short notice when the request fails.
                Toast.makeText(RingIngActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                // The next scroll to the end asks for the same page again.
                isLoadingMore = true;
            }
        });
    }

}
