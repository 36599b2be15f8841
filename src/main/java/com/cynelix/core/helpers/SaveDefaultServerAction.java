/*
 * Saves a chosen server address as JSON under the key "SERVER" in the private preferences file
 * named by WallpaperPrefs.DEFAULT_SERVER. Each call replaces any earlier value.
 */
package com.cynelix.core.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynelix.core.loaders.server.ServersResponse;
import com.cynelix.core.statics.WallpaperPrefs;
import com.google.gson.Gson;
import com.wppiotrek.operators.actions.ParametrizedAction;

public class SaveDefaultServerAction implements ParametrizedAction<ServersResponse.ServerAddress> {


    private final Context context;

    public SaveDefaultServerAction(Context context) {
        this.context = context;
    }

    @Override
    public void execute(ServersResponse.ServerAddress serverAddress) {
        SharedPreferences pref = context.getSharedPreferences(WallpaperPrefs.DEFAULT_SERVER, Context.MODE_PRIVATE);

        String json = new Gson().toJson(serverAddress);
        // apply() commits the edit to memory at once and writes it to disk asynchronously; a new
        // Gson is created on every call.
        pref.edit().putString("SERVER", json).apply();
    }
}
