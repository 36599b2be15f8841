/*
 * Parcelable pair of a wallpaper item id and its kadr value, written to and read from a parcel as
 * two ints, with equals and hashCode over both fields.
 */
package com.cynelix.core.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper id with its frame point (kadr, 0-100 % of the width). Equal by value, because
 * entries are compared after travelling through intents as separate parcels.
 */
public class WallpaperEntry implements Parcelable {
    private final int itemId;
    private final int kadr;

    public WallpaperEntry(int itemId, int kadr) {
        this.itemId = itemId;
        this.kadr = kadr;
    }

    /**
     * Reads in the order writeToParcel writes, item id then kadr; changing one order without the
     * other swaps the two values.
     */
    protected WallpaperEntry(Parcel in) {
        itemId = in.readInt();
        kadr = in.readInt();
    }

    public static final Creator<WallpaperEntry> CREATOR = new Creator<WallpaperEntry>() {
        @Override
        public WallpaperEntry createFromParcel(Parcel in) {
            return new WallpaperEntry(in);
        }

        @Override
        public WallpaperEntry[] newArray(int size) {
            return new WallpaperEntry[size];
        }
    };

    public int getItemId() {
        return itemId;
    }

    public int getKadr() {
        return kadr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeInt(kadr);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WallpaperEntry)) return false;
        WallpaperEntry that = (WallpaperEntry) o;
        return itemId == that.itemId && kadr == that.kadr;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both use the same two fields; e.g. (12, 50) gives 31 * 12
        // + 50 = 422.
        return 31 * itemId + kadr;
    }
}
