/*
 * Browses bookmarks kept in SQLite, with one table per folder and BookmarkStore.currentFolder
 * naming the table on screen. loadBookmarks rebuilds the static bookmarks list from that table and
 * puts a "..." row first outside the root folder; the adapter draws that list, and its holder's
 * clicks open a sub-folder, go back up, or hand a link back to the caller and finish. Because the
 * "..." row shifts rows by one, a root row maps to table position getAdapterPosition() + 1 and a
 * sub-folder row to getAdapterPosition(); BookmarkMenuListener, DeleteClickListener and
 * RenameBookmarkDialog repeat this mapping. The list is static so RenameBookmarkDialog can edit a
 * title in place.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import bookmarkdb.BookmarkHelper;
import bookmarkdb.BookmarkStore;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import common.CancelDialogClickListener;
import common.CreateFolderClickListener;
import home.HiddenVideos;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;

public class BookMarkActivity extends AppCompatActivity {

    /**
     * Holds the database and currentFolder; moving between folders only rewrites that string, then
     * loadBookmarks reads the new table.
     */
    public BookmarkStore bookmarkStore;

    /**
     * Replaced by a new list on each loadBookmarks call; the adapter indexes it by position, so it
     * must be reloaded before the adapter is notified.
     */
    public static List<BookmarkItem> bookmarks;
    public ImageView backbutton;

    /**
     * Shown when the current folder has no stored rows; must be found before the first
     * loadBookmarks call, which sets its visibility.
     */
    public static TextView emptyView;

    public BookmarkHelper bookmarkHelper;
    public RecyclerView recyclerView;

    /**
     * Shows the new-folder dialog; the typed title is handed to CreateFolderClickListener, which
     * does the creating.
     */
    class NewFolderClickListener implements View.OnClickListener {
        NewFolderClickListener() {
        }

        @Override
        public void onClick(View view) {
            View inflate = LayoutInflater.from(BookMarkActivity.this).inflate(R.layout.dialog_add_workout, null);
            AlertDialog create = new AlertDialog.Builder(BookMarkActivity.this).create();
            final EditText editText = (EditText) inflate.findViewById(R.id.edt_title);
            create.setView(inflate);
            inflate.findViewById(R.id.btnDone).setOnClickListener(new CreateFolderClickListener(BookMarkActivity.this, editText, create));
            inflate.findViewById(R.id.btnCancel).setOnClickListener(new CancelDialogClickListener(BookMarkActivity.this, create));
            create.show();
        }
    }

    /**
     * Holds no data of its own; every count and bind reads the static bookmarks list.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {

        // outer activity, reached by the menu listeners
        public final BookMarkActivity activity = BookMarkActivity.this;

        public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            // owning adapter, reached by the menu listeners
            public final BookmarkAdapter adapter = BookmarkAdapter.this;
            public ImageView iconView;
            public ImageView menuButton;
            public TextView titleView;

            public BookmarkViewHolder(View view) {
                super(view);
                iconView = (ImageView) view.findViewById(R.id.bookmarkIcon);
                titleView = (TextView) view.findViewById(R.id.bookmarkTitle);
                menuButton = (ImageView) view.findViewById(R.id.bookmarkMenu);
                view.setOnClickListener(this);
                menuButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (view == itemView) {
                    // The type string is mapped to a case number; an unknown type stays -1 and the
                    // click does nothing.
                    String str = bookmarks.get(getAdapterPosition()).type;
                    int obj = -1;
                    switch (str) {
                        case "folder":
                            obj = 0;
                            break;
                        case "link":
                            obj = 1;
                            break;
                        case "upFolder":
                            obj = 2;
                            break;
                    }
                    switch (obj) {
                        case 0:
                            // a sub-folder's table is named after its parent and position
                            if (isRootFolder()) {
                                BookmarkStore store = bookmarkStore;
                                // Example: in a root folder named F, tapping row 0 opens table
                                // F_1, since the root has no "..." row before it.
                                store.currentFolder = store.currentFolder + "_" + (getAdapterPosition() + 1);
                            } else {
                                BookmarkStore store2 = bookmarkStore;
                                // Example: inside F_1, row 0 is "...", so tapping row 3 opens
                                // F_1_3 with no offset.
                                store2.currentFolder = store2.currentFolder + "_" + getAdapterPosition();
                            }

                            loadBookmarks();
                            BookmarkAdapter.this.notifyDataSetChanged();
                            // Outside the root the list always holds the "..." row, so size 1
                            // there, like size 0 in the root, means the folder is empty.
                            if (bookmarks.size() == (isRootFolder() ? 0 : 1)) {
                                emptyView.setVisibility(View.VISIBLE);

                                return;
                            }
                            emptyView.setVisibility(View.GONE);

                            return;

                        case 1:
                            final ProgressDialog progress = new ProgressDialog(BookMarkActivity.this);
                            progress.setMessage("loading....");
                            progress.setCancelable(false);
                            progress.show();
                            // Only link rows carry a link; loadBookmarks leaves it unset on folder
                            // rows.
                            String url = bookmarks.get(getAdapterPosition()).link;
                            Intent returnIntent = new Intent();
                            // The link goes back through the static HiddenVideos.pendingUrl, which
                            // LMvdActivity.onResume puts into the search box; the result intent
                            // carries no data.
                            HiddenVideos.pendingUrl = url;
                            setResult(RESULT_OK, returnIntent);
                            finish();
                            // Dismissed right after finish, so the progress dialog appears only
                            // for the moment the result is being set.
                            progress.dismiss();
                            return;

                        case 2:
                            BookmarkStore store3 = bookmarkStore;
                            // Cuts the last "_" part off the name, so F_1_3 goes back up to F_1;
                            // the "..." row exists only outside the root, so a parent name is
                            // always there to return to.
                            bookmarkStore.currentFolder = store3.currentFolder.substring(0, store3.currentFolder.lastIndexOf("_"));

                            loadBookmarks();
                            BookmarkAdapter.this.notifyDataSetChanged();
                            if (bookmarks.size() == (isRootFolder() ? 0 : 1)) {
                                emptyView.setVisibility(View.VISIBLE);
                                return;
                            }
                            emptyView.setVisibility(View.GONE);
                            return;
                        default:
                            return;
                    }
                } else if (view == menuButton) {
                    // Both items share id 0, so BookmarkMenuListener tells them apart by title.
                    PopupMenu popupMenu = new PopupMenu(BookMarkActivity.this, view, Gravity.END);
                    popupMenu.getMenu().add(0, 0, 0, "Rename");
                    popupMenu.getMenu().add(0, 0, 4, "Delete");
                    popupMenu.setOnMenuItemClickListener(new BookmarkMenuListener(this));
                    popupMenu.show();
                }
            }

        }

        /**
         * Private: the activity builds the only instance, in onCreate.
         */
        private BookmarkAdapter() {
        }

        @Override
        public void onBindViewHolder(BookmarkViewHolder bookmarkViewHolder, int i) {
            BookmarkItem bookmarkItem = bookmarks.get(i);
            bookmarkViewHolder.iconView.setImageDrawable(bookmarkItem.icon);
            bookmarkViewHolder.titleView.setText(bookmarkItem.title);
            // Only the "..." row is typed "upFolder"; loadBookmarks builds it and never stores it.
            boolean upFolder = bookmarkItem.type.equals("upFolder");
            // The menu is hidden on the "..." row, so that row can't be renamed or deleted.
            bookmarkViewHolder.itemView.findViewById(R.id.bookmarkMenu).setVisibility(upFolder ? View.GONE : View.VISIBLE);
        }

        @Override
        public BookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater from = LayoutInflater.from(BookMarkActivity.this);
            return new BookmarkViewHolder(from.inflate(R.layout.bookmark, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return bookmarks.size();
        }
    }

    public boolean isRootFolder() {
        // Root status depends only on currentFolder matching the bookmarks_root_folder string
        // resource.
        return bookmarkStore.currentFolder.equals(getResources().getString(R.string.bookmarks_root_folder));
    }

    /**
     * Rebuilds the list for currentFolder: an optional "..." row, then one item per table row in
     * query order, and sets emptyView from the table alone.
     */
    public final void loadBookmarks() {
        Cursor query;
        bookmarks = new ArrayList();
        BookmarkItem bookmarkItem;
        if (!bookmarkStore.currentFolder.equals(getResources().getString(R.string.bookmarks_root_folder))) {
            bookmarkItem = new BookmarkItem();
            bookmarkItem.type = "upFolder";
            bookmarkItem.icon = getResources().getDrawable(R.drawable.ic_folder_24dp);
            bookmarkItem.title = "...";
            this.bookmarks.add(bookmarkItem);
        }

        BookmarkStore store = this.bookmarkStore;
        // All columns and rows with no selection or ordering, so rows come back in the table's own
        // order.
        query = store.database.query(store.currentFolder, null, null, null, null, null, null);
        while (query.moveToNext()) {
            bookmarkItem = new BookmarkItem();
            bookmarkItem.type = query.getString(query.getColumnIndex("type"));
            bookmarkItem.title = query.getString(query.getColumnIndex("title"));
            // A folder gets the fixed folder icon and no link; a link row decodes its stored icon
            // bytes into a bitmap, or falls back to the bookmark icon when the blob is null.
            if (bookmarkItem.type.equals("folder")) {
                bookmarkItem.icon = BookMarkActivity.this.getResources().getDrawable(R.drawable.ic_folder_24dp);
            } else {
                byte[] blob = query.getBlob(query.getColumnIndex("icon"));
                if (blob != null) {
                    bookmarkItem.icon = new BitmapDrawable(BookMarkActivity.this.getResources(), BitmapFactory.decodeByteArray(blob, 0, blob.length));
                } else {
                    bookmarkItem.icon = BookMarkActivity.this.getResources().getDrawable(R.drawable.ic_bookmark_24dp);
                }
                bookmarkItem.link = query.getString(query.getColumnIndex("link"));
            }
            bookmarks.add(bookmarkItem);
        }


        // Visibility depends on whether the table returned any row, not on the list size, so the
        // "..." row never hides emptyView.
        if (query.moveToLast()) {

            emptyView.setVisibility(View.GONE);


        } else {

            emptyView.setVisibility(View.VISIBLE);
        }

        // Closed after the cursor's last use, so it is not held open between loads.
        query.close();
    }

    /**
     * One list row; type is "folder", "link" or "upFolder", and link is set only for links.
     */
    public class BookmarkItem {
        public Drawable icon;
        public String link;
        public String title;
        public String type;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the default finish does not run from this
        // method; closing is left to AdManager.handleBack().
        AdCounter.increment();
        AdManager.getInstance(this).handleBack();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_book_mark);

        // Both listeners are empty, so an ad loading or failing never changes this screen.
        AdManager.getInstance(this).loadInterstitial(this, new AdManager.InterstitialListener() {
            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {

            }
        }, AdManager.interstitialAdId);

        ViewGroup fl_adplaceholder = (ViewGroup) this.findViewById(R.id.native_ad_container);
        AdManager.getInstance(this).loadNative(fl_adplaceholder, new AdManager.NativeListener() {
            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdLoaded() {

            }
        }, AdManager.nativeAdId);

        this.recyclerView = (RecyclerView) findViewById(R.id.bookmarks);
        this.backbutton = (ImageView) findViewById(R.id.img_back);
        this.backbutton.setOnClickListener(new BackClickListener());

        // The store must exist before loadBookmarks, which reads its currentFolder and database.
        bookmarkStore = new BookmarkStore(this);
        bookmarkHelper = new BookmarkHelper(bookmarkStore);

        emptyView = (TextView) findViewById(R.id.noimage);
        loadBookmarks();
        recyclerView.setAdapter(new BookmarkAdapter());
        // 1 is LinearLayoutManager.VERTICAL, and false keeps the normal top-down order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(AppUtils.getItemDivider(this));

        if (bookmarks.size() == 0) {

            emptyView.setVisibility(View.VISIBLE);


        } else {

            emptyView.setVisibility(View.GONE);
        }

        // Registered last, after the list and adapter exist.
        findViewById(R.id.bookmarksNewFolder).setOnClickListener(new NewFolderClickListener());
    }


    /**
     * Sends the back icon through onBackPressed, so it gets the same ad counting and AdManager
     * handling as the system back key.
     */
    public class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            BookMarkActivity.this.onBackPressed();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases AdManager's ads together with this activity.
        AdManager.getInstance(this).destroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recomputed on every resume with the same size rule as navigation: 1 outside the root, 0
        // inside it.
        if (this.bookmarks.size() == (isRootFolder() ? 0 : 1)) {

            emptyView.setVisibility(View.VISIBLE);

        } else {

            emptyView.setVisibility(View.GONE);
        }
    }

}
