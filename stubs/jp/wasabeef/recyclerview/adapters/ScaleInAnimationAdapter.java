// Local stand-in for recyclerview-animators' ScaleInAnimationAdapter (not the real library), for the
// support library's RecyclerView: wraps an adapter and scales item views in when they are bound.
package jp.wasabeef.recyclerview.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Everything about the items comes from the wrapped adapter, whose change notifications reach
 * the RecyclerView this adapter is set on. On bind the item view grows from scale 0.5 to 1:
 * only the first time each position is shown when firstOnly (the default), else on every bind.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ScaleInAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final float FROM_SCALE = 0.5f;

    private final RecyclerView.Adapter adapter;
    private final WeakHashMap<View, Animator> running = new WeakHashMap<>();
    private boolean firstOnly = true;
    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    private int lastAnimatedPosition = -1;

    public ScaleInAnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter is null");
        }
        this.adapter = adapter;
        setHasStableIds(adapter.hasStableIds());
    }

    /** Animate each position only the first time it is bound (true) or on every bind (false). */
    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    /** Length of the scale-in in milliseconds. */
    public void setDuration(int duration) {
        this.duration = Math.max(0, duration);
    }

    /** Interpolator of the scale-in; null means linear. */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator != null ? interpolator : new LinearInterpolator();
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
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        animateIn(holder.itemView, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        adapter.onBindViewHolder(holder, position, payloads);
        animateIn(holder.itemView, position);
    }

    private void animateIn(final View view, int position) {
        Animator previous = running.remove(view);
        if (previous != null) {
            previous.cancel();
        }
        if (firstOnly && position <= lastAnimatedPosition) {
            view.setScaleX(1f);
            view.setScaleY(1f);
            return;
        }
        lastAnimatedPosition = Math.max(lastAnimatedPosition, position);
        // ObjectAnimators rather than view.animate(): an item animator's view.animate().cancel()
        // would drop a not yet started ViewPropertyAnimator silently and leave the view at 0.5.
        view.setScaleX(FROM_SCALE);
        view.setScaleY(FROM_SCALE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, FROM_SCALE, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, FROM_SCALE, 1f));
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setScaleX(1f);
                view.setScaleY(1f);
                if (running.get(view) == animation) {
                    running.remove(view);
                }
            }
        });
        running.put(view, set);
        set.start();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Animator a = running.remove(holder.itemView);
        if (a != null) {
            a.cancel();
        }
        holder.itemView.setScaleX(1f);
        holder.itemView.setScaleY(1f);
        adapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return adapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** Registers the observer here and on the wrapped adapter, so its notifications arrive too. */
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
