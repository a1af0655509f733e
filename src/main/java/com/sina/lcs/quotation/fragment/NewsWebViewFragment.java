/*
 * Inflates a WebView inside a ProgressLayout and starts the load at once from onCreateView. A page
 * load switches the layout from progress to content, or to the error view when the main frame
 * fails. A refresh from the ProgressLayout runs loadUrl again, so subclasses that override it are
 * used for both the first load and retries.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.ProgressLayout;

/**
 * A stock detail tab that shows one web page (finance, profile, diagnosis). The page address is
 * the "url" argument; subclasses that work it out themselves override loadUrl and call loadData.
 */
public class NewsWebViewFragment extends Fragment {

    private static final String URL = "url";

    protected View contentView;
    protected ProgressLayout progressLayout;
    protected WebView webView;
    /**
     * Set by a main-frame error and cleared at the start of each load. onPageFinished still runs
     * after a failure, and this flag keeps it from replacing the error view with content.
     */
    private boolean loadFailed;

    public static NewsWebViewFragment build(String url) {
        NewsWebViewFragment fragment = new NewsWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.lcs_quotation_fragment_news_webview, container, false);
        progressLayout = contentView.findViewById(R.id.progress_widget);
        webView = contentView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Without the flag check, a failed page would end up showing the content view.
                if (progressLayout != null && !loadFailed) {
                    progressLayout.showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors of images or scripts do not mark the page failed; only the main frame's
                // do.
                if (progressLayout != null && request.isForMainFrame()) {
                    loadFailed = true;
                    progressLayout.showError();
                }
            }
        });
        progressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry goes through loadUrl, so a subclass's own way of finding the address is
                // used again.
                loadUrl();
            }
        });
        loadUrl();
        return contentView;
    }

    /**
     * Loads the page this tab shows.
     */
    public void loadUrl() {
        // Without arguments the address is null, and loadData shows the empty state.
        loadData(getArguments() != null ? getArguments().getString(URL) : null);
    }

    /**
     * Shows the given page; without an address the tab shows its empty state.
     */
    public void loadData(String url) {
        // Calls made before onCreateView or after onDestroyView find no views and do nothing.
        if (webView == null || progressLayout == null) {
            return;
        }
        if (url == null || url.length() == 0) {
            progressLayout.showEmpty();
            return;
        }
        // The flag is reset before the load, so an earlier failure does not keep a later
        // successful load on the error view.
        loadFailed = false;
        progressLayout.showProgress();
        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        // Set to null after destroy, so a late loadData or retry returns at the guard instead of
        // using a destroyed WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
        // Drops the view so the fragment does not hold it while it has no view.
        contentView = null;
    }
}
