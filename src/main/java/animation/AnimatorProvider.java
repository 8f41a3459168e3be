/*
 * Hands out animators for the dispatcher, creating each kind on its first request and returning
 * the same instance afterwards. Every animator is built with the one callback given to the
 * constructor, so all of them report their values to the same receiver. The fields start null,
 * each getter fills only its own field, and nothing here resets them.
 */
package animation;

import app.animation.ColorAnimation;
import app.animation.DropAnimation;
import app.animation.FillAnimation;
import app.animation.PositionAnimator;
import app.animation.ScaleAnimation;
import app.animation.ScaleDownAnimation;
import app.animation.SlideAnimation;
import app.animation.SwapAnimation;
import app.animation.ThinWormAnimation;
import app.animation.value.AnimationValue;

/**
 * <p>
 * AnimatorProvider lazily creates one animator per animation type,
 * all reporting to the same callback.
 * </p>
 */
public class AnimatorProvider {

    /**
     * <p>
     * Receives the animation values.
     * </p>
     */
    public interface AnimationCallback {
        /**
         * The animators call this with each new value; the dispatcher also calls it with null for
         * the NONE type.
         */
        void onValueChanged(AnimationValue value);
    }

    /**
     * Shared by every animator this provider creates.
     */
    private AnimationCallback callback;

    private ColorAnimation colorAnimation;
    private DropAnimation dropAnimation;
    private FillAnimation fillAnimation;
    private ScaleAnimation scaleAnimation;
    private ScaleDownAnimation scaleDownAnimation;
    private SlideAnimation slideAnimation;
    private SwapAnimation swapAnimation;
    private ThinWormAnimation thinWormAnimation;
    /**
     * The worm getter returns a PositionAnimator rather than a dedicated worm class.
     */
    private PositionAnimator wormAnimation;

    public AnimatorProvider(AnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * Each getter follows this pattern: it creates the animator on the first call, then returns
     * the cached instance. Configuration calls made on it therefore change the object that later
     * calls receive.
     */
    public ColorAnimation colorAnimation() {
        if (colorAnimation == null) {
            colorAnimation = new ColorAnimation(callback);
        }
        return colorAnimation;
    }

    public DropAnimation dropAnimation() {
        if (dropAnimation == null) {
            dropAnimation = new DropAnimation(callback);
        }
        return dropAnimation;
    }

    public FillAnimation fillAnimation() {
        if (fillAnimation == null) {
            fillAnimation = new FillAnimation(callback);
        }
        return fillAnimation;
    }

    public ScaleAnimation scaleAnimation() {
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(callback);
        }
        return scaleAnimation;
    }

    public ScaleDownAnimation scaleDownAnimation() {
        if (scaleDownAnimation == null) {
            scaleDownAnimation = new ScaleDownAnimation(callback);
        }
        return scaleDownAnimation;
    }

    public SlideAnimation slideAnimation() {
        if (slideAnimation == null) {
            slideAnimation = new SlideAnimation(callback);
        }
        return slideAnimation;
    }

    public SwapAnimation swapAnimation() {
        if (swapAnimation == null) {
            swapAnimation = new SwapAnimation(callback);
        }
        return swapAnimation;
    }

    public ThinWormAnimation thinWormAnimation() {
        if (thinWormAnimation == null) {
            thinWormAnimation = new ThinWormAnimation(callback);
        }
        return thinWormAnimation;
    }

    public PositionAnimator wormAnimation() {
        if (wormAnimation == null) {
            wormAnimation = new PositionAnimator(callback);
        }
        return wormAnimation;
    }
}
