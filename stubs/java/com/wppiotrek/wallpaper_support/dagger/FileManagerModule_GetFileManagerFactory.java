// Stand-in for the maker's library com.wppiotrek.wallpaper_support (not served by any registry): written from the app's callers.
package com.wppiotrek.wallpaper_support.dagger;

import android.content.Context;

import com.wppiotrek.wallpaper_support.files.FileManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FileManagerModule_GetFileManagerFactory implements Factory<FileManager> {
    private final FileManagerModule module;
    private final Provider<Context> contextProvider;

    public FileManagerModule_GetFileManagerFactory(FileManagerModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FileManager get() {
        // In this stub get() passes on whatever the module returns, unlike Dagger's generated
        // factories, which throw when a non-@Nullable @Provides method returns null.
        return module.getFileManager(contextProvider.get());
    }

    public static FileManagerModule_GetFileManagerFactory create(FileManagerModule module, Provider<Context> contextProvider) {
        return new FileManagerModule_GetFileManagerFactory(module, contextProvider);
    }
}
