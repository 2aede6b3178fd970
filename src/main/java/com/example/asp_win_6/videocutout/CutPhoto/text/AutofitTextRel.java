/*
 * Keeps a text layer's content and style in its own fields and draws it through the inner Label,
 * which is passed to setContent of the TransformLayout it extends. Each setter changes one field
 * and invalidates the label, or rebuilds the label's background; the text size has no field but is
 * found again by bisection on every draw from the label's current width and height. setTextInfo
 * and getTextInfo convert to and from TextInfo, packing eleven style values into FIELD_TWO as
 * comma-separated text, so both must keep the same order.
 */
package com.example.asp_win_6.videocutout.CutPhoto.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.CutPhoto.view.TransformLayout;

/**
 * A text layer. The text takes the largest size that fits the layer. Its style is the TextInfo's
 * fields; bold, italic, underline, capitals, alignment, letter and line spacing, curve, shadow
 * offsets and shadow opacity travel in FIELD_TWO. With a curve the text runs on one line along an
 * arc of that many degrees (positive bulges up, negative down).
 */
public class AutofitTextRel extends TransformLayout {
    public interface TouchEventListener extends TransformLayout.Listener {
        void onDoubleTap();
    }

    private final Label label;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Typeface font = Typeface.DEFAULT;
    private String text = "", fontName = "", bgDrawable = "0";
    /**
     * Defaults: white fully opaque text and a black shadow with no blur or offset, so no shadow is
     * drawn until one is set.
     */
    private int textColor = Color.WHITE, textAlpha = 100, shadowColor = Color.BLACK, shadowProg, shadowOpacity = 255;
    /**
     * bgAlpha starts at 0, so the background is transparent until an alpha is set; curve 0 means
     * straight text.
     */
    private int bgColor, bgAlpha, shadowDx, shadowDy, curve;
    private boolean bold, italic, underline, caps;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float letterSpacing, lineSpacing;

    public AutofitTextRel(Context context) {
        super(context);
        label = new Label(context);
        setContent(label);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void doubleTapped() {
        ((TouchEventListener) listener).onDoubleTap();
    }

    /** Applies every field of info; with keepBounds the layer keeps its place, size and rotation. */
    public void setTextInfo(TextInfo info, boolean keepBounds) {
        if (!keepBounds) {
            setBounds(info.getPOS_X(), info.getPOS_Y(), info.getWIDTH(), info.getHEIGHT(), info.getROTATION());
        }
        text = info.getTEXT();
        textColor = info.getTEXT_COLOR();
        textAlpha = info.getTEXT_ALPHA();
        shadowColor = info.getSHADOW_COLOR();
        shadowProg = info.getSHADOW_PROG();
        bgColor = info.getBG_COLOR();
        bgAlpha = info.getBG_ALPHA();
        // Prefixing "" turns a null FIELD_TWO into the text "null", a single part, so the block
        // below is skipped.
        String[] f = ("" + info.getFIELD_TWO()).split(",");
        // Only exactly eleven parts are read, in the order getTextInfo writes them; with any other
        // count these style fields keep their current values.
        if (f.length == 11) {
            bold = f[0].equals("1");
            italic = f[1].equals("1");
            underline = f[2].equals("1");
            caps = f[3].equals("1");
            alignment = Layout.Alignment.valueOf(f[4]);
            letterSpacing = Float.parseFloat(f[5]);
            lineSpacing = Float.parseFloat(f[6]);
            curve = Integer.parseInt(f[7]);
            shadowDx = Integer.parseInt(f[8]);
            shadowDy = Integer.parseInt(f[9]);
            shadowOpacity = Integer.parseInt(f[10]);
        }
        setTextFont(info.getFONT_NAME());
        setBgDrawable(info.getBG_DRAWABLE());
    }

    /** A new snapshot of the layer as it is now. */
    public TextInfo getTextInfo() {
        TextInfo info = new TextInfo();
        info.setPOS_X(getX());
        info.setPOS_Y(getY());
        info.setWIDTH(getLayerWidth());
        info.setHEIGHT(getLayerHeight());
        info.setROTATION(getRotation());
        info.setTEXT(text);
        info.setFONT_NAME(fontName);
        info.setTEXT_COLOR(textColor);
        info.setTEXT_ALPHA(textAlpha);
        info.setSHADOW_COLOR(shadowColor);
        info.setSHADOW_PROG(shadowProg);
        info.setBG_COLOR(bgColor);
        info.setBG_DRAWABLE(bgDrawable);
        info.setBG_ALPHA(bgAlpha);
        // Example: bold, centred, spacings 0, curve 30, no offsets, full shadow opacity gives
        // "1,0,0,0,ALIGN_CENTER,0.0,0.0,30,0,0,255".
        info.setFIELD_TWO((bold ? 1 : 0) + "," + (italic ? 1 : 0) + "," + (underline ? 1 : 0) + "," + (caps ? 1 : 0) + ","
                + alignment.name() + "," + letterSpacing + "," + lineSpacing + "," + curve + "," + shadowDx + "," + shadowDy + "," + shadowOpacity);
        return info;
    }

    /** A font file name under assets/fonts/; "" or null is the default font. */
    public void setTextFont(String fontName) {
        this.fontName = fontName == null ? "" : fontName;
        font = this.fontName.isEmpty() ? Typeface.DEFAULT : Typeface.createFromAsset(getContext().getAssets(), "fonts/" + this.fontName);
        label.invalidate();
    }

    public String getFontName() {
        return fontName;
    }

    /** Extra space between letters, in tenths of the text size. */
    public void applyLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        label.invalidate();
    }

    /** Extra space between lines, in dp. */
    public void applyLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        label.invalidate();
    }

    public void setBoldFont() {
        bold = !bold;
        label.invalidate();
    }

    public void setItalicFont() {
        italic = !italic;
        label.invalidate();
    }

    public void setUnderLineFont() {
        underline = !underline;
        label.invalidate();
    }

    public void setCapitalFont() {
        caps = !caps;
        label.invalidate();
    }

    public void setLeftAlignMent() {
        alignment = Layout.Alignment.ALIGN_NORMAL;
        label.invalidate();
    }

    public void setCenterAlignMent() {
        alignment = Layout.Alignment.ALIGN_CENTER;
        label.invalidate();
    }

    public void setRightAlignMent() {
        alignment = Layout.Alignment.ALIGN_OPPOSITE;
        label.invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        label.invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    /** Opacity of the text, 0-100. */
    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        label.invalidate();
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        label.invalidate();
    }

    public int getTextShadowColor() {
        return shadowColor;
    }

    /** Blur radius of the shadow in px; 0 with no offset means no shadow. */
    public void setTextShadowProg(int shadowProg) {
        this.shadowProg = shadowProg;
        label.invalidate();
    }

    public int getTextShadowProg() {
        return shadowProg;
    }

    /** Opacity of the shadow, 0-255. */
    public void setTextShadowOpacity(int shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
        label.invalidate();
    }

    public void setLeftRightShadow(int dx) {
        shadowDx = dx;
        label.invalidate();
    }

    public void setTopBottomShadow(int dy) {
        shadowDy = dy;
        label.invalidate();
    }

    /** Bends the text by PasteActivity.mRadius degrees. */
    public void setDrawParams() {
        curve = PasteActivity.mRadius;
        label.invalidate();
    }

    /** A background texture: a drawable name such as "btxt3", or "0" for the plain colour. */
    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
        applyBackground();
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    /** Opacity of the background, 0-255. */
    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
        applyBackground();
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    /** A plain background colour; it replaces the texture. */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        // Choosing a colour drops any texture, since applyBackground uses the colour only when the
        // name is "0".
        bgDrawable = "0";
        applyBackground();
    }

    public int getBgColor() {
        return bgColor;
    }

    private void applyBackground() {
        if (bgDrawable.equals("0")) {
            label.setBackgroundColor(Color.argb(bgAlpha, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor)));
        } else {
            // The texture is looked up by name each time; mutate gives this layer its own drawable
            // state, so its alpha does not change other users of the same resource.
            Drawable d = getResources().getDrawable(getResources().getIdentifier(bgDrawable, "drawable", getContext().getPackageName())).mutate();
            d.setAlpha(bgAlpha);
            label.setBackground(d);
        }
    }

    /** Draws the text at the largest size that fits, straight or along the arc. */
    private class Label extends View {
        Label(Context context) {
            super(context);
        }

        private String shown() {
            return caps ? text.toUpperCase() : text;
        }

        private void style(float size) {
            // Asks the font for a real bold or italic face and falls back to fake bold or a -0.25
            // skew only where the face lacks it.
            Typeface face = Typeface.create(font, (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0));
            paint.setTypeface(face);
            paint.setFakeBoldText(bold && !face.isBold());
            paint.setTextSkewX(italic && !face.isItalic() ? -0.25f : 0);
            paint.setUnderlineText(underline);
            // Letter spacing 2 becomes 0.2 em on the paint.
            paint.setLetterSpacing(letterSpacing / 10f);
            paint.setTextSize(size);
            paint.setColor(textColor);
            // Maps 0-100 to 0-255 with integer division: 50 gives 127.
            paint.setAlpha(textAlpha * 255 / 100);
            if (shadowProg > 0 || shadowDx != 0 || shadowDy != 0) {
                // The blur is at least 1 px because a zero radius removes the shadow layer, so an
                // offset with blur 0 still shows a shadow.
                paint.setShadowLayer(Math.max(shadowProg, 1), shadowDx, shadowDy,
                        Color.argb(shadowOpacity, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor)));
            } else {
                paint.clearShadowLayer();
            }
        }

        private StaticLayout layout(String s, int w) {
            // lineSpacing in dp is converted to px and added to each line's height; the multiplier
            // stays 1.
            return new StaticLayout(s, paint, w, alignment, 1f, lineSpacing * getResources().getDisplayMetrics().density, false);
        }

        /** Width and height the text takes at the paint's size (on the arc when curved). */
        private float[] extent(String s, int w) {
            if (curve == 0) {
                float widest = 0;
                // Straight text: the width that counts is the widest single word, since the layout
                // wraps at word breaks; the height is that of the text wrapped at the label's
                // width.
                for (String word : s.split("\\s+")) widest = Math.max(widest, paint.measureText(word));
                return new float[]{widest, layout(s, w).getHeight()};
            }
            double sweep = Math.toRadians(Math.abs(curve));
            // The radius makes the arc as long as the text: 200 px of text over 60 degrees (1.047
            // rad) gives r ≈ 191.
            double r = paint.measureText(s) / sweep, cos = Math.cos(sweep / 2);
            // Letters stand up to their size off the arc (their descent below it), corners half a letter aside.
            double out = Math.hypot(r + paint.getTextSize(), paint.getTextSize() / 2);
            // Width is the full outer diameter from 180 degrees up, else the chord; height adds
            // text size and descent to the arc's rise. At size 20 the example gives out ≈ 211.2,
            // width ≈ 211, height ≈ 25.6 + 20 + descent.
            return new float[]{(float) (sweep >= Math.PI ? 2 * out : 2 * out * Math.sin(sweep / 2)),
                    (float) (r - Math.min(r * cos, out * cos)) + paint.getTextSize() + paint.descent()};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight();
            String s = curve == 0 ? shown() : shown().replace('\n', ' ');
            if (w <= 0 || h <= 0 || s.isEmpty()) return;
            // Bisection over sizes 1 to h px: lo stays the largest size found to fit, hi the
            // smallest found too big, and 16 rounds shrink the gap to h/65536. If nothing fits,
            // the text is drawn at 1 px.
            float lo = 1, hi = h;
            for (int i = 0; i < 16; i++) {
                float mid = (lo + hi) / 2;
                style(mid);
                float[] e = extent(s, w);
                if (e[0] <= w && e[1] <= h) lo = mid;
                else hi = mid;
            }
            // Styling again is needed because the last round may have left the paint at a size
            // that did not fit.
            style(lo);
            float[] e = extent(s, w);
            if (curve == 0) {
                canvas.save();
                canvas.translate(0, (h - e[1]) / 2);
                layout(s, w).draw(canvas);
                canvas.restore();
                return;
            }
            float sweep = Math.abs(curve), r = (float) (paint.measureText(s) / Math.toRadians(sweep)), cx = w / 2f;
            // top is the arc's highest point, one text size below the top of the centred extent to
            // leave room for the letters; bottom is its lowest point, with room for the descent
            // under it.
            float top = (h - e[1]) / 2 + lo, bottom = top + e[1] - lo - paint.descent();
            Path path = new Path();
            if (curve > 0) {
                // Up-bulging text sits on a circle whose top touches top, the arc centred on 270
                // degrees (straight up) and drawn clockwise so the text reads left to right.
                path.addArc(new RectF(cx - r, top, cx + r, top + 2 * r), 270 - sweep / 2, sweep);
            } else {
                // Down-bulging text sits on a circle whose bottom touches bottom, starting left of
                // 90 degrees (straight down) and running counter-clockwise, so the text still
                // reads left to right.
                path.addArc(new RectF(cx - r, bottom - 2 * r, cx + r, bottom), 90 + sweep / 2, -sweep);
            }
            // With zero offsets the text starts at the arc's start and, since the arc's length
            // equals the measured text, ends at its end.
            canvas.drawTextOnPath(s, path, 0, 0, paint);
        }
    }
}
