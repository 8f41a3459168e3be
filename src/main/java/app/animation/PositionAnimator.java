/*
 * Animates a pair of integer positions held in one shared PositionHolder, reporting every frame to
 * the listener. animateTo rebuilds the AnimatorSet only when origin, offset or direction differ
 * from the last call. It seeds the holder with originX minus and plus offset, then queues two
 * ValueAnimators that each take half the duration and run one after the other. The first child
 * moves one side of the pair and the second moves the other. seek spreads a 0–1 progress across
 * the children in order, and the halves use this.duration as it stands when animateTo rebuilds.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import app.controller.AnimationController.AnimationListener;
import app.value.PositionHolder;

public class PositionAnimator extends BaseAnimator<AnimatorSet> {

    /**
     * Plain holder for the four values computed by computeBounds; the two children read
     * startX/startY and endX/endY from it.
     */
    class Bounds {
        final int startX;
        final int startY;
        final int endX;
        final int endY;

        Bounds(int startX, int startY, int endX, int endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
    }

    int originX;
    int originY;
    int offset;
    boolean reverse;
    int start;
    int end;
    private PositionHolder state;

    public PositionAnimator(AnimationListener animationListener) {
        super(animationListener);
        this.state = new PositionHolder();
    }

    /**
     * Not reversed, the first child (isEnd false) writes start and the second writes end; reversed
     * swaps the two, so the first child writes end. The same holder instance is passed on every
     * frame, so the listener sees one mutated object, not snapshots.
     */
    private void applyAnimatedValue(PositionHolder state, ValueAnimator valueAnimator, boolean isEnd) {
        int animatedValue = (int) valueAnimator.getAnimatedValue();
        if (reverse) {
            if (!isEnd) {
                state.setEnd(animatedValue);
            } else {
                state.setStart(animatedValue);
            }
        } else if (!isEnd) {
            state.setStart(animatedValue);
        } else {
            state.setEnd(animatedValue);
        }
        AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            animationListener.onPositionUpdated(state);
        }
    }

    @Override
    public AnimatorSet createAnimatorSet() {
         final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    /**
     * Example with originX 100, originY 50 and offset 10: not reversed gives start (90,40) and end
     * (110,60); reversed gives start (110,60) and end (90,40).
     */
    Bounds computeBounds(boolean reverse) {
        int startX, startY, endX, endY;
        if (reverse) {
            startX = originX + offset;
            startY = originY + offset;
            endX = originX - offset;
            endY = originY - offset;
        } else {
            startX = originX - offset;
            startY = originY - offset;
            endX = originX + offset;
            endY = originY + offset;
        }
        return new Bounds(startX, startY, endX, endY);
    }

    /**
     * The listener captures state and isEnd, so each frame routes through applyAnimatedValue,
     * which reads the current reverse field at that moment.
     */
    ValueAnimator createAnimator(int start, int end, long duration, boolean isEnd, PositionHolder state) {
       final ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { // from class: app.animation.PositionAnimator.1
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator2) {
                applyAnimatedValue(state, valueAnimator2, isEnd);
            }
        });
        return valueAnimator;
    }

    /**
     * The fields start at 0 and false, so on a fresh instance animateTo(0, 0, 0, false) counts as
     * unchanged and builds no set.
     */
    boolean isChanged(int originX, int originY, int offset, boolean reverse) {
        if (this.originX != originX || this.originY != originY || this.offset != offset) {
            return true;
        }
        return this.reverse != reverse;
    }

    @Override
    public PositionAnimator seek(float progress) {
        Animator animatorSet = this.animatorSet;
        // With no set built yet, seek is a no-op.
        if (animatorSet == null) {
            return this;
        }
        // Example with duration 400, so each child runs 200: progress 0.75 gives playTime 300, the
        // first child is set to 200 and the remaining 100 goes to the second.
        long playTime = (long) (progress * this.duration);
        for (Animator animator : ((AnimatorSet) animatorSet).getChildAnimations()) {
            ValueAnimator animator2 = (ValueAnimator) animator;
            long duration = animator2.getDuration();
            // Once the budget is spent, later children are set to play time 0.
            if (playTime <= duration) {
                duration = playTime;
            }
            animator2.setCurrentPlayTime(duration);
            playTime -= duration;
        }
        return this;
    }

    public PositionAnimator animateTo(int originX, int originY, int offset, boolean reverse) {
        // Unchanged inputs keep the existing set and do not restart it.
        if (isChanged(originX, originY, offset, reverse)) {
            this.animatorSet = (AnimatorSet) createAnimatorSet();
            this.originX = originX;
            this.originY = originY;
            this.offset = offset;
            this.reverse = reverse;
            this.start = originX - offset;
            this.end = originX + offset;
            // The holder is seeded before any frame, so the first update already carries both
            // values.
            this.state.setStart(this.start);
            this.state.setEnd(this.end);
            Bounds bounds = computeBounds(reverse);
            // Integer division drops an odd millisecond: 301 gives two children of 150.
            long halfDuration = this.duration / 2;
            this.animatorSet.playSequentially(createAnimator(bounds.startX, bounds.startY, halfDuration, false, this.state), createAnimator(bounds.endX, bounds.endY, halfDuration, true, this.state));
        }
        return this;
    }

    public PositionAnimator setDuration(long duration) {
        super.applyDuration(duration);
        return this;
    }
}
