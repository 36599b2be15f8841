/*
 * Opens the info dialog for a wallpaper. It asks the server instance for the info address of the
 * entry's item id, then shows a ModernInfoDialog loading that address, styled with DialogTheme,
 * with a single OK button, under a fixed tag.
 */
package com.cynelix.wallpapers3d.preview;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.cynelix.core.models.WallpaperEntry;
import com.cynelix.core.statics.ServerInstance;
import com.cynelix.wallpapers3d.R;
import com.cynelix.wallpapers3d.info.ModernInfoDialog;
import com.wppiotrek.android.AppComponentHelper;
import com.wppiotrek.android.dialogs.modern.ModernDialogBuilder;
import com.wppiotrek.operators.actions.ParametrizedAction;

public class ShowWallpaperInfoAction implements ParametrizedAction<WallpaperEntry> {
    private static final String INFO_DIALOG_TAG = "ShowWallpaperInfoAction.INFO_DIALOG_TAG";

    private final Activity activity;
    private final FragmentManager fragmentManager;
    private final AppComponentHelper helper;

    public ShowWallpaperInfoAction(Activity activity, FragmentManager fragmentManager, AppComponentHelper helper) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.helper = helper;
    }

    @Override
    public void execute(WallpaperEntry param) {
        ModernDialogBuilder.getDialogCreator(activity, helper.getModernDialogManager())
                .withTag(INFO_DIALOG_TAG)
                .withPositiveButton("OK")
                .withStyle(R.style.DialogTheme)
                .withDialogFragment(v -> ModernInfoDialog.newInstance(ServerInstance.getInstance().getInfo(param.getItemId())))
                .show(activity, fragmentManager);
    }
}
