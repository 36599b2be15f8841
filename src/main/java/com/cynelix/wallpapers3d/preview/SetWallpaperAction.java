/*
 * Hands a saved wallpaper file to whichever app the user picks to set it, and reports a statistic
 * when that app returns. The constructor registers a result callback under REQUEST_ID. execute
 * then starts the chooser with the same request code, so the result manager can route the returned
 * result back to that callback.
 */
package com.cynelix.wallpapers3d.preview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cynelix.core.models.WallpaperEntry;
import com.cynelix.core.statics.ServerInstance;
import com.wppiotrek.android.activities.ActivityCallbackAction;
import com.wppiotrek.android.activities.ActivityResultManager;
import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.actions.Actions;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.extractors.DefinedExtractor;
import com.wppiotrek.operators.values.ValueProvider;
import com.wppiotrek.wallpaper_support.files.GenericFileProvider;
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption;

import java.io.File;

public class SetWallpaperAction implements ParametrizedAction<File> {

    private static final int REQUEST_ID = 5776;
    private final Activity activity;
    private final ValueProvider<WallpaperEntry> wallpaperId;

    public SetWallpaperAction(Activity activity,
                              ActivityResultManager activityResultManager,
                              ValueProvider<WallpaperEntry> wallpaperId,
                              Action statisticSendAction) {
        this.activity = activity;
        this.wallpaperId = wallpaperId;

        // Runs the statistics action with a null parameter only when the server config asks for
        // ads after setting a wallpaper; otherwise the result is ignored.
        ParametrizedAction setWallpaperAction = Actions.executeWhen(integer -> ServerInstance.getInstance().getApplicationConfig().adsOnSetWallpaper() == AdAvailableOption.AFTER, Actions.withNullParam(statisticSendAction));
        // The same action fills both callback slots.
        activityResultManager.register(REQUEST_ID, new ActivityCallbackAction<>(setWallpaperAction, setWallpaperAction, DefinedExtractor.defined(0)));
    }

    @Override
    public void execute(File wallpaper) {
        Uri uri = GenericFileProvider.Companion.getUriForFile(activity, wallpaper);

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Lets the receiving app read the file through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("mimeType", "image/jpeg");

        try
        {
            activity.startActivityForResult(Intent.createChooser(intent, "Set as:"), REQUEST_ID);
        }
        catch (ActivityNotFoundException e) {}
    }
}
