package app.player;

import animation.AnimationDispatcher;
import animation.AnimatorProvider;

import indicator.IndicatorParams;

/**
 * This class uses an internal AnimationDispatcher instance to handle the actual
 * playback.
 */
public class PlaybackController {
    /**
     * Represents the animator for playback.
     */
    private AnimationDispatcher player;

    /**
     * Creates a new PlaybackController with the indicator parameters and an
     * animation callback.
     *
     * @param canvasParams The canvas parameters.
     * @param callback     The animation callback.
     */
    public PlaybackController(IndicatorParams canvasParams,
                              AnimatorProvider.AnimationCallback callback) {
        player = new AnimationDispatcher(canvasParams, callback);
    }

    /**
     * This method can be used to stop playback.
     */
    public void release() {
        // Stop runs before reset. release never clears player, so later setVolume calls still
        // reach the reset dispatcher.
        if (player != null) {
            player.stop();
            player.resetAnimation();
        }
    }

    /**
     * Passes the given value to the animation as its progress.
     *
     * @param volume The progress value.
     */
    public void setVolume(float volume) {
        // The value is passed to setProgress unchanged, with no clamping to any range.
        if (player != null) {
            player.setProgress(volume);
        }
    }

}
