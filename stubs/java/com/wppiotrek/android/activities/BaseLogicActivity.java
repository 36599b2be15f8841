// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.wppiotrek.android.AppComponentHelper;
import com.wppiotrek.android.dialogs.modern.ModernDialogManager;
import com.wppiotrek.android.logic.eventbus.SafeLifecycleBus;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.android.modern.logic.LogicHelper;
import com.wppiotrek.operators.fillers.ViewProvider;
import com.wppiotrek.operators.values.ValueHolder;

/**
 * An activity whose screen logic is queued in setupInitializer and run in onCreate, right after the content view
 * is set.
 */
public abstract class BaseLogicActivity extends AppCompatActivity {
    private final LogicHelper helper = new LogicHelper(this);
    private final SafeLifecycleBus safeLifecycleBus = new SafeLifecycleBus();
    private final MenuObserver menuObserver = new MenuObserver();
    private final RestoredValueHolders restoredValueHolders = new RestoredValueHolders();
    private Bundle savedState;

    protected abstract void setupInitializer(InitializerManger initializerManager, Bundle savedInstanceState);

    protected abstract int getActivityLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        setContentView(getActivityLayout());
        InitializerManger initializerManager = new InitializerManger();
        setupInitializer(initializerManager, savedInstanceState);
        initializerManager.initialize(savedInstanceState == null);
    }

    protected <T extends View> ViewProvider<T> view(@IdRes int id) {
        return () -> findViewById(id);
    }

    protected <T> ValueHolder<T> createRestoredValueHolder(String key, T defaultValue) {
        return restoredValueHolders.create(key, defaultValue, savedState);
    }

    public AppComponentHelper getHelper() {
        return helper;
    }

    public MenuObserver getMenuObserver() {
        return menuObserver;
    }

    public SafeLifecycleBus getSafeLifecycleBus() {
        return safeLifecycleBus;
    }

    public ModernDialogManager getModernDialogManager() {
        return helper.getModernDialogManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        safeLifecycleBus.notifyStart();
    }

    @Override
    protected void onStop() {
        safeLifecycleBus.notifyStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        safeLifecycleBus.notifyDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        restoredValueHolders.save(outState);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return menuObserver.onItemSelected(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        helper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
