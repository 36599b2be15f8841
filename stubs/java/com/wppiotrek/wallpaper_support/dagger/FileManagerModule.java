// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.dagger;

import android.content.Context;

import com.wppiotrek.wallpaper_support.files.FileManager;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the FileManager that keeps its files in the given folder of the app's storage.
 */
@Module
public class FileManagerModule {
    private final String folderName;

    public FileManagerModule(String folderName) {
        this.folderName = folderName;
    }

    @Provides
    public FileManager getFileManager(Context context) {
        return new FileManager(context, folderName);
    }
}
