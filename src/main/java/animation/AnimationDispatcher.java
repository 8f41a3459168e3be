/*
 * Chooses an animation from the indicator parameters, configures the matching animator and either
 * plays it or moves it to a fixed progress. Callers drive it through resetAnimation, which plays
 * from the start, or setProgress, which only positions the animation. Both set the shared progress
 * fields and then dispatch on the animation type. Each start method reads positions, colors, sizes
 * and duration from the params, configures an animator obtained from the provider and stores it,
 * so stop() can end whichever animator ran last.
 */
package animation;

import app.animation.AnimationType;
import app.animation.BaseAnimator;
import ui.pager.indicator.IndicatorParams;
import ui.pager.indicator.Orientation;
import ui.pager.indicator.IndicatorMeasure;

/**
 * <p>
 * Builds the animator for the configured animation type and either starts it
 * or moves it to a given progress.
 * </p>
 */
public class AnimationDispatcher {

    /**
     * <p>
     * Progress applied to the animator instead of starting it.
     * <p>
     */
    private float progress;
    /**
     * Tells every start method whether to call setProgress with the stored progress or to start
     * the animator; setProgress sets it and resetAnimation clears it.
     */
    private boolean hasProgress;
    private IndicatorParams params;
    /**
     * Last animator configured by a start method, kept so stop() can end it; it stays null until a
     * type other than NONE has been dispatched, and a NONE dispatch leaves the previous one in
     * place.
     */
    private BaseAnimator animator;
    /**
     * Caches one animator per type, so each dispatch reconfigures the same instance instead of
     * creating a new one.
     */
    private AnimatorProvider animatorProvider;
    private AnimatorProvider.AnimationCallback callback;

    /**
     * <p>
     * Constructor.
     * <p>
     *
     * @param params   Indicator parameters read for each animation
     * @param callback Receives the animation values
     */
    public AnimationDispatcher(IndicatorParams params,
                               AnimatorProvider.AnimationCallback callback) {
        this.animatorProvider = new AnimatorProvider(callback);
        this.callback = callback;
        this.params = params;
    }
    /**
     * <p>
     * Builds the animator for the current animation type.
     * <p>
     */
    private void updateAnimator() {
        // The type is read again on every call, so changing it in params takes effect on the next
        // reset or progress update. NONE only sends null to the callback and touches no animator.
        // The switch has no default, so an unlisted type does nothing, and a null type throws
        // NullPointerException.
        AnimationType animationType = params.getAnimationType();
        switch (animationType) {
            case NONE:
                callback.onValueChanged(null);
                break;
            case COLOR:
                startColorAnimation();
                break;
            case SCALE:
                startScaleAnimation();
                break;
            case WORM:
                startWormAnimation();
                break;
            case FILL:
                startFillAnimation();
                break;
            case SLIDE:
                startSlideAnimation();
                break;
            case THIN_WORM:
                startThinWormAnimation();
                break;
            case DROP:
                startDropAnimation();
                break;
            case SWAP:
                startSwapAnimation();
                break;
            case SCALE_DOWN:
                startScaleDownAnimation();
                break;
        }
    }

    private void startColorAnimation() {
        // The local named selectedPosition holds the selected color and selectedColor holds the
        // unselected one, so withColors receives the unselected color first and the selected color
        // second.
        int selectedPosition = params.getSelectedColor();
        int selectedColor = params.getUnselectedColor();
        long duration = params.getAnimationDuration();
        BaseAnimator animator = animatorProvider.colorAnimation()
                .withColors(selectedColor, selectedPosition)
                .duration(duration);
        // With a stored progress the animator is only moved to that point; otherwise it plays from
        // the beginning. Every start method below follows this same branch and then stores the
        // animator.
        if (hasProgress) animator.setProgress(progress);
        else animator.start();
        this.animator = animator;
    }

    private void startDropAnimation() {
        // In interactive mode the drop runs from the selected position to the one being selected;
        // otherwise it runs from the last selected position to the current one.
        // IndicatorMeasure.getOffset turns both positions into pixel offsets.
        int position = params.isInteractiveAnimation() ? params.getSelectedPosition() : params.getLastSelectedPosition();
        int selectedPosition = params.isInteractiveAnimation() ? params.getSelectingPosition() : params.getSelectedPosition();
        int selectingPosition = IndicatorMeasure.getOffset(params, selectedPosition);
        int lastSelectedPosition = IndicatorMeasure.getOffset(params, position);
        int width = params.getWidth();
        int height = params.getHeight();
        // Horizontal indicators use the cross dimension
        if (params.getOrientation() == Orientation.HORIZONTAL) {
            // For a horizontal indicator, height stands in for width, so the drop values below
            // come from the cross dimension.
            width = height;
        }

        // The radius serves as the dot size in the drop values. Example: a horizontal indicator
        // with height 20 and radius 6 passes 38 (20 + 6 * 3) and 26 (20 + 6), then 6.
        int dotWidth = params.getRadius();
        long duration = params.getAnimationDuration();
        BaseAnimator animator = animatorProvider.dropAnimation()
                .withDuration(duration)
                .withDrop(
                        lastSelectedPosition,
                        selectingPosition,
                        width + (dotWidth * 3),
                        width + dotWidth,
                        dotWidth);
        if (hasProgress) animator.setProgress(progress);
        else animator.start();
        this.animator = animator;
    }

    private void startFillAnimation() {
        // Again the locals hold colors: withFill receives the unselected color, the selected
        // color, the radius and the stroke width, in that order.
        int selectedPosition = params.getSelectedColor();
        int selectingPosition = params.getUnselectedColor();
        int radius = params.getRadius();
        int strokeWidth = params.getStroke();
        long duration = params.getAnimationDuration();
        BaseAnimator animator = animatorProvider.fillAnimation()
                .withFill(selectingPosition, selectedPosition, radius, strokeWidth)
                .duration(duration);

        if (hasProgress) animator.setProgress(progress);
        else animator.start();
        this.animator = animator;
    }

    private void startScaleAnimation() {
        // withScale receives the unselected color, the selected color, the radius and the scale
        // factor from params.
        int selectedPosition = params.getSelectedColor();
        int selectingPosition = params.getUnselectedColor();
        int radius = params.getRadius();
        float scaleFactor = params.getScaleFactor();
        long duration = params.getAnimationDuration();
        BaseAnimator animator = animatorProvider.scaleAnimation()
                .withScale(selectingPosition, selectedPosition, radius, scaleFactor)
                .duration(duration);
        if (hasProgress) animator.setProgress(progress);
        else animator.start();
        this.animator = animator;
    }

    private void startScaleDownAnimation() {
        // Same inputs as the scale animation, fed to the scale-down animator instead.
        int selectedPosition = params.getSelectedColor();
        int selectingPosition = params.getUnselectedColor();
        int radius = params.getRadius();
        float scaleFactor = params.getScaleFactor();
        long duration = params.getAnimationDuration();
        BaseAnimator animator = animatorProvider.scaleDownAnimation()
                .withScale(selectingPosition, selectedPosition, radius, scaleFactor)
                .duration(duration);
        if (hasProgress) animator.setProgress(progress);
        else animator.start();
        this.animator = animator;
    }

    private void startSlideAnimation() {
        // Interactive mode slides from the selected to the selecting position, otherwise from the
        // last selected to the selected position; only the two pixel offsets reach the animator.
        int selectedPosition = params.isInteractiveAnimation() ? params.getSelectedPosition() : params.getLastSelectedPosition();
        int selectingPosition = params.isInteractiveAnimation() ? params.getSelectingPosition() : params.getSelectedPosition();
        int lastSelectedPosition = IndicatorMeasure.getOffset(params, selectedPosition);
        int selectedSelectingPosition = IndicatorMeasure.getOffset(params, selectingPosition);

        long duration = params.getAnimationDuration();
        BaseAnimator animator = animatorProvider.slideAnimation()
                .withCoordinates(lastSelectedPosition, selectedSelectingPosition)
                .duration(duration);
        if (hasProgress) animator.setProgress(progress);
        else animator.start();
        this.animator = animator;
    }

    private void startSwapAnimation() {
        // Positions are chosen as in the slide animation, and the swap animator receives the start
        // and end offsets.
        int selectedPosition = params.isInteractiveAnimation() ? params.getSelectedPosition() : params.getLastSelectedPosition();
        int selectingPosition = params.isInteractiveAnimation() ? params.getSelectingPosition() : params.getSelectedPosition();
        int lastSelectedPosition = IndicatorMeasure.getOffset(params, selectedPosition);
        int selectedSelectingPosition = IndicatorMeasure.getOffset(params, selectingPosition);
        long duration = params.getAnimationDuration();
        BaseAnimator animator = animatorProvider.swapAnimation()
                .withCoordinates(lastSelectedPosition, selectedSelectingPosition)
                .duration(duration);
        if (hasProgress) animator.setProgress(progress);
        else animator.start();
        this.animator = animator;
    }

    private void startThinWormAnimation() {
        int selectedPosition = params.isInteractiveAnimation() ? params.getSelectedPosition() : params.getLastSelectedPosition();
        int selectingPosition = params.isInteractiveAnimation() ? params.getSelectingPosition() : params.getSelectedPosition();
        int lastSelectedPosition = IndicatorMeasure.getOffset(params, selectedPosition);
        int selectedSelectingPosition = IndicatorMeasure.getOffset(params, selectingPosition);

        // Direction comes from the raw positions, not the offsets: moving from position 1 to 3
        // gives true, while moving from 3 to 1, or staying on one position, gives false.
        boolean isRightSide = selectingPosition > selectedPosition;
        int radius = params.getRadius();
        long duration = params.getAnimationDuration();
        // Same inputs as the worm animation, sent to the thin-worm animator.
        BaseAnimator base = animatorProvider.thinWormAnimation()
                .withWorm(lastSelectedPosition, selectedSelectingPosition, radius, isRightSide)
                .withDuration(duration);

        if (hasProgress) {
            base.setProgress(progress);
        } else {
            base.start();
        }
        this.animator = base;
    }

    private void startWormAnimation() {
        int selectedPosition = params.isInteractiveAnimation() ? params.getSelectedPosition() : params.getLastSelectedPosition();
        int selectingPosition = params.isInteractiveAnimation() ? params.getSelectingPosition() : params.getSelectedPosition();
        int lastSelectedPosition = IndicatorMeasure.getOffset(params, selectedPosition);
        int selectedSelectingPosition = IndicatorMeasure.getOffset(params, selectingPosition);

        // As in the thin worm, direction compares positions, and equal positions count as not
        // right-side.
        boolean isRightSide = selectingPosition > selectedPosition;
        int radius = params.getRadius();
        long duration = params.getAnimationDuration();
        BaseAnimator animator = animatorProvider.wormAnimation()
                .withWorm(lastSelectedPosition, selectedSelectingPosition, radius, isRightSide)
                .withDuration(duration);
        if (hasProgress) animator.setProgress(progress);
        else animator.start();
        this.animator = animator;
    }

    /**
     * <p>
     * Clear the progress and start the animation.
     * <p>
     */
    public void resetAnimation() {
        // Clearing the flag makes the start method call start() instead of setProgress, and
        // progress is zeroed so no earlier value remains.
        this.hasProgress = false;
        this.progress = 0;
        updateAnimator();
    }

    /**
     * <p>
     * Stop the animation.
     * <p>
     */
    public void stop() {
        // Only the most recently stored animator is ended; before any animated dispatch there is
        // nothing to stop.
        if (animator != null) {
            animator.end();
        }
    }

    /**
     * <p>
     * Move the animation to the given progress.
     * <p>
     *
     * @param progress Animation progress
     */
    public void setProgress(float progress) {
        // Each call rebuilds the animator configuration from the current params before applying
        // the progress, so position or color changes made between calls are picked up.
        this.hasProgress = true;
        this.progress = progress;
        updateAnimator();
    }
}
