/*
 * Shows the browsing history stored in the visited_pages table as a list, newest visit first. The
 * user can search it by title, clear it, delete one link, or pick an entry. onCreate loads every
 * row into the items field, and the inner adapter reads that field on each call. So runSearch and
 * the clear and delete handlers change the list by replacing or editing items and then notifying
 * the adapter. Picking an entry stores its link in HiddenVideos.pendingUrl and finishes with
 * RESULT_OK, and the launching screen reads that shared field when it resumes.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import utils.AppUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import home.HiddenVideos;

import history.HistoryDatabase;
import history.HistoryEntry;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    public EditText searchText;
    /**
     * Static so the adapter's bind and delete code can toggle this empty-state label; onCreate and
     * onResume look it up again from the current layout.
     */
    public static TextView noImageView;
    public RecyclerView visitedPagesList;
    public HistoryDatabase dbHelper;
    /**
     * The one list the adapter reads. Whoever replaces or edits it must notify the adapter, or the
     * RecyclerView keeps showing the old rows.
     */
    public List<HistoryEntry> items;
    public ImageView backButton;


    /**
     * Does nothing unless some view has focus, because the keyboard is hidden through that view's
     * window token. The term is bound as a parameter inside %…%, so it matches titles that contain
     * it anywhere; for example, "news" matches "my news feed". An empty term becomes %% and
     * matches every non-null title, and a % or _ typed by the user acts as an SQL wildcard.
     */
    public static void runSearch(final HistoryActivity that) {

        if (that.getCurrentFocus() != null) {
            // Hide the keyboard
            AppUtils.hideKeyboard(that, that.getCurrentFocus().getWindowToken());

            // Search the database
            final HistoryDatabase historyDb = that.dbHelper;
            final String searchTerms = that.searchText.getText().toString();

            // Only title and link are read, and rows come newest first, the same order onCreate
            // uses.
            Cursor query = historyDb.database.query("visited_pages",
                    new String[]{"title", "link"}, "title LIKE ?",
                    new String[]{"%" + searchTerms + "%"}, null, null, "time DESC");

            List<HistoryEntry> itemList = new ArrayList<HistoryEntry>();

            // Each row is copied into a new HistoryEntry, so the cursor can be closed as soon as
            // the loop ends.
            while (query.moveToNext()) {
                HistoryEntry item = new HistoryEntry();
                item.title = query.getString(query.getColumnIndex("title"));
                item.link = query.getString(query.getColumnIndex("link"));
                itemList.add(item);
            }
            query.close();


            // We have the new list, set it to the adapter
            that.items = itemList;
            // getItemCount reads items on every call, so swapping the reference and notifying is
            // enough to redraw with the search results.
            that.visitedPagesList.getAdapter().notifyDataSetChanged();
            if (that.items.size() == 0) {
                Toast.makeText(that, "No data found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and finishes this screen; the back ad is requested
        // after that.
        super.onBackPressed();
        AdManager.getInstance(HistoryActivity.this).showBackAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_history);

        // Both ad calls pass empty listeners, so nothing on this screen waits on or reacts to an
        // ad loading or closing.
        AdManager.getInstance(HistoryActivity.this)
                .showInterstitial(HistoryActivity.this,
                        new AdManager.InterstitialListener() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdClosed() {

                            }
                        },
                        AdManager.INTERSTITIAL_KEY);

        AdManager.getInstance(HistoryActivity.this)
                .showBanner((ViewGroup) findViewById(R.id.native_ad_container),
                        new AdManager.BannerListener() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdClosed() {

                            }
                        }, AdManager.BANNER_KEY);


        // Routes through onBackPressed, so this button also triggers the back ad, just like the
        // system back key.
        backButton=(ImageView)findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onBackPressed();
            }
        });

        searchText = (EditText) findViewById(R.id.historySearchText);
        ImageView searchIcon = (ImageView) findViewById(R.id.historySearchIcon);

        visitedPagesList = (RecyclerView) findViewById(R.id.visitedPages);

        TextView cleanHistory = (TextView) findViewById(R.id.clearHistory);

        final HistoryAdapter adapter = new HistoryAdapter();

        // Kept in dbHelper because the search, clear and delete handlers reuse its open database.
        dbHelper = new HistoryDatabase(this);
        // No filter here: every visit row is loaded, newest first.
        Cursor query = dbHelper.database.query("visited_pages",
                new String[]{"title", "link"}, null, null, null, null, "time DESC");
        List<HistoryEntry> itemList = new ArrayList<HistoryEntry>();

        while (query.moveToNext()) {
            HistoryEntry item = new HistoryEntry();
            item.title = query.getString(query.getColumnIndex("title"));
            item.link = query.getString(query.getColumnIndex("link"));
            itemList.add(item);
        }
        query.close();
        // items must be set before the adapter is attached, because getItemCount reads it.
        items = itemList;

        // Chooses the empty-state label from the loaded rows; the same check runs again after the
        // adapter is attached and in onResume.
        noImageView = (TextView) findViewById(R.id.noimage);
        if (items.size() == 0) {
            noImageView.setVisibility(View.VISIBLE);
        } else {
            noImageView.setVisibility(View.GONE);
        }


        visitedPagesList.setAdapter(adapter);
        if (items.size() == 0) {
            noImageView.setVisibility(View.VISIBLE);
        } else {
            noImageView.setVisibility(View.GONE);
        }
        visitedPagesList.getAdapter().notifyDataSetChanged();
        // One vertical column with a divider between rows.
        visitedPagesList.setLayoutManager(new LinearLayoutManager(HistoryActivity.this, LinearLayoutManager.VERTICAL, false));
        visitedPagesList.addItemDecoration(AppUtils.getItemDivider(HistoryActivity.this));
        adapter.notifyDataSetChanged();

        cleanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every row and empties the list in place, so the adapter keeps the same
                // list reference. The label is shown unconditionally because nothing is left.
                dbHelper.database.execSQL("DELETE FROM visited_pages");
                HistoryActivity.this.items.clear();
                HistoryActivity.this.visitedPagesList.getAdapter().notifyDataSetChanged();
                noImageView.setVisibility(View.VISIBLE);
            }
        });

        // Returning false leaves the event to the default editor handling after the search has
        // run.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int action, KeyEvent event) {
                runSearch(HistoryActivity.this);
                return false;
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                runSearch(HistoryActivity.this);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance(this).onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        noImageView = (TextView) findViewById(R.id.noimage);
        if (items.size() == 0) {
            noImageView.setVisibility(View.VISIBLE);
        } else
            noImageView.setVisibility(View.GONE);

    }

    /**
     * An inner class, so every count, bind and click goes through whatever list the activity's
     * items field holds at that moment.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public HistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            final LayoutInflater inflater = LayoutInflater.from(HistoryActivity.this);
            final View holderView = inflater.inflate(R.layout.history_item, viewGroup, false);
            return new HistoryAdapter.HistoryViewHolder(holderView);
        }


        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;


            /**
             * Listeners are set once per holder and read getAdapterPosition only when clicked, so
             * a recycled holder acts on the row it currently shows.
             */
            public HistoryViewHolder(final View itemView) {

                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.visitedPageTitle);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking an entry hands its link back through the shared
                        // HiddenVideos.pendingUrl field, not through the result intent.
                        ProgressDialog progressDialog = new ProgressDialog(HistoryActivity.this);
                        progressDialog.setMessage("loading....");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        HistoryEntry item = items.get(getAdapterPosition());
                        String url = item.link;
                        Intent intent = new Intent();
                        HiddenVideos.pendingUrl = url;
                        // The caller receives RESULT_OK with an empty intent, so a caller that
                        // reads a path extra from it gets null.
                        setResult(RESULT_OK, intent);
                        finish();
                        progressDialog.dismiss();
                    }
                });
                final View deleteButton = itemView.findViewById(R.id.visitedPageDelete);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        LayoutInflater minflater = LayoutInflater.from(HistoryActivity.this);
                        // The dialog uses its own layout; the transparent window background set
                        // below lets that layout's shape show through.
                        final View shareLayout = minflater.inflate(R.layout.dialog_remove, null);

                        final AlertDialog dialog = new AlertDialog.Builder(HistoryActivity.this).create();

                        TextView btnyes = (TextView) shareLayout.findViewById(R.id.btnyes);
                        TextView text = (TextView) shareLayout.findViewById(R.id.txt_title);

                        TextView btn_cancel = (TextView) shareLayout.findViewById(R.id.btnno);

                        dialog.setView(shareLayout);

                        text.setText("Are you sure you want delete ?");
                        btnyes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The position is read when the user confirms, not when the dialog
                                // opened.
                                HistoryEntry item = HistoryActivity.this.items.get(getAdapterPosition());
                                String url = item.link;

                                // Table rows are deleted by link, so every stored visit to that
                                // link goes, not just this one.
                                dbHelper.database.delete("visited_pages", "link = ?", new String[]{String.valueOf(url)});
                                HistoryActivity.this.items.remove(getAdapterPosition());
                                // The list loses the link's other visits as well, as the table did.
                                for (int i = items.size() - 1; i >= 0; i--) {
                                    if (String.valueOf(url).equals(items.get(i).link)) {
                                        items.remove(i);
                                    }
                                }
                                // notifyItemRemoved covers the tapped row. The full
                                // notifyDataSetChanged is what brings the view in line when other
                                // rows with the same link were also dropped.
                                HistoryAdapter.this.notifyItemRemoved(getAdapterPosition());
                                HistoryAdapter.this.notifyDataSetChanged();
                                if (items.size() == 0) {
                                    noImageView.setVisibility(View.VISIBLE);
                                } else
                                    noImageView.setVisibility(View.GONE);

                                Toast.makeText(HistoryActivity.this, "Delete Successfully !!", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        });

                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(final HistoryAdapter.HistoryViewHolder holder, final int position) {
            // Bind only runs for a position below getItemCount, so items is non-empty here and
            // this always hides the label.
            HistoryEntry item = items.get(position);
            holder.titleView.setText(item.title);

            if (items.size() == 0) {

                noImageView.setVisibility(View.VISIBLE);
            } else
                noImageView.setVisibility(View.GONE);
        }

    }
}
