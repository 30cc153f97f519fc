/*
 * Keeps page bookmarks in a SQLite table named bookmark, with text columns page, title and id.
 * Both static helpers open a new helper and database on each call, and try-with-resources closes
 * the database before returning. A page is stored and matched by its enum name.
 */
package com.dorlatra.tri_music_player.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlatra.tri_music_player.model.Constant;

/**
 * The bookmarks: one row a page, title and id.
 */
public class MySql extends SQLiteOpenHelper {

    /**
     * Private, so only the static helpers open the database. Version 1 pairs with the empty
     * onUpgrade.
     */
    private MySql(Context context) {
        super(context, "bookmarks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no unique constraint, so addToBookmark can store the same triple twice,
        // and checkIfBookmarkExist still gives true afterwards.
        db.execSQL("CREATE TABLE bookmark (page TEXT, title TEXT, id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static boolean checkIfBookmarkExist(Context context, Constant.Pages page, String title,
                                               String id) {
        try (SQLiteDatabase db = new MySql(context).getReadableDatabase()) {
            // Counts the rows that match all three values exactly. The values go in as bound
            // arguments, so quotes in a title need no escaping.
            return DatabaseUtils.queryNumEntries(db, "bookmark", "page=? AND title=? AND id=?",
                    new String[]{page.name(), title, id}) > 0;
        }
    }

    /**
     * Returns true when the row was inserted.
     */
    public static boolean addToBookmark(Context context, Constant.Pages page, String title,
                                        String id) {
        ContentValues values = new ContentValues();
        values.put("page", page.name());
        values.put("title", title);
        values.put("id", id);
        try (SQLiteDatabase db = new MySql(context).getWritableDatabase()) {
            // insert reports an error by returning -1 rather than by throwing.
            return db.insert("bookmark", null, values) != -1;
        }
    }
}
