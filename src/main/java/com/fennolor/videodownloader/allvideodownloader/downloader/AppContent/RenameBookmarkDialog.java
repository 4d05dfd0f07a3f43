/*
 * Rename dialog for one bookmark row, built on InputDialog. When the user finishes input it writes
 * the new title to the row whose oid equals the given position in the current folder's table. It
 * then changes the title in the in-memory list and refreshes only that row, without reloading the
 * table.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import bookmarkdb.BookmarkStore;

import dialogs.InputDialog;

public class RenameBookmarkDialog extends InputDialog {

    public final BookmarkMenuListener menuListener;
    /**
     * Table position, worked out by BookmarkMenuListener with the root +1 offset, not the list
     * index.
     */
    public final int position;

    @Override
    public void onInputDone(String newTitle) {
        BookmarkStore store = menuListener.viewHolder.adapter.activity.bookmarkStore;
        int id = position;

        SQLiteDatabase database = store.database;
        // The title is bound as a parameter, while the table name and oid are joined into the SQL
        // text.
        database.execSQL("UPDATE " + store.currentFolder + " SET title = ? WHERE oid = " + id, new Object[]{newTitle});

        // The list index comes from the holder, while the database row comes from position; in the
        // root the two differ by one.
        BookMarkActivity.bookmarks.get(menuListener.viewHolder.getAdapterPosition()).title = newTitle;
        menuListener.viewHolder.adapter.notifyItemChanged(menuListener.viewHolder.getAdapterPosition());
    }

    public RenameBookmarkDialog(BookmarkMenuListener menuListener, Context context, String title, int position) {
        super(context);

        this.menuListener = menuListener;


        this.position = position;
    }
}
