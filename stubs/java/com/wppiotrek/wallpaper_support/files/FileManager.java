// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.files;

import android.content.Context;

import java.io.File;

/**
 * Names the wallpaper files in one folder of the app's storage (external files dir, or the internal
 * files dir when there is none), named kind_id.jpg. Downloads are kept; the share, set-as and
 * notification files are temporary and removed on start.
 */
public class FileManager {
    private static final String DOWNLOAD = "download_";
    private static final String SHARE = "share_";
    private static final String SET_AS = "setas_";
    private static final String NOTIFICATION = "notification_";

    private final Context context;
    private final String folderName;

    public FileManager(Context context, String folderName) {
        this.context = context;
        this.folderName = folderName;
    }

    public File getDownloadedWallpaperFile(String id) {
        return new File(getFolder(), DOWNLOAD + id + ".jpg");
    }

    public File getShareFile(String id) {
        return new File(getFolder(), SHARE + id + ".jpg");
    }

    public File getSetAsFile(String id) {
        return new File(getFolder(), SET_AS + id + ".jpg");
    }

    /**
     * Null when the folder cannot be made.
     */
    public File getNotificationFile(String name) {
        File folder = getFolder();
        return folder.isDirectory() ? new File(folder, NOTIFICATION + name + ".jpg") : null;
    }

    public void clearFilesOnStart() {
        File[] files = getFolder().listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(SHARE) || name.startsWith(SET_AS) || name.startsWith(NOTIFICATION)) {
                file.delete();
            }
        }
    }

    private File getFolder() {
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        File folder = new File(root, folderName);
        folder.mkdirs();
        return folder;
    }
}
