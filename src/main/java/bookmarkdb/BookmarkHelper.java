/*
 * Inserts bookmark rows into BookmarkStore's current folder table and creates a child table for
 * each new folder.
 */
package bookmarkdb;

import android.content.ContentValues;

/**
 * Adds bookmarks to the store's current folder.
 */
public class BookmarkHelper {

    public final BookmarkStore store;

    public BookmarkHelper(BookmarkStore store) {
        this.store = store;
    }

    /**
     * Adds a row of the given type ("folder" or "link") to the current folder. A new folder gets
     * its own empty table, named after the current folder and the row's oid.
     */
    public void add(String type, String title, String link) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("title", title);
        values.put("link", link);
        // insert returns the new row's rowid, which is the oid that BookmarkStore.delete treats as
        // the list position.
        long oid = store.database.insert(store.currentFolder, null, values);
        if (type.equals("folder")) {
            // With current folder "T" and oid 5, the new table is "T_5", with the same columns.
            store.database.execSQL("CREATE TABLE " + store.currentFolder + "_" + oid + BookmarkStore.COLUMNS);
        }
    }
}
