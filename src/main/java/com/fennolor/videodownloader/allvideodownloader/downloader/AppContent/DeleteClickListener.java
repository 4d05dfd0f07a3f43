/*
 * Confirm-button action for deleting a bookmark row. It turns the row's adapter position into its
 * table position, deletes that row from the current folder's table, reloads the list, refreshes
 * the adapter and closes the dialog.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.view.View;

import bookmarkdb.BookmarkStore;

import androidx.appcompat.app.AlertDialog;

public class DeleteClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final BookmarkMenuListener menuListener;

    @Override
    public void onClick(View view) {
        BookmarkStore store;
        int position;

        // Same offset as rename: in the root the stored position is getAdapterPosition() + 1 because no "..." row
        // comes first, so getAdapterPosition() = 2 deletes position 3.
        if (menuListener.viewHolder.adapter.activity.isRootFolder()) {
            store = menuListener.viewHolder.adapter.activity.bookmarkStore;
            position = menuListener.viewHolder.getAdapterPosition() + 1;
        } else {
            store = menuListener.viewHolder.adapter.activity.bookmarkStore;
            position = menuListener.viewHolder.getAdapterPosition();
        }
        // The row is removed from the table for currentFolder, which is the folder on screen.
        store.delete(position);

        menuListener.viewHolder.adapter.notifyDataSetChanged();
        // loadBookmarks replaces the static list, so the notify that follows is the one that shows
        // the deletion.
        menuListener.viewHolder.adapter.activity.loadBookmarks();
        menuListener.viewHolder.adapter.notifyDataSetChanged();


        // Closed only after the delete and reload have run.
        dialog.dismiss();
    }

    public DeleteClickListener(BookmarkMenuListener menuListener, AlertDialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }
}
