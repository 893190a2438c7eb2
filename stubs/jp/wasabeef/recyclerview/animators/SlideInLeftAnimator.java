// Local stand-in for recyclerview-animators' SlideInLeftAnimator (not the real library), built on
// the support library's DefaultItemAnimator: added items slide in from the left.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose additions start one list width to the left (translationX = -width) and move
 * to 0 over the add duration with the set interpolator. Removes, moves and changes are
 * DefaultItemAnimator's.
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {

    private Interpolator interpolator = new LinearInterpolator();
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();

    public SlideInLeftAnimator() {
    }

    /** Interpolator of the slide-in; null means linear. */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator != null ? interpolator : new LinearInterpolator();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        View view = holder.itemView;
        view.setTranslationX(-startDistance(view));
        pendingAdds.add(holder);
        return true;
    }

    /** Far enough left to start out of sight: the list's width, else the item's own right edge. */
    private static float startDistance(View view) {
        int w = 0;
        if (view.getParent() instanceof View) {
            w = ((View) view.getParent()).getWidth();
        }
        if (w == 0) {
            w = Math.max(view.getRight(), view.getWidth());
        }
        if (w == 0) {
            w = view.getRootView().getWidth();
        }
        return w;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        if (pendingAdds.isEmpty()) {
            return;
        }
        List<RecyclerView.ViewHolder> adds = new ArrayList<>(pendingAdds);
        pendingAdds.clear();
        for (RecyclerView.ViewHolder holder : adds) {
            startAdd(holder);
        }
    }

    private void startAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        runningAdds.add(holder);
        dispatchAddStarting(holder);
        animation.translationX(0f)
                .setDuration(getAddDuration())
                .setStartDelay(0)
                .setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator a) {
                        view.setTranslationX(0f);
                    }

                    @Override
                    public void onAnimationEnd(Animator a) {
                        animation.setListener(null);
                        finishAdd(holder);
                    }
                })
                .start();
    }

    /** Ends a running add once: resets the view and reports it. */
    private void finishAdd(RecyclerView.ViewHolder holder) {
        if (!runningAdds.remove(holder)) {
            return;
        }
        holder.itemView.setTranslationX(0f);
        dispatchAddFinished(holder);
        dispatchFinishedIfDone();
    }

    private void dispatchFinishedIfDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        if (pendingAdds.remove(item)) {
            item.itemView.setTranslationX(0f);
            dispatchAddFinished(item);
        }
        if (runningAdds.contains(item)) {
            item.itemView.animate().cancel();
            // A not yet started ViewPropertyAnimator is dropped without callbacks; finish it here.
            finishAdd(item);
        }
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            pendingAdds.remove(holder);
            holder.itemView.setTranslationX(0f);
            dispatchAddFinished(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningAdds)) {
            holder.itemView.animate().cancel();
            finishAdd(holder);
        }
        super.endAnimations();
        dispatchFinishedIfDone();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !runningAdds.isEmpty() || super.isRunning();
    }
}
