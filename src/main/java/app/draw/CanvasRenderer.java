/*
 * Builds ten drawing layers that share one anti-aliased fill Paint and a RenderConfig, and gives
 * each a draw method that passes a Canvas and RenderState plus the stored level and size. setState
 * writes level, width and height into fields that the draw methods read. It should run before
 * drawing, since all three start at 0. Each draw method paints one layer only, so the stacking
 * order is set by the order in which the caller invokes them.
 */
package app.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import config.RenderConfig;
import layer.BackgroundLayer;
import layer.BorderLayer;
import layer.CursorLayer;
import layer.GridLayer;
import layer.HighlightLayer;
import layer.LabelLayer;
import layer.MarkerLayer;
import layer.OverlayLayer;
import layer.TextLayer;
import layer.TickLayer;
import state.RenderState;

/**
 * Holds no per-frame data beyond level and size, so a new frame only needs setState followed by
 * the caller's chosen draw calls.
 */
public class CanvasRenderer {

    private BackgroundLayer backgroundLayer;
    private GridLayer gridLayer;
    private CursorLayer cursorLayer;
    private TickLayer tickLayer;
    private BorderLayer borderLayer;
    private TextLayer textLayer;
    private MarkerLayer markerLayer;
    private LabelLayer labelLayer;
    private OverlayLayer overlayLayer;
    private HighlightLayer highlightLayer;
    /**
     * Passed only to the layer draws that take a level argument; the border, label, marker and
     * tick calls omit it.
     */
    private int level;
    private int width;
    private int height;

    public CanvasRenderer(RenderConfig config) {
        // The same Paint object goes to every layer. Any style, color or alias change one layer
        // makes to it is still in place when the next layer draws.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        backgroundLayer = new BackgroundLayer(paint, config);
        gridLayer = new GridLayer(paint, config);
        cursorLayer = new CursorLayer(paint, config);
        tickLayer = new TickLayer(paint, config);
        borderLayer = new BorderLayer(paint, config);
        textLayer = new TextLayer(paint, config);
        markerLayer = new MarkerLayer(paint, config);
        labelLayer = new LabelLayer(paint, config);
        overlayLayer = new OverlayLayer(paint, config);
        highlightLayer = new HighlightLayer(paint, config);

    }

    /**
     * The flag is forwarded unchanged to the background layer together with the stored level and
     * size.
     */
    public void drawBackground(Canvas canvas, boolean b) {
        if (gridLayer != null) {
            backgroundLayer.draw(canvas, level, b, width, height);
        }
    }

    /**
     * Each guarded call skips drawing when the checked field is null. The constructor assigns all
     * ten fields, so the guards only matter if a field is cleared later.
     */
    public void drawGrid(Canvas canvas, RenderState state) {
        if (gridLayer != null) {
            gridLayer.draw(canvas, state, level, width, height);
        }
    }

    public void drawCursor(Canvas canvas, RenderState state) {
        if (labelLayer != null) {
            labelLayer.draw(canvas, state, width, height);
        }
    }

    public void drawTicks(Canvas canvas, RenderState state) {
        if (textLayer != null) {
            textLayer.draw(canvas, state, level, width, height);
        }
    }

    public void drawMarkers(Canvas canvas, RenderState state) {
        if (cursorLayer != null) {
            cursorLayer.draw(canvas, state, level, width, height);
        }
    }

    public void drawHighlight(Canvas canvas, RenderState state) {
        if (highlightLayer != null) {
            highlightLayer.draw(canvas, state, level, width, height);
        }
    }

    public void drawBorder(Canvas canvas, RenderState state) {
        if (borderLayer != null) {
            borderLayer.draw(canvas, state, width, height);
        }
    }

    public void drawOverlay(Canvas canvas, RenderState state) {
        if (overlayLayer != null) {
            overlayLayer.draw(canvas, state, level, width, height);
        }
    }

    public void drawLabels(Canvas canvas, RenderState state) {
        if (markerLayer != null) {
            markerLayer.draw(canvas, state, width, height);
        }
    }

    public void drawText(Canvas canvas, RenderState state) {
        if (tickLayer != null) {
            tickLayer.draw(canvas, state, width, height);
        }
    }

    /**
     * Stores the values that later draw calls read. Calling it with a new size before drawing the
     * next frame keeps every layer working on the same dimensions.
     */
    public void setState(int level, int width, int height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

}
