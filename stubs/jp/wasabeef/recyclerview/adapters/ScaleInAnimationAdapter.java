// Local stand-in for recyclerview-animators' ScaleInAnimationAdapter (not the real library), for the
// support library's RecyclerView: wraps an adapter and scales item views in when they are bound.
package jp.wasabeef.recyclerview.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * The items come from the wrapped adapter, whose change notifications reach the RecyclerView this
 * adapter is set on. A bound item view grows from half size to full size: only the first time its
 * position is shown when firstOnly, else on every bind.
 */
@SuppressWarnings("unchecked")
public class ScaleInAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private boolean firstOnly = true;
    private int duration = 300;
    private Interpolator interpolator;
    private int lastPosition = -1;

    public ScaleInAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        View view = holder.itemView;
        if (!firstOnly || position > lastPosition) {
            AnimatorSet scale = new AnimatorSet();
            scale.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.5f, 1f),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.5f, 1f));
            scale.setDuration(duration);
            scale.setInterpolator(interpolator);
            scale.start();
            lastPosition = position;
        } else {
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }
}
