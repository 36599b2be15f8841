/*
 * Shares one cached WallpapersResponse across the app and allows one download at a time.
 * getWallpapers answers from the cache unless the request is user-initiated; otherwise it starts a
 * WallpapersQuery. A caller that arrives while a download is running waits in a background task
 * and then retries. Posting a category on the event bus triggers a user-style reload of the NEW
 * list with empty callbacks, which only refills the cache.
 */
package com.cynelix.core.loaders.wallpaperList;

import android.os.AsyncTask;

import com.cynelix.core.models.Category;
import com.cynelix.core.models.EListType;
import com.cynelix.core.statics.ServerInstance;
import com.wppiotrek.operators.callbacks.ActionCallback;
import com.wppiotrek.operators.callbacks.ResponseCallback;
import com.wppiotrek.operators.eventbus.EventBus;
import com.wppiotrek.operators.eventbus.FilteredEventBus;
import com.wppiotrek.operators.matchers.Matchers;

import java.util.concurrent.atomic.AtomicBoolean;

import pl.wppiotrek.network.NetworkFailure;

public class WallpapersLoader {

    private static volatile WallpapersLoader instance;
    /**
     * Holds all three lists from the last successful download, whatever list type was requested.
     * User requests and clearResponse reset it, and a failed fetch leaves it null.
     */
    private WallpapersResponse response;
    /**
     * Stays true from the start of a download until its success or failure callback runs.
     */
    private AtomicBoolean inProgress = new AtomicBoolean(false);
    private EventBus<Category> categoryChangeEventBus;

    private WallpapersLoader() {
        categoryChangeEventBus = new FilteredEventBus<>();
        // Any posted category forces a fresh download, because requestByUser is true; the
        // callbacks do nothing since the point is refilling the cache.
        categoryChangeEventBus.register(Matchers.any(), category -> {
            WallpapersLoader.this.getWallpapers(new WallpaperListParam(true, category.getId(), EListType.NEW, null), new ActionCallback<WallpapersResponse, NetworkFailure>() {
                @Override
                public void onFailure(NetworkFailure failure) {
                }

                @Override
                public void onResponse(WallpapersResponse result) {
                }
            });
        });
    }

    public static WallpapersLoader getInstance() {
        if (instance == null) {
            instance = new WallpapersLoader();
        }
        return instance;
    }

    public EventBus<Category> getCategoryChangeEventBus() {
        return categoryChangeEventBus;
    }

    void getWallpapers(WallpaperListParam params, final ActionCallback<WallpapersResponse, NetworkFailure> callback) {
        // Clearing the cache here makes the check below fail, so a user request starts a new
        // download or waits for the running one.
        if (params.isRequestByUser()) {
            response = null;
        }
        if (response != null) {
            callback.onResponse(response);
            return;
        }
        WallpapersQuery wallpapersQuery = new WallpapersQuery(new ActionCallback<WallpapersResponse, NetworkFailure>() {
            @Override
            public void onFailure(NetworkFailure failure) {
                inProgress.set(false);
                callback.onFailure(failure);
            }

            @Override
            public void onResponse(WallpapersResponse result) {
                inProgress.set(false);
                response = result;
                callback.onResponse(result);
            }
        });
        if (!inProgress.get()) {
            inProgress.set(true);
            wallpapersQuery.execute(ServerInstance.getInstance().getItemsList(params.getCategoryId()));
        } else {
            // The retry is marked as not user-requested, so it takes the response the running
            // download caches instead of clearing it again. If that download failed, the cache is
            // still null and the retry starts its own download.
            WallpaperListParam retryParams = new WallpaperListParam(false, params.getCategoryId(), params.getListType(), params.getSearchPhrase());
            new WaitingTask(result -> getWallpapers(retryParams, callback)).execute();
        }
    }

    public void clearResponse() {
        this.response = null;
    }

    /**
     * Polls inProgress every 500 ms off the main thread, then runs the retry in onPostExecute,
     * which AsyncTask runs on the main thread. An interrupt is only printed, and polling
     * continues.
     */
    private class WaitingTask extends AsyncTask<Void, Void, Void> {

        private final ResponseCallback<Void> callback;

        private WaitingTask(ResponseCallback<Void> callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            while (inProgress.get()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            callback.onResponse(aVoid);
        }
    }
}
