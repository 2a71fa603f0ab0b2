/*
 * Wraps the JSON array under "urlList" so Gson binds it to a list of TimeAlbumUrl. The list stays
 * null when that key is absent.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeAlbumUrlList {
    @SerializedName(value = "urlList")
    private List<TimeAlbumUrl> mTimeAlbumUrlList;

    public List<TimeAlbumUrl> getTimeAlbumUrlList() {
        return mTimeAlbumUrlList;
    }

    public void setTimeAlbumUrlList(List<TimeAlbumUrl> timeAlbumUrlList) {
        this.mTimeAlbumUrlList = timeAlbumUrlList;
    }
}
