// Stand-in for TextDrawable (com.amulyakhare:com.amulyakhare.textdrawable, not served here), which the code
// names under app.util, with the random colour of that library's ColorGenerator as a static: a coloured shape
// with a text (a letter icon) drawn in its middle. Called members only: the builder's size and buildRound.
package app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import java.util.Random;

public class TextDrawable extends ShapeDrawable {
    private static final int[] COLORS = {
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6, 0xff4fc3f7, 0xff4dd0e1,
            0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65, 0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f,
            0xff90a4ae
    };
    private static final Random random = new Random();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;

    private TextDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** One of the palette's colours, picked at random. */
    public static int getRandomColor() {
        return COLORS[random.nextInt(COLORS.length)];
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int w = getBounds().width();
        int h = getBounds().height();
        textPaint.setTextSize(Math.min(w, h) / 2f);
        canvas.drawText(text, getBounds().left + w / 2f,
                getBounds().top + h / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class Builder {
        private int width = -1;
        private int height = -1;

        public Builder beginConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /** A round icon of this colour with the text in its middle. */
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
