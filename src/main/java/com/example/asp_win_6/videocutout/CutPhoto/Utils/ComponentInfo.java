/*
 * A plain mutable holder for one sticker layer: position, size, rotation, stacking order, colour
 * settings, source identifiers and an optional bitmap. Each field has a getter and a setter with
 * no checks. RES_ID, FIELD_TWO and STKR_PATH start as empty strings while TYPE and COLORTYPE start
 * as null, so code reading them should expect both. Nothing links the fields to one another; a
 * caller filling the object from a view or a row sets each field itself.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Utils;

import android.graphics.Bitmap;

/** One image-sticker layer of the editor, as a view reports it and as a template row stores it. */
public class ComponentInfo {
    private int TEMPLATE_ID;
    /**
     * POS_X, POS_Y and ROTATION are floats, so fractional placement survives, while WIDTH and
     * HEIGHT are whole ints by their type.
     */
    private float POS_X;
    private float POS_Y;
    private int WIDTH;
    private int HEIGHT;
    private float ROTATION;
    private String RES_ID = "";
    private String TYPE;
    /**
     * ORDER is stored as given; nothing here keeps it unique among layers.
     */
    private int ORDER;
    private int STC_COLOR;
    private int STC_OPACITY;
    private int STC_HUE;
    private String FIELD_TWO = "";
    private String STKR_PATH = "";
    private String COLORTYPE;
    /**
     * Held by reference: the setter stores the caller's bitmap, so a change to that bitmap
     * elsewhere shows here too.
     */
    private Bitmap BITMAP;

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public String getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public int getORDER() {
        return ORDER;
    }

    public void setORDER(int ORDER) {
        this.ORDER = ORDER;
    }

    public int getSTC_COLOR() {
        return STC_COLOR;
    }

    public void setSTC_COLOR(int STC_COLOR) {
        this.STC_COLOR = STC_COLOR;
    }

    public int getSTC_OPACITY() {
        return STC_OPACITY;
    }

    public void setSTC_OPACITY(int STC_OPACITY) {
        this.STC_OPACITY = STC_OPACITY;
    }

    public int getSTC_HUE() {
        return STC_HUE;
    }

    public void setSTC_HUE(int STC_HUE) {
        this.STC_HUE = STC_HUE;
    }

    public String getFIELD_TWO() {
        return FIELD_TWO;
    }

    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }

    public String getSTKR_PATH() {
        return STKR_PATH;
    }

    public void setSTKR_PATH(String STKR_PATH) {
        this.STKR_PATH = STKR_PATH;
    }

    public String getCOLORTYPE() {
        return COLORTYPE;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public Bitmap getBITMAP() {
        return BITMAP;
    }

    public void setBITMAP(Bitmap BITMAP) {
        this.BITMAP = BITMAP;
    }
}
