/*
 * Holds the stack of open FragmentPage instances and an AdBlocker built when the fragment is
 * created. ConfirmCloseListener takes pages off this same list.
 */
package browser;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.LMvdApp;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment, added under the tag "BM", that opens the browser pages in its activity's
 * fragment_container and keeps them in opening order, the top page last.
 */
public class BrowserFragment extends Fragment {

    public List<FragmentPage> pages = new ArrayList<>();
    public AdBlocker adBlocker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adBlocker = new AdBlocker(getActivity());
    }

    /**
     * Opens url in a new page over the ones already open, hides the page it covers, so that home
     * shows the grid, and makes it the top fragment.
     */
    public void loadUrl(String url) {
        // The top page's view may not exist yet if its transaction has not run; in that case there
        // is nothing to hide.
        if (!pages.isEmpty() && pages.get(pages.size() - 1).getView() != null) {
            pages.get(pages.size() - 1).getView().setVisibility(View.GONE);
        }
        FragmentPage page = new FragmentPage();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        page.setArguments(arguments);
        // commit runs later, so the page is listed and made the top fragment before its view
        // exists.
        getFragmentManager().beginTransaction().add(R.id.fragment_container, page).commit();
        pages.add(page);
        LMvdApp.instance.topFragment = page;
    }
}
