/*
 * Persists editor templates in SQLite. insertTemplateRow adds a TEMPLATES row and returns its
 * generated id, which the caller puts into each TextInfo and ComponentInfo before inserting their
 * rows. getTextInfoList and getComponentInfoList read those rows back for one template id, sorted
 * by ORDER_, copying columns by index into fresh objects. Component bitmaps are stored as PNG
 * bytes and decoded on the way back; every other field maps one to one onto a column.
 */
package com.example.asp_win_6.videocutout.CutPhoto.create;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.asp_win_6.videocutout.CutPhoto.Utils.ComponentInfo;
import com.example.asp_win_6.videocutout.CutPhoto.text.TextInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Saved templates and their layers: one TEMPLATES row per template, and TEXT_INFO and
 * COMPONENT_INFO rows that point at it by TEMPLATE_ID. A sticker's in-memory bitmap is kept as PNG.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Order matters because getTextInfoList reads by index: POS_X sits at index 9 and is fetched
     * with c.getFloat(9), so inserting a column shifts every later read.
     */
    private static final String[] TEXT_COLUMNS = {"TEXT", "FONT_NAME", "TEXT_COLOR", "TEXT_ALPHA", "SHADOW_COLOR", "SHADOW_PROG",
            "BG_DRAWABLE", "BG_COLOR", "BG_ALPHA", "POS_X", "POS_Y", "WIDTH", "HEIGHT", "ROTATION", "TYPE", "ORDER_", "FIELD_TWO"};
    /**
     * The same contract holds for getComponentInfoList; BITMAP must stay at index 14.
     */
    private static final String[] COMPONENT_COLUMNS = {"POS_X", "POS_Y", "WIDTH", "HEIGHT", "ROTATION", "RES_ID", "TYPE", "ORDER_",
            "STC_COLOR", "STC_OPACITY", "STC_HUE", "FIELD_TWO", "STKR_PATH", "COLORTYPE", "BITMAP"};

    private DatabaseHandler(Context context) {
        // Schema version 1; onCreate runs only when templates.db does not yet exist.
        super(context, "templates.db", null, 1);
    }

    /**
     * Each call builds a new helper instance over the same templates.db file.
     */
    public static DatabaseHandler getDbHandler(Context context) {
        return new DatabaseHandler(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps the ids of deleted templates from being reused.
        db.execSQL("CREATE TABLE TEMPLATES (TEMPLATE_ID INTEGER PRIMARY KEY AUTOINCREMENT, THUMB_URI TEXT, FRAME_NAME TEXT,"
                + " RATIO TEXT, PROFILE_TYPE TEXT, SEEK_VALUE TEXT, TYPE TEXT, TEMP_PATH TEXT, TEMPCOLOR TEXT,"
                + " OVERLAY_NAME TEXT, OVERLAY_OPACITY INTEGER, OVERLAY_BLUR INTEGER)");
        // TEMPLATE_ID here is a plain column with no foreign key, so rows are tied to a template
        // only by matching values.
        db.execSQL("CREATE TABLE TEXT_INFO (TEXT_ID INTEGER PRIMARY KEY AUTOINCREMENT, TEMPLATE_ID INTEGER, TEXT TEXT,"
                + " FONT_NAME TEXT, TEXT_COLOR INTEGER, TEXT_ALPHA INTEGER, SHADOW_COLOR INTEGER, SHADOW_PROG INTEGER,"
                + " BG_DRAWABLE TEXT, BG_COLOR INTEGER, BG_ALPHA INTEGER, POS_X REAL, POS_Y REAL, WIDTH INTEGER,"
                + " HEIGHT INTEGER, ROTATION REAL, TYPE TEXT, ORDER_ INTEGER, FIELD_TWO TEXT)");
        db.execSQL("CREATE TABLE COMPONENT_INFO (COMP_ID INTEGER PRIMARY KEY AUTOINCREMENT, TEMPLATE_ID INTEGER,"
                + " POS_X REAL, POS_Y REAL, WIDTH INTEGER, HEIGHT INTEGER, ROTATION REAL, RES_ID TEXT, TYPE TEXT,"
                + " ORDER_ INTEGER, STC_COLOR INTEGER, STC_OPACITY INTEGER, STC_HUE INTEGER, FIELD_TWO TEXT,"
                + " STKR_PATH TEXT, COLORTYPE TEXT, BITMAP BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns the new template's id. */
    public long insertTemplateRow(TemplateInfo t) {
        ContentValues v = new ContentValues();
        v.put("THUMB_URI", t.getTHUMB_URI());
        v.put("FRAME_NAME", t.getFRAME_NAME());
        v.put("RATIO", t.getRATIO());
        v.put("PROFILE_TYPE", t.getPROFILE_TYPE());
        v.put("SEEK_VALUE", t.getSEEK_VALUE());
        v.put("TYPE", t.getTYPE());
        v.put("TEMP_PATH", t.getTEMP_PATH());
        v.put("TEMPCOLOR", t.getTEMPCOLOR());
        v.put("OVERLAY_NAME", t.getOVERLAY_NAME());
        v.put("OVERLAY_OPACITY", t.getOVERLAY_OPACITY());
        v.put("OVERLAY_BLUR", t.getOVERLAY_BLUR());
        // SQLiteDatabase.insert returns the new rowid, which is TEMPLATE_ID since it is the
        // INTEGER PRIMARY KEY, or -1 on failure.
        return getWritableDatabase().insert("TEMPLATES", null, v);
    }

    public void insertTextRow(TextInfo t) {
        ContentValues v = new ContentValues();
        // Must already hold the id returned by insertTemplateRow; otherwise the row belongs to no
        // template.
        v.put("TEMPLATE_ID", t.getTEMPLATE_ID());
        v.put("TEXT", t.getTEXT());
        v.put("FONT_NAME", t.getFONT_NAME());
        v.put("TEXT_COLOR", t.getTEXT_COLOR());
        v.put("TEXT_ALPHA", t.getTEXT_ALPHA());
        v.put("SHADOW_COLOR", t.getSHADOW_COLOR());
        v.put("SHADOW_PROG", t.getSHADOW_PROG());
        v.put("BG_DRAWABLE", t.getBG_DRAWABLE());
        v.put("BG_COLOR", t.getBG_COLOR());
        v.put("BG_ALPHA", t.getBG_ALPHA());
        v.put("POS_X", t.getPOS_X());
        v.put("POS_Y", t.getPOS_Y());
        v.put("WIDTH", t.getWIDTH());
        v.put("HEIGHT", t.getHEIGHT());
        v.put("ROTATION", t.getROTATION());
        v.put("TYPE", t.getTYPE());
        v.put("ORDER_", t.getORDER());
        v.put("FIELD_TWO", t.getFIELD_TWO());
        getWritableDatabase().insert("TEXT_INFO", null, v);
    }

    public void insertComponentInfoRow(ComponentInfo c) {
        ContentValues v = new ContentValues();
        v.put("TEMPLATE_ID", c.getTEMPLATE_ID());
        v.put("POS_X", c.getPOS_X());
        v.put("POS_Y", c.getPOS_Y());
        v.put("WIDTH", c.getWIDTH());
        v.put("HEIGHT", c.getHEIGHT());
        v.put("ROTATION", c.getROTATION());
        v.put("RES_ID", c.getRES_ID());
        v.put("TYPE", c.getTYPE());
        v.put("ORDER_", c.getORDER());
        v.put("STC_COLOR", c.getSTC_COLOR());
        v.put("STC_OPACITY", c.getSTC_OPACITY());
        v.put("STC_HUE", c.getSTC_HUE());
        v.put("FIELD_TWO", c.getFIELD_TWO());
        v.put("STKR_PATH", c.getSTKR_PATH());
        v.put("COLORTYPE", c.getCOLORTYPE());
        // Without a bitmap the BITMAP column is left NULL, which getComponentInfoList reads back
        // as no bitmap.
        if (c.getBITMAP() != null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless and ignores the quality argument, so the stored bytes keep
            // transparency and every pixel.
            c.getBITMAP().compress(Bitmap.CompressFormat.PNG, 100, png);
            v.put("BITMAP", png.toByteArray());
        }
        getWritableDatabase().insert("COMPONENT_INFO", null, v);
    }

    public ArrayList<TextInfo> getTextInfoList(int templateId) {
        ArrayList<TextInfo> list = new ArrayList<>();
        // The id is bound as a selection argument and rows come back ascending by ORDER_: orders
        // 2, 0, 1 return as 0, 1, 2, so layers are restored in stacking order.
        Cursor c = getReadableDatabase().query("TEXT_INFO", TEXT_COLUMNS, "TEMPLATE_ID = ?",
                new String[]{String.valueOf(templateId)}, null, null, "ORDER_");
        while (c.moveToNext()) {
            TextInfo t = new TextInfo();
            // TEMPLATE_ID is not among the queried columns, so it is taken from the argument.
            t.setTEMPLATE_ID(templateId);
            t.setTEXT(c.getString(0));
            t.setFONT_NAME(c.getString(1));
            // Colours are stored as INTEGER and read with getInt, so ARGB values with the high bit
            // set come back as the same negative ints.
            t.setTEXT_COLOR(c.getInt(2));
            t.setTEXT_ALPHA(c.getInt(3));
            t.setSHADOW_COLOR(c.getInt(4));
            t.setSHADOW_PROG(c.getInt(5));
            t.setBG_DRAWABLE(c.getString(6));
            t.setBG_COLOR(c.getInt(7));
            t.setBG_ALPHA(c.getInt(8));
            t.setPOS_X(c.getFloat(9));
            t.setPOS_Y(c.getFloat(10));
            t.setWIDTH(c.getInt(11));
            t.setHEIGHT(c.getInt(12));
            t.setROTATION(c.getFloat(13));
            t.setTYPE(c.getString(14));
            t.setORDER(c.getInt(15));
            t.setFIELD_TWO(c.getString(16));
            list.add(t);
        }
        // An empty result simply yields an empty list.
        c.close();
        return list;
    }

    public ArrayList<ComponentInfo> getComponentInfoList(int templateId, String type) {
        ArrayList<ComponentInfo> list = new ArrayList<>();
        // Also filters on TYPE, so a template's components are fetched separately for each kind.
        Cursor c = getReadableDatabase().query("COMPONENT_INFO", COMPONENT_COLUMNS, "TEMPLATE_ID = ? AND TYPE = ?",
                new String[]{String.valueOf(templateId), type}, null, null, "ORDER_");
        while (c.moveToNext()) {
            ComponentInfo i = new ComponentInfo();
            i.setTEMPLATE_ID(templateId);
            i.setPOS_X(c.getFloat(0));
            i.setPOS_Y(c.getFloat(1));
            i.setWIDTH(c.getInt(2));
            i.setHEIGHT(c.getInt(3));
            i.setROTATION(c.getFloat(4));
            i.setRES_ID(c.getString(5));
            i.setTYPE(c.getString(6));
            i.setORDER(c.getInt(7));
            i.setSTC_COLOR(c.getInt(8));
            i.setSTC_OPACITY(c.getInt(9));
            i.setSTC_HUE(c.getInt(10));
            i.setFIELD_TWO(c.getString(11));
            i.setSTKR_PATH(c.getString(12));
            i.setCOLORTYPE(c.getString(13));
            // getBlob returns null for a NULL column, and decodeByteArray returns null for bytes
            // it cannot decode; either way BITMAP stays null.
            byte[] png = c.getBlob(14);
            if (png != null) i.setBITMAP(BitmapFactory.decodeByteArray(png, 0, png.length));
            list.add(i);
        }
        c.close();
        return list;
    }
}
