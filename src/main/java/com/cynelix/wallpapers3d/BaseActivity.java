package com.cynelix.wallpapers3d;

import com.wppiotrek.android.activities.BaseLogicActivity;

/**
 * Common base of the app's own screens (main, admin, preview); everything they use comes from
 * BaseLogicActivity.
 */
public abstract class BaseActivity extends BaseLogicActivity {
}
