/*
 * Gson model of a wallpaper list reply. Each of the three lists arrives as two parallel
 * comma-separated strings, one of ids and one of kadr values. A list is parsed into WallpaperEntry
 * objects on the first call to its getter and cached in a field, so later calls return the same
 * list, even when it is empty.
 */
package com.cynelix.core.loaders.wallpaperList;

import com.cynelix.core.loaders.server.ItemsProvider;
import com.cynelix.core.models.WallpaperEntry;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import pl.wppiotrek.network.BaseNetworkResponse;

public class WallpapersResponse extends BaseNetworkResponse implements ItemsProvider {

    @SerializedName("polaczenie")
    private String connection;

    @SerializedName("Lista_new")
    private String listNew;

    @SerializedName("kadr_new")
    private String kadrNew;

    @SerializedName("Lista_like")
    private String listLike;

    @SerializedName("kadr_like")
    private String kadrLike;

    @SerializedName("Lista_download")
    private String listDownload;

    @SerializedName("kadr_download")
    private String kadrDownload;

    @SerializedName("data_gen")
    private long dateGen;

    private List<WallpaperEntry> news;
    private List<WallpaperEntry> best;
    private List<WallpaperEntry> downloads;

    @Override
    public List<WallpaperEntry> getNews() {
        if (news == null) {
            news = getItems(listNew, kadrNew);
        }
        return news;
    }

    @Override
    public List<WallpaperEntry> getBest() {
        if (best == null) {
            best = getItems(listLike, kadrLike);
        }
        return best;
    }

    @Override
    public List<WallpaperEntry> getBestDownload() {
        if (downloads == null) {
            downloads = getItems(listDownload, kadrDownload);
        }
        return downloads;
    }

    /**
     * Pairs values by index and skips any pair that fails. Ids "12,34,x" with kadrs "1,2,3" give
     * (12,1) and (34,2), and a kadr list shorter than the ids drops the unmatched ids. An empty
     * ids string yields an empty list, while a null string throws before the loop.
     */
    private static List<WallpaperEntry> getItems(String ids, String kadrs) {
        List<WallpaperEntry> items = new ArrayList<>();
        String[] idList = ids.split(",");
        String[] kadrList = kadrs.split(",");
        for (int i = 0; i < idList.length; i++) {
            WallpaperEntry wallpaperEntry = null;
            try {
                wallpaperEntry = new WallpaperEntry(Integer.parseInt(idList[i]), Integer.parseInt(kadrList[i]));
            } catch (Exception e) {
            }
            if (wallpaperEntry != null)
                items.add(wallpaperEntry);
        }
        return items;
    }


}
