/*
 * A WebView subclass that hides itself while a page loads and shows itself again when loading
 * finishes, then runs the action set through setLoadingFinishAction. A private WebViewClient
 * tracks a page state that it shares with the view. Once a load has moved past STARTED,
 * navigations go first to the optional click listener, then to a mailto handler, then to the
 * external browser for http and https links, instead of loading in this view. The same state gates
 * computeVerticalScrollExtent, which asks for a new layout when loaded content grows taller.
 */
package com.cynelix.wallpapers3d.controls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wppiotrek.operators.actions.Action;

import java.util.List;

public class ContentAwareWebView extends WebView {

    public static final String MIME_TYPE_HTML = "text/html";
    public static final String MIME_TYPE_PDF = "application/pdf";
    public static final String HTTP_PREFIX = "http:";
    public static final String HTTPS_PREFIX = "https:";
    private static final String PDF = ".pdf";
    private static final String HTTP_DOCS_GOOGLE_COM_VIEWER_URL = "http://docs.google.com/viewer?&url=";
    private static final String MAIL_TO = "mailto:";
    private static final String MESSAGE_RFC822 = "message/rfc822";
    private static final String TEL_PREFIX = "tel:";
    private OnUrlClickedListener onUrlClickedListener;
    private PageState pageState;
    private int previousRenderedContentHeight;
    private Integer savedScroll;
    private Action action;

    public ContentAwareWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ContentAwareWebView(Context context) {
        super(context);
        init();
    }

    public ContentAwareWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(createWebViewClient());
    }

    private WebViewClient createWebViewClient() {
        return new InnerClient();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        // Layout is requested only for growth after LOADED. The stored height rises each time, so
        // a steady height does not cause repeated layouts, and onPageStarted resets it to zero for
        // each new page.
        if (getContentHeight() > previousRenderedContentHeight
                && pageState==PageState.LOADED) {
            previousRenderedContentHeight = getContentHeight();
            requestLayout();
        }
        return super.computeVerticalScrollExtent();
    }

    public void setOnUrlClickedListener(OnUrlClickedListener onUrlClickedListener) {
        this.onUrlClickedListener = onUrlClickedListener;
    }

    private boolean loadInExternalBrowser(String url) {
        Intent intent = createForViewUri(url);
        // The method starts the activity only if some activity can handle the VIEW intent, and
        // otherwise returns false.
        List<ResolveInfo> resolveInfos = getContext().getPackageManager().queryIntentActivities(intent, 0);
        if (!resolveInfos.isEmpty()) {
            getContext().startActivity(intent);
            return true;
        }
        return false;
    }

    private Intent createForViewUri(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return intent;
    }

    private static boolean urlIsPDF(String url) {
        return url!=null && url.endsWith(PDF);
    }

    private boolean tryHandleMail(String url) {
        if (url != null && url.startsWith(MAIL_TO)) {
            // Everything after the prefix, including any query part, becomes the single recipient
            // of a send intent shown through a chooser.
            String emailAddress = url.substring(MAIL_TO.length());
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType(MESSAGE_RFC822);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {emailAddress});
            getContext().startActivity(Intent.createChooser(sendIntent, "Send email"));
            return true;
        }
        return false;
    }

    private boolean tryHandlePdf(WebView view, String url) {
        return false;
    }

    private boolean tryHandleTelephone(String url) {
        return false;
    }

    private boolean tryHandleExternalUrl(String url) {
        // The link counts as handled even when no browser resolves it, so these links never load
        // inside this view once a page is past STARTED.
        if(url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
            loadInExternalBrowser(url);
            return true;
        }
        return false;
    }

    public void setLoadingFinishAction(Action action) {
        this.action = action;
    }

    private class InnerClient extends WebViewClient {
        private static final int SAVED_SCROLL_DELAY = 200;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any navigation requested while the page is still STARTED is left to the WebView.
            if(pageState == PageState.STARTED) {
                return false;
            }
            pageState = PageState.REDIRECTED;
            // The listener sees the raw URL, which can be null. The later handlers get an empty
            // string instead, and none of them treats it as handled.
            boolean urlWasClicked = onUrlClickedListener!=null && onUrlClickedListener.onUrlClicked(url);
            url = (url!=null ? url : "");
            return urlWasClicked || tryHandlePdf(view, url) || tryHandleMail(url) || tryHandleExternalUrl(url) || tryHandleTelephone(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            setVisibility(GONE);
            previousRenderedContentHeight = 0;
            pageState = PageState.STARTED;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only a STARTED page becomes LOADED. In any other state, computeVerticalScrollExtent
            // stays inactive.
            if(pageState == PageState.STARTED) {
                pageState = PageState.LOADED;
            }
            if (savedScroll!=null) {
                final int scrollY = savedScroll;
                // The saved position is cleared before the delayed scroll is posted, so it applies
                // to one page load only.
                savedScroll = null;
                postDelayed(() -> scrollTo(0, scrollY), SAVED_SCROLL_DELAY);
            }
            setVisibility(VISIBLE);
            // action must be set before the first page finishes, because it is called here with no
            // null check.
            action.execute();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    public interface OnUrlClickedListener {
        boolean onUrlClicked(String url);
    }

    private enum PageState {
        STARTED, REDIRECTED, LOADED
    }
}
