/*
 * Keeps a list of favourite file paths in one SQLite table inside the app-private file
 * explorer.db, reached through a single shared instance. openOrCreateLocalDatabase must run before
 * any query method, because mLocalDatabase stays null until then. createTable must also have run
 * before inserts or deletes. Each row holds an Id, a path and a name: insertFav assigns the id
 * itself and skips paths already stored, and getFav turns each stored path back into an ItemModel.
 */
package com.pelvevex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvevex.model.ItemModel;
import com.pelvevex.utils.ExplorerUtils;
import com.pelvevex.utils.KeyUtils;

import java.io.File;
import java.util.ArrayList;

public class Database {
    private SQLiteDatabase mLocalDatabase = null;

    private static Database sInstance;

    /**
     * Creates the single instance on first call; synchronized so that two threads calling at once
     * cannot each build one.
     */
    public synchronized static Database getInstance() {
        if (sInstance == null) {
            sInstance = new Database();
        }
        return sInstance;
    }

    /**
     * Returns the largest Id, which insertFav raises by one. The aggregate yields a single row, so
     * the loop ends holding that row's value.
     */
    private int getMaxId(String table) {
        Cursor mCursor = mLocalDatabase.rawQuery("SELECT MAX(Id) FROM " + table, null);
        mCursor.moveToFirst();
        int id = 0;
        while (!mCursor.isAfterLast()) {
            id = mCursor.getInt(0);
            mCursor.moveToNext();
        }
        mCursor.close();
        return id;
    }

    /**
     * Any failure of a plain select is taken to mean the table is missing, which is how
     * createTable decides whether to issue CREATE.
     */
    private boolean isDataExist() {
        try {
            Cursor mCursor = mLocalDatabase.rawQuery("SELECT * FROM " + KeyUtils.FAVOURITE, null);
            mCursor.moveToFirst();
            mCursor.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isFavExist(String path) {
        // Doubles single quotes so the path fits inside the quoted literal below, e.g.
        // /sdcard/it's becomes /sdcard/it''s.
        path = path.replace("'", "''");
        Cursor mCursor = mLocalDatabase.rawQuery("SELECT * FROM " + KeyUtils.FAVOURITE + " where " + KeyUtils.PATH + " = '" + path + "'", null);
        mCursor.moveToFirst();
        // The body runs at most once; reaching it means at least one row matched.
        while (!mCursor.isAfterLast()) {
            mCursor.close();
            return true;
        }
        mCursor.close();
        return false;
    }

    public void closeDatabase() {
        mLocalDatabase.close();
    }

    public void createTable() {
        if (!isDataExist()) {
            String query = "CREATE TABLE " + KeyUtils.FAVOURITE + " (" + KeyUtils.ID + " INTEGER ,";
            query = query + KeyUtils.PATH + " TEXT , ";
            query = query + KeyUtils.NAME + " TEXT)";
            mLocalDatabase.execSQL(query);
        }
    }

    public void deleteFav(String id) {
        mLocalDatabase.delete(KeyUtils.FAVOURITE, KeyUtils.ID + " = " + id, null);
    }

    public ArrayList<ItemModel> getFav(Context context) {
        ArrayList<ItemModel> arrayList = new ArrayList<>();
        try {
            Cursor mCursor = mLocalDatabase.rawQuery("SELECT * FROM " + KeyUtils.FAVOURITE, null);
            mCursor.moveToFirst();
            // Column 0 is read as the id and column 1 as the path, following the column order
            // createTable defines. Rows whose path getItemFromFile turns into null are left out of
            // the result.
            while (!mCursor.isAfterLast()) {
                ItemModel model = ExplorerUtils.getItemFromFile(context, new File(mCursor.getString(1)));
                if (model != null) {
                    model.mId = mCursor.getString(0);
                    arrayList.add(model);
                }
                mCursor.moveToNext();
            }
            mCursor.close();
        } catch (Exception e) {
            // On any failure the table is created if it is missing, and the connection is left
            // closed, so callers must reopen before the next query.
            closeDatabase();
            openOrCreateLocalDatabase(context);
            createTable();
            closeDatabase();
        }
        return arrayList;
    }

    public void insertFav(String path, String name) {
        if (!isFavExist(path)) {
            ContentValues mContentValues = new ContentValues();
            // New ids are one above the current maximum, e.g. stored ids 1, 2 and 4 give 5.
            mContentValues.put(KeyUtils.ID, getMaxId(KeyUtils.FAVOURITE) + 1);
            mContentValues.put(KeyUtils.PATH, path);
            mContentValues.put(KeyUtils.NAME, name);
            mLocalDatabase.insert(KeyUtils.FAVOURITE, null, mContentValues);
        }
    }

    /**
     * id is placed in the clause unquoted, so it must be numeric text.
     */
    public boolean isIdExist(String tableName, String id) {
        Cursor mCursor = mLocalDatabase.rawQuery("SELECT * FROM " + tableName + " where Id = " + id, null);
        mCursor.moveToFirst();
        while (!mCursor.isAfterLast()) {
            mCursor.close();
            return true;
        }
        mCursor.close();
        return false;
    }

    public void openOrCreateLocalDatabase(Context context) {
        mLocalDatabase = context.openOrCreateDatabase("explorer.db", Context.MODE_PRIVATE, null);
    }
}
