// Local stand-in for recyclerview-animators' SlideInLeftAnimator (not the real library), built on
// the support library's DefaultItemAnimator: added items slide in from the left.
package jp.wasabeef.recyclerview.animators;

import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * An added item waits one screen width to the left and slides to its place while it fades in
 * (DefaultItemAnimator's add), over the add duration with the set interpolator.
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {

    private Interpolator interpolator;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean pending = super.animateAdd(holder);
        holder.itemView.setTranslationX(-holder.itemView.getRootView().getWidth());
        return pending;
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder holder) {
        ObjectAnimator slide = ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_X,
                holder.itemView.getTranslationX(), 0f);
        slide.setInterpolator(interpolator);
        slide.setDuration(getAddDuration());
        slide.start();
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(0f);
    }
}
