/*
 * Builds one browser tab's WebView and wires three hooks into it. A request filter asks the
 * BrowserFragment's AdBlocker about each host, a page-finished hook adds a row to the history
 * table, and a download hook hands the link to the shared download service intent. The
 * BrowserFragment tagged "BM" must already be in the fragment manager when the view is made. On
 * destroy, the page stops being LMvdApp's topFragment if it still is.
 */
package browser;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.LMvdActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.LMvdApp;
import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.browsing_feature.TouchableWebView;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import history.HistoryDatabase;

import java.io.ByteArrayInputStream;

/**
 * One browser page: a TouchableWebView with JavaScript on, showing the "url" argument. Requests
 * to ad hosts get an empty answer, each finished page is recorded in the history, and a download
 * the page offers goes to the download service.
 */
public class FragmentPage extends Fragment implements LMvdActivity.ClosableFragment {

    public TouchableWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (TouchableWebView) inflater.inflate(R.layout.browser_page, container, false);
        // Precondition: a BrowserFragment with tag "BM" is attached. Otherwise the lookup gives
        // null and reading adBlocker throws.
        final AdBlocker adBlocker = ((BrowserFragment) getFragmentManager().findFragmentByTag("BM")).adBlocker;
        // Each page opens its own helper, and that helper opens a writable database at once.
        final HistoryDatabase history = new HistoryDatabase(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls this off the main thread for every resource the page loads, not
                // only for the top document.
                if (adBlocker.isAdHost(request.getUrl().getHost())) {
                    // A zero-byte text body answers the request, so nothing is fetched from the ad
                    // host.
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
                // Returning null lets WebView fetch the resource itself as usual.
                return null;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ContentValues values = new ContentValues();
                values.put("title", view.getTitle());
                values.put("link", url);
                values.put("time", System.currentTimeMillis());
                // Adds one row per finished load, so revisiting a page adds another row rather
                // than updating the old one.
                history.database.insert("visited_pages", null, values);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The same Intent object is reused for every download. Each call overwrites the
                // previous link, contentDisposition and mimetype extras before starting the
                // service.
                Intent intent = LMvdApp.instance.downloadServiceIntent;
                intent.putExtra("link", url).putExtra("contentDisposition", contentDisposition).putExtra("mimetype", mimetype);
                getActivity().startService(intent);
            }
        });
        // Requires the fragment to have been created with arguments that hold "url".
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page whose screen has gone can no longer be asked about or closed.
        if (LMvdApp.instance.topFragment == this) {
            LMvdApp.instance.topFragment = null;
        }
    }
}
