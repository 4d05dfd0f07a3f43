/*
 * The confirming click of a page's close dialog. It updates BrowserFragment's page list, the
 * fragment manager and the app's top fragment together.
 */
package browser;

import android.app.AlertDialog;
import android.view.View;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.LMvdApp;

/**
 * "Yes" in the close dialog: removes the page from the list and the screen, shows the page under
 * it and makes it (or none) the top fragment, and dismisses the dialog.
 */
public class ConfirmCloseListener implements View.OnClickListener {

    public FragmentPage page;
    public AlertDialog dialog;

    public ConfirmCloseListener(FragmentPage page, AlertDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The browser fragment must have been added under the tag "BM", or this lookup returns
        // null.
        BrowserFragment browserFragment = (BrowserFragment) page.getFragmentManager().findFragmentByTag("BM");
        // Removing the page from the list first means the last page left is the one shown and made
        // top.
        browserFragment.pages.remove(page);
        // The page's manager is still reachable here, because the commit only takes effect later.
        page.getFragmentManager().beginTransaction().remove(page).commit();
        FragmentPage under = browserFragment.pages.isEmpty() ? null : browserFragment.pages.get(browserFragment.pages.size() - 1);
        if (under != null && under.getView() != null) {
            under.getView().setVisibility(View.VISIBLE);
        }
        LMvdApp.instance.topFragment = under;
        dialog.dismiss();
    }
}
