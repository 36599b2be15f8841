/*
 * Dialog fragment that loads a page into a web view inside its content, keeping the address in its
 * argument bundle so it survives fragment recreation. setupContentView wires three initializers to
 * the web view: hide the progress bar when loading ends, load the stored address, and enable
 * JavaScript. It then runs them at once with initialize(), because the manager is created locally.
 */
package com.cynelix.wallpapers3d.info;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import com.cynelix.wallpapers3d.R;
import com.cynelix.wallpapers3d.controls.ContentAwareWebView;
import com.wppiotrek.android.dialogs.modern.ModernDialogFragment;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.android.operators.viewproviders.IntendedViewProvider;
import com.wppiotrek.operators.fillers.ViewProvider;

public class ModernInfoDialog extends ModernDialogFragment {

    private static final String URL = "ModernInfoDialog.URL";

    /**
     * This is the only path that fills the arguments; a dialog made with the plain constructor has
     * null arguments and would fail in the load initializer.
     */
    public static ModernInfoDialog newInstance(String url) {
        ModernInfoDialog dialog = new ModernInfoDialog();

        Bundle args = new Bundle();
        args.putString(URL, url);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    protected void setupContentView(View content, AlertDialog.Builder builder, Bundle savedInstanceState) {
        InitializerManger initializerManager = new InitializerManger();
        final ViewProvider<ContentAwareWebView> webList = view(content, R.id.webView);
        final ViewProvider<ProgressBar> progressBar = view(content, R.id.progressBar);

        initializerManager.add(w -> w.setLoadingFinishAction(() -> progressBar.getView().setVisibility(View.GONE)), webList);
        initializerManager.add(w -> w.loadUrl(getArguments().getString(URL)), webList);
        initializerManager.add(w -> {
            WebSettings s = w.getSettings();
            // A failure while enabling JavaScript is swallowed so the page still shows, only
            // without scripts.
            try {
                s.setJavaScriptEnabled(true);
            } catch (Exception ignore) {}
        }, webList);
        initializerManager.initialize();
    }

    /**
     * Resolves viewId against the dialog's own content view rather than an activity, by handing
     * IntendedViewProvider a provider that always returns content.
     */
    private static <T extends View> ViewProvider<T> view(View content, @IdRes int viewId) {
        return new IntendedViewProvider<>(viewId, getViewProvider(content));
    }

    private static ViewProvider<? extends View> getViewProvider(View content) {
        return new ViewProvider<View>() {
            @Override
            public View getView() {
                return content;
            }
        };
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_info;
    }
}
