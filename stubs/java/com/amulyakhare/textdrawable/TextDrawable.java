// Stand-in for TextDrawable (com.amulyakhare:com.amulyakhare.textdrawable, not served here): a
// coloured circle or rectangle with text drawn in its middle, such as a contact's initial.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {

    private final String text;
    private final boolean round;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int border;

    private TextDrawable(String text, int color, boolean round, int border) {
        this.text = text == null ? "" : text;
        this.round = round;
        this.border = border;
        shapePaint.setColor(color);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(border);
        // The library draws the border in a darker shade of the shape colour; this stub uses one
        // translucent black for every colour.
        borderPaint.setColor(0x33000000);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        RectF r = new RectF(b);
        if (round) {
            canvas.drawOval(r, shapePaint);
        } else {
            canvas.drawRect(r, shapePaint);
        }
        if (border > 0) {
            r.inset(border / 2f, border / 2f);
            if (round) {
                canvas.drawOval(r, borderPaint);
            } else {
                canvas.drawRect(r, borderPaint);
            }
        }
        textPaint.setTextSize(Math.min(b.width(), b.height()) / 2f);
        float y = b.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, b.centerX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public interface IConfigBuilder {
        /**
         * The library's config builder also sets the text colour, font, font size, boldness and
         * upper case; this stub offers only the border.
         */
        IConfigBuilder withBorder(int thickness);

        IShapeBuilder endConfig();
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        IBuilder round();

        IBuilder rect();

        TextDrawable buildRect(String text, int color);
    }

    private static class Builder implements IConfigBuilder, IShapeBuilder, IBuilder {
        private int border;
        private boolean round;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness) {
            border = thickness;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IBuilder round() {
            round = true;
            return this;
        }

        @Override
        public IBuilder rect() {
            round = false;
            return this;
        }

        @Override
        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(text, color, false, border);
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(text, color, round, border);
        }
    }
}
