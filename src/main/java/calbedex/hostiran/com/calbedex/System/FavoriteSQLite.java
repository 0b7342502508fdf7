/*
 * Keeps favorite products in a local SQLite table of text columns for name, image and product id,
 * created on first open at schema version 1. Any version change drops and rebuilds the table.
 */
package calbedex.hostiran.com.calbedex.System;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteSQLite extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "FavoriteTable";

    public static final String Table_Column_1_Name = "name";
    public static final String Table_Column_2_Image = "image";
    public static final String Table_Column_3_Product_Id = "product_id";
    public static String DATABASE_NAME ="FavoriteDataBase";

    public FavoriteSQLite(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase database) {
        // No key or unique constraint, so one product id can appear in several rows.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS FavoriteTable ( name VARCHAR,   image VARCHAR , product_id VARCHAR )";
        database.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase dbb, int oldVersion, int newVersion) {
        // Saved favorites are lost here, since the table is recreated empty.
        dbb.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(dbb);
    }


    public  void deleteFavorite(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this product id, duplicates included; no match deletes nothing.
        db.delete(TABLE_NAME, Table_Column_3_Product_Id + " = ?",new String[] {String.valueOf(id)});
        db.close();
    }
}
