package com.dorvodex.splashlight.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvodex.splashlight.App;
import com.dorvodex.splashlight.Imp.DownloadFileListener;
import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.bean.Ring;
import com.dorvodex.splashlight.bean.RingStateBean;
import com.dorvodex.splashlight.util.HttpUtil;
import com.dorvodex.splashlight.util.Player;

import java.io.File;
import java.util.ArrayList;

/**
 * Ring list. states holds one RingStateBean per Ring at the same index, and at most one of them
 * is playing at a time.
 */
public class RingAdapter extends RecyclerView.Adapter<RingAdapter.ViewHolder> {

    private ArrayList<Ring> infos;
    private Context context;
    private ArrayList<RingStateBean> states;

    public RingAdapter(ArrayList<Ring> infos, Context context, ArrayList<RingStateBean> states) {
        this.infos = infos;
        this.context = context;
        this.states = states;
        // A ring that plays to its end shows its play button again.
        Player.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                clearPlayStates();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ring, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Ring ring = infos.get(position);
        final RingStateBean state = states.get(position);
        holder.ringName.setText(ring.getName());
        if (state.isPlay()) {
            holder.ringPlay.setImageResource(R.mipmap.ring_pause);
        } else {
            holder.ringPlay.setImageResource(R.mipmap.ring_play);
        }
        holder.ringPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state.isPlay()) {
                    // 正在播放，暂停
                    Player.getInstance().pause();
                    state.setPlay(false);
                    notifyDataSetChanged();
                } else {
                    clearPlayStates();
                    state.setPlay(true);
                    notifyDataSetChanged();
                    playRing(ring, state);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Plays the cached file when there is one, otherwise downloads it first. The file is named
     * after the ring's objectId.
     */
    private void playRing(Ring ring, final RingStateBean state) {
        final String fileName = ring.getObjectId() + ".mp3";
        File file = App.proceMusicFile(fileName);
        if (file.exists() && file.length() > 0) {
            play(file, state);
        } else {
            // The previous ring stops now rather than when the download ends.
            Player.getInstance().pause();
            HttpUtil.downloadFile(new DownloadFileListener() {
                @Override
                public void onSuccess(File file) {
                    // Another row may have been chosen, or this one paused, while downloading.
                    if (state.isPlay()) {
                        play(file, state);
                    }
                }

                @Override
                public void onFaild(String msg) {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    // A partial file would otherwise be taken for a cached one next time.
                    App.proceMusicFile(fileName).delete();
                    state.setPlay(false);
                    notifyDataSetChanged();
                }
            }, ring.getUrl(), fileName);
        }
    }

    private void play(File file, RingStateBean state) {
        if (!Player.getInstance().play(file.getPath())) {
            state.setPlay(false);
            notifyDataSetChanged();
        }
    }

    private void clearPlayStates() {
        for (RingStateBean bean : states) {
            bean.setPlay(false);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ringName;
        ImageView ringPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            ringName = (TextView) itemView.findViewById(R.id.ring_name);
            ringPlay = (ImageView) itemView.findViewById(R.id.ring_play);
        }
    }

}
