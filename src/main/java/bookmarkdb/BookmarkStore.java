/*
 * An SQLiteOpenHelper that stores a folder tree as one table per folder, each named by the path of
 * oids below the root table. BookmarkHelper adds rows, and delete removes a row with its whole
 * subtree and closes the gap it leaves. folderTables finds a folder's table and all tables under
 * it by name prefix.
 */
package bookmarkdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks database. Each folder is a table of rows (type "folder" or "link", title, link,
 * icon); the folder at oid n of table T has the table "T_n". The root's table is named by the
 * string bookmarks_root_folder, and currentFolder names the folder shown now.
 */
public class BookmarkStore extends SQLiteOpenHelper {

    public static final String COLUMNS = " (type TEXT, title TEXT, link TEXT, icon BLOB)";

    public SQLiteDatabase database;
    public String currentFolder;

    public BookmarkStore(Context context) {
        super(context, "bookmarks.db", null, 1);
        // currentFolder must be set before getWritableDatabase, because a first open calls
        // onCreate, which names the root table from it.
        currentFolder = context.getString(R.string.bookmarks_root_folder);
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the root table is made here; folder tables are made later by BookmarkHelper.add.
        db.execSQL("CREATE TABLE " + currentFolder + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes the row whose oid is position in the current folder, with the tables of a folder
     * there and of the folders beneath it, then moves each later row up by one, renaming its
     * tables to match, so that oids stay equal to list positions.
     */
    public void delete(int position) {
        // Deleting position 2 in "T" drops "T_2" and every "T_2_..." table. A link row has no
        // tables, so nothing is dropped for it.
        for (String table : folderTables(currentFolder + "_" + position)) {
            database.execSQL("DROP TABLE " + table);
        }
        database.delete(currentFolder, "oid = ?", new String[]{String.valueOf(position)});

        Cursor later = database.query(currentFolder, new String[]{"oid"}, "oid > ?",
                new String[]{String.valueOf(position)}, null, null, "oid");
        // The oids are collected and the cursor is closed before any row or table is changed.
        List<Integer> oids = new ArrayList<Integer>();
        while (later.moveToNext()) {
            oids.add(later.getInt(0));
        }
        later.close();

        // Ascending order matters: 3 moves to 2 before 4 moves to 3, so no oid or table name is
        // ever taken twice.
        for (int oid : oids) {
            database.execSQL("UPDATE " + currentFolder + " SET oid = ? WHERE oid = ?", new Object[]{oid - 1, oid});
            String folder = currentFolder + "_" + oid;
            for (String table : folderTables(folder)) {
                // The part of the name after the folder's prefix is kept, so "T_3_7" becomes
                // "T_2_7".
                database.execSQL("ALTER TABLE " + table + " RENAME TO " + currentFolder + "_" + (oid - 1)
                        + table.substring(folder.length()));
            }
        }
    }

    /**
     * The folder's own table, if it has one, and the tables of every folder beneath it.
     */
    public List<String> folderTables(String folder) {
        // substr compares a plain prefix, in which "_" matches only itself, so "T_3" matches
        // "T_3_7" but not "T_30".
        Cursor query = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                        + " AND (name = ? OR substr(name, 1, ?) = ?)",
                new String[]{folder, String.valueOf(folder.length() + 1), folder + "_"});
        List<String> tables = new ArrayList<String>();
        while (query.moveToNext()) {
            tables.add(query.getString(0));
        }
        query.close();
        return tables;
    }
}
