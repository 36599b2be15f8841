/*
 * Shows a web page in an activity built from the dialog_info layout, taking the address from the
 * launching intent and hiding the progress bar once the web view reports that loading has
 * finished.
 */
package com.cynelix.wallpapers3d.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.cynelix.wallpapers3d.R;
import com.cynelix.wallpapers3d.controls.ContentAwareWebView;
import com.wppiotrek.android.activities.BaseLogicActivity;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.operators.fillers.ViewProvider;

public class InfoActivity extends BaseLogicActivity {
    /**
     * Extra key callers must set on the launching intent; without it getStringExtra yields null,
     * and that null is what loadUrl receives.
     */
    public static final String URL = "InfoActivity.URL";

    @Override
    protected void setupInitializer(InitializerManger initializerManager, Bundle savedInstanceState) {
        final ViewProvider<ContentAwareWebView> webList = view(R.id.webView);
        final ViewProvider<ProgressBar> progressBar = view(R.id.progressBar);

        initializerManager.add(w -> w.setLoadingFinishAction(() -> progressBar.getView().setVisibility(View.GONE)), webList);
        initializerManager.add(w -> w.loadUrl(getIntent().getStringExtra(URL)), webList);
        initializerManager.add(w -> w.getSettings().setJavaScriptEnabled(true), webList);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.dialog_info;
    }
}
