/*
 * Drives the history and bookmark screens under Robolectric: it seeds rows straight into their
 * databases, then clicks rows, dialogs and menus and checks both the shown titles and the stored
 * rows. The helpers share the main-screen controller. open clicks a main-screen button, checks the
 * result request and pauses the main screen, and pickComesBack then finishes the picked screen,
 * hands its result to the main screen and resumes it, so open must come first. row and titles
 * force a measure and layout of the list so that view holders exist to read.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bookmarkdb.BookmarkHelper;
import bookmarkdb.BookmarkStore;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import history.HistoryDatabase;
import home.HiddenVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The history and bookmark screens as the main screen's buttons open them (request code 100).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndBookmarksTest {

    /**
     * Both stores are opened on the test application, so rows written through them are the rows
     * the screens list, as the count and title checks below confirm.
     */
    private final HistoryDatabase history = new HistoryDatabase(RuntimeEnvironment.getApplication());
    private final BookmarkStore store = new BookmarkStore(RuntimeEnvironment.getApplication());
    private final BookmarkHelper helper = new BookmarkHelper(store);
    /**
     * Only built here: open runs setup on it, so main.get() is a created screen only once open has
     * been called.
     */
    private final ActivityController<LMvdActivity> main = Robolectric.buildActivity(LMvdActivity.class);

    /**
     * Writes a raw visited_pages row; the screen lists higher times first, so "Old" at 1 and "New"
     * at 2 show as "New;Old;".
     */
    private void visit(String title, String link, long time) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("link", link);
        values.put("time", time);
        history.database.insert("visited_pages", null, values);
    }

    /**
     * The main screen is paused after the launch so that the resume in pickComesBack runs as a
     * real return from the opened screen.
     */
    private ShadowActivity.IntentForResult open(int button) {
        main.setup().get().findViewById(button).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(100, opened.requestCode);
        main.pause();
        return opened;
    }

    /**
     * A row click must both finish the picked screen and leave RESULT_OK. receiveResult then
     * delivers that result intent to the main screen, and the resume afterwards is when the search
     * box is expected to show the link.
     */
    private void pickComesBack(ShadowActivity.IntentForResult opened, Activity screen, int row, String link) {
        row(screen, row).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(main.get()).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        main.resume();
        assertEquals(link, LMvdActivity.searchEdit.getText().toString());
    }

    private static RecyclerView list(Activity screen) {
        // Any screen that is not HistoryActivity is treated as the bookmark screen.
        return screen.findViewById(screen instanceof HistoryActivity ? R.id.visitedPages : R.id.bookmarks);
    }

    private static View row(Activity screen, int position) {
        // Runs posted work first, such as adapter updates from a search or delete, so the layout
        // below sees the current data.
        shadowOf(Looper.getMainLooper()).idle();
        // RecyclerView creates view holders only during layout, so without this exact 1920-pixel
        // measure and layout findViewHolderForAdapterPosition returns null.
        int size = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        list(screen).measure(size, size);
        list(screen).layout(0, 0, 1920, 1920);
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Joins every row's title with a trailing ";", so two rows give "A;B;" and an empty list gives
     * "".
     */
    private static String titles(Activity screen) {
        String titles = "";
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) {
            View row = row(screen, i);
            titles += ((TextView) row.findViewById(screen instanceof HistoryActivity ? R.id.visitedPageTitle : R.id.bookmarkTitle)).getText() + ";";
        }
        return titles;
    }

    private static void search(HistoryActivity screen, String terms) {
        // Gives the screen a focused view, as it would have while typing, before the search icon
        // is clicked.
        shadowOf(screen).setCurrentFocus(screen.searchText);
        screen.searchText.setText(terms);
        screen.findViewById(R.id.historySearchIcon).performClick();
    }

    /**
     * Calls the popup's listener directly with the item at index item; in these tests index 0
     * renames and index 1 asks to delete.
     */
    private static void menu(BookMarkActivity screen, int position, int item) {
        row(screen, position).findViewById(R.id.bookmarkMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }

    @Test
    public void pickedVisitComesBackIntoTheSearchBox() {
        visit("Old", "http://old.example/", 1);
        visit("New", "http://new.example/", 2);
        ShadowActivity.IntentForResult opened = open(R.id.history);
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, opened.intent).setup().get();
        assertEquals("New;Old;", titles(screen));
        // Row 1 is "Old" because the newer visit is listed first.
        pickComesBack(opened, screen, 1, "http://old.example/");
    }

    @Test
    public void historySearchDeleteAndClear() {
        visit("Cats", "http://a.example/", 1);
        visit("Dogs", "http://b.example/", 2);
        // "Cats" and "Cats again" share one link, so deleting the top row below removes both and
        // leaves only "Dogs".
        visit("Cats again", "http://a.example/", 3);
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        search(screen, "Dog");
        assertEquals("Dogs;", titles(screen));
        // A search with no match shows a toast, and an empty search brings back every row, newest
        // first.
        search(screen, "Birds");
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        search(screen, "");
        assertEquals("Cats again;Dogs;Cats;", titles(screen));

        row(screen, 0).findViewById(R.id.visitedPageDelete).performClick();
        // Nothing is deleted until the confirmation dialog's yes button is pressed.
        assertEquals(3, DatabaseUtils.queryNumEntries(history.database, "visited_pages"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        assertEquals(1, DatabaseUtils.queryNumEntries(history.database, "visited_pages"));
        assertEquals("Dogs;", titles(screen));

        // Clearing empties both the list and the table and shows the empty-state image.
        screen.findViewById(R.id.clearHistory).performClick();
        assertEquals("", titles(screen));
        assertEquals(0, DatabaseUtils.queryNumEntries(history.database, "visited_pages"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noimage).getVisibility());
    }

    @Test
    public void newFolderOpensAndPickedBookmarkComesBackIntoTheSearchBox() {
        helper.add("link", "Site", "http://site.example/");
        ShadowActivity.IntentForResult opened = open(R.id.bookmark);
        BookMarkActivity screen = Robolectric.buildActivity(BookMarkActivity.class, opened.intent).setup().get();
        screen.findViewById(R.id.bookmarksNewFolder).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edt_title)).setText("Music");
        dialog.findViewById(R.id.btnDone).performClick();
        // The new folder is listed after the existing link.
        assertEquals("Site;Music;", titles(screen));
        row(screen, 1).performClick();
        // An empty folder shows only the "..." row at position 0, and clicking it goes back up a
        // level.
        assertEquals("...;", titles(screen));
        row(screen, 0).performClick();
        assertEquals("Site;Music;", titles(screen));
        pickComesBack(opened, screen, 0, "http://site.example/");

        // A second bookmark screen from the same intent checks that the back image finishes it.
        screen = Robolectric.buildActivity(BookMarkActivity.class, opened.intent).setup().get();
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bookmarksAfterADeletedOneStillOpenRenameAndDeleteTheirOwnEntries() {
        // Root gets folders A and B and link C. Switching currentFolder puts "Inner" inside B, as
        // opening B later shows.
        helper.add("folder", "A", null);
        helper.add("folder", "B", null);
        helper.add("link", "C", "http://c.example/");
        store.currentFolder = "bookmarks_2";
        helper.add("link", "Inner", "http://inner.example/");
        BookMarkActivity screen = Robolectric.buildActivity(BookMarkActivity.class).setup().get();

        // Index 1 asks to delete row 0 (A). The list is unchanged until the dialog is confirmed.
        menu(screen, 0, 1);
        assertEquals("A;B;C;", titles(screen));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        assertEquals("B;C;", titles(screen));

        menu(screen, 1, 0);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("C2");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("B;C2;", titles(screen));
        // Once A is deleted, C is stored at oid 2, so the renamed title is checked on that row.
        assertEquals("C2", DatabaseUtils.stringForQuery(store.database, "SELECT title FROM bookmarks WHERE oid = 2", null));

        row(screen, 0).performClick();
        assertEquals("...;Inner;", titles(screen));
        // Goes back up through "...", then deletes B together with its contents, leaving only C2.
        row(screen, 0).performClick();
        menu(screen, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        assertEquals("C2;", titles(screen));
        // Clicking a link on a screen not opened for a result leaves its URL in
        // HiddenVideos.pendingUrl.
        row(screen, 0).performClick();
        assertEquals("http://c.example/", HiddenVideos.pendingUrl);
    }
}
