/*
 * A sticker layer that remembers where its image came from and its tint, hue and opacity settings.
 * setComponentInfo places the layer and loads its image, getComponentInfo builds a new
 * ComponentInfo from the current state, and every colour, hue or opacity setter reapplies the
 * filter at once.
 */
package com.example.asp_win_6.videocutout.CutPhoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.example.asp_win_6.videocutout.CutPhoto.Utils.ComponentInfo;

/**
 * An image layer: a drawable named by RES_ID, else the file at STKR_PATH, else BITMAP. A "white"
 * sticker is tinted with its colour (0 = untinted); the others take a hue shift of hueProg
 * degrees. alphaProg is the image's opacity, 0-255.
 */
public class ResizableStickerView extends TransformLayout {
    public interface TouchEventListener extends TransformLayout.Listener {
    }

    private final ImageView image;
    private String resId, stkrPath, colorType, fieldTwo;
    private Bitmap bitmap;
    /**
     * The defaults give an opaque, unshifted image: at hue 0, cos is 1 and sin is 0, so the matrix
     * in applyFilter reduces to the identity.
     */
    private int color, alphaProg = 255, hueProg;

    public ResizableStickerView(Context context) {
        super(context);
        image = new ImageView(context);
        setContent(image);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        // TransformLayout calls this listener directly on touches and on delete, so it must be set
        // before the layer can be touched.
        this.listener = listener;
    }

    public boolean getBorderVisbilty() {
        return getBorderVisibility();
    }

    public void setComponentInfo(ComponentInfo info) {
        setBounds(info.getPOS_X(), info.getPOS_Y(), info.getWIDTH(), info.getHEIGHT(), info.getROTATION());
        resId = info.getRES_ID();
        stkrPath = info.getSTKR_PATH();
        bitmap = info.getBITMAP();
        colorType = info.getCOLORTYPE();
        fieldTwo = info.getFIELD_TWO();
        color = info.getSTC_COLOR();
        alphaProg = info.getSTC_OPACITY();
        hueProg = info.getSTC_HUE();
        // A non-empty RES_ID wins over STKR_PATH, and STKR_PATH wins over BITMAP. Empty strings
        // count as absent, which is how a cut photo with both set to "" falls through to its
        // bitmap.
        if (resId != null && !resId.isEmpty()) {
            image.setImageResource(getResources().getIdentifier(resId, "drawable", getContext().getPackageName()));
        } else if (stkrPath != null && !stkrPath.isEmpty()) {
            image.setImageBitmap(BitmapFactory.decodeFile(stkrPath));
        } else {
            image.setImageBitmap(bitmap);
        }
        // Runs after the image is set, so the opacity and colour filter apply to the new image.
        applyFilter();
    }

    /** A cut-out photo: position, size, BITMAP and opacity only. */
    public void setCutComponentInfo(ComponentInfo info) {
        // Goes through the same load path as stickers, including the source order and the colour
        // filter from the info.
        setComponentInfo(info);
    }

    /** A new snapshot of the layer as it is now. */
    public ComponentInfo getComponentInfo() {
        ComponentInfo info = new ComponentInfo();
        info.setPOS_X(getX());
        info.setPOS_Y(getY());
        info.setWIDTH(getLayerWidth());
        info.setHEIGHT(getLayerHeight());
        info.setROTATION(getRotation());
        // Nulls are saved as "" so a later setComponentInfo skips to the next source. The bitmap
        // is passed on as the same object.
        info.setRES_ID(resId == null ? "" : resId);
        info.setSTKR_PATH(stkrPath == null ? "" : stkrPath);
        info.setBITMAP(bitmap);
        info.setCOLORTYPE(colorType);
        info.setFIELD_TWO(fieldTwo);
        // Always "STICKER", including for layers filled by setCutComponentInfo.
        info.setTYPE("STICKER");
        info.setSTC_COLOR(color);
        info.setSTC_OPACITY(alphaProg);
        info.setSTC_HUE(hueProg);
        return info;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColor(int color) {
        this.color = color;
        applyFilter();
    }

    public int getColor() {
        return color;
    }

    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        applyFilter();
    }

    public int getHueProg() {
        return hueProg;
    }

    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        applyFilter();
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    private void applyFilter() {
        image.setImageAlpha(alphaProg);
        // A white sticker with colour 0 falls through to the hue matrix, so its hue setting then
        // takes effect.
        if ("white".equals(colorType) && color != 0) {
            // SRC_IN paints the tint wherever the image has alpha, keeping its shape, so hueProg
            // is ignored while a tint is set.
            image.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            return;
        }
        // Rotation of the colours about the grey axis, keeping luminance.
        double a = Math.toRadians(hueProg);
        // Luminance weights for red, green and blue.
        float c = (float) Math.cos(a), s = (float) Math.sin(a), r = 0.213f, g = 0.715f, b = 0.072f;
        // The fourth row passes alpha through untouched; opacity comes from setImageAlpha above
        // instead.
        image.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
                r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.140f, b - c * b - s * 0.283f, 0, 0,
                r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
                0, 0, 0, 1, 0})));
    }
}
