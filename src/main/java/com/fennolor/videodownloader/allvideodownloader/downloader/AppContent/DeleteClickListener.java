package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.view.View;

import bookmarkdb.BookmarkStore;

import g.g_2;

public class DeleteClickListener implements View.OnClickListener {
    public final g_2 dialog;
    public final BookmarkMenuListener menuListener;

    @Override
    public void onClick(View view) {
        BookmarkStore store;
        int position;

        // Same offset as rename: in the root the stored position is h() + 1 because no "..." row
        // comes first, so h() = 2 deletes position 3.
        if (menuListener.viewHolder.adapter.activity.isRootFolder()) {
            store = menuListener.viewHolder.adapter.activity.bookmarkStore;
            position = menuListener.viewHolder.h() + 1;
        } else {
            store = menuListener.viewHolder.adapter.activity.bookmarkStore;
            position = menuListener.viewHolder.h();
        }
        store.delete(position);

        menuListener.viewHolder.adapter.a.b();
        // The list is rebuilt from the database after the delete, so later indexes follow the new
        // table contents.
        menuListener.viewHolder.adapter.activity.loadBookmarks();
        menuListener.viewHolder.adapter.a.b();


        dialog.dismiss();
    }

    public DeleteClickListener(BookmarkMenuListener menuListener, g_2 dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }
}
