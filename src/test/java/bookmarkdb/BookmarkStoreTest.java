/*
 * Builds a bookmark tree in Robolectric's database and checks that deleting a top-level folder
 * drops its rows and sub-folder tables, then renumbers later rows and tables down by one so that a
 * folder added afterwards gets a fresh, empty table.
 */
package bookmarkdb;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreTest {

    @Test
    public void deleteDropsTheFolderWithItsSubFoldersAndMovesLaterRowsAndTablesUpByOne() {
        BookmarkStore store = new BookmarkStore(RuntimeEnvironment.getApplication());
        BookmarkHelper helper = new BookmarkHelper(store);
        // Twelve top-level folders, F1 to F12, added to the root table "bookmarks".
        for (int i = 1; i <= 12; i++) {
            helper.add("folder", "F" + i, null);
        }
        // Each entry gives a folder table, a kind and a title: folder 1 gets a sub-folder with a
        // link, folder 3 gets one with a link, and folder 12 gets a link.
        String[][] rows = {{"bookmarks_1", "folder", "gone"}, {"bookmarks_1_1", "link", "gone too"},
                {"bookmarks_3", "folder", "sub"}, {"bookmarks_3_1", "link", "deep"}, {"bookmarks_12", "link", "twelve"}};
        for (String[] row : rows) {
            // currentFolder picks the table that add writes into.
            store.currentFolder = row[0];
            helper.add(row[1], row[2], null);
        }

        store.currentFolder = "bookmarks";
        store.delete(1);
        String read = "SELECT group_concat(title) FROM ";
        assertEquals("F2,F3,F4,F5,F6,F7,F8,F9,F10,F11,F12", DatabaseUtils.stringForQuery(store.database, read + "bookmarks", null));
        // Folder 3's sub-folder table bookmarks_3_1 now reads as bookmarks_2_1 and still holds
        // "deep".
        assertEquals("deep", DatabaseUtils.stringForQuery(store.database, read + "bookmarks_2_1", null));
        assertEquals("twelve", DatabaseUtils.stringForQuery(store.database, read + "bookmarks_11", null));
        // 13 = the root table + eleven folder tables + bookmarks_2_1; bookmarks_1 and
        // bookmarks_1_1 are gone.
        assertEquals(13, DatabaseUtils.queryNumEntries(store.database, "sqlite_master", "name LIKE 'bookmarks%'"));

        helper.add("folder", "new", null);
        // After renumbering, F12 sits at oid 11, so the new folder takes oid 12 and rows past 10
        // read "F12,new".
        assertEquals("F12,new", DatabaseUtils.stringForQuery(store.database, read + "bookmarks WHERE oid > 10", null));
        // The new folder's table bookmarks_12 starts empty; the old "twelve" link moved to
        // bookmarks_11.
        assertEquals(0, DatabaseUtils.queryNumEntries(store.database, "bookmarks_12"));
    }
}
