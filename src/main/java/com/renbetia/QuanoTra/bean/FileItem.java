/*
 * Describes one file in a list that can switch into edit mode, mark items selected and sort newest
 * first, and it can be passed between Android components as a Parcelable. setEdit clears the
 * selection when editing ends. compareTo orders by lastModified descending, then by fileName
 * descending. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.renbetia.QuanoTra.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FileItem implements Comparable<FileItem>, Parcelable {
    private String url;
    private String fileName;

    private boolean selected = false;

    private boolean edit = false;
    private long lastModified;
    private String ymd;

    private boolean mShowDate;

    public FileItem() {
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        // Turning edit mode off also clears selected, so no item stays selected outside edit mode;
        // turning it on keeps the current selection.
        if (!edit) {
            selected = false;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowDate() {
        return mShowDate;
    }

    public void setShowDate(boolean showDate) {
        mShowDate = showDate;
    }

    public String getYmd() {
        return ymd;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FileItem{" +
                "url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", selected=" + selected +
                ", edit=" + edit +
                ", lastModified=" + lastModified +
                ", ymd='" + ymd + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is url, fileName, selected, edit, lastModified, mShowDate, ymd. The
        // Parcel constructor reads in exactly this order, so an added field must go in the same
        // place in both.
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.edit ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastModified);
        dest.writeByte(this.mShowDate ? (byte) 1 : (byte) 0);
        dest.writeString(this.ymd);
    }

    @Override
    public int compareTo(FileItem another) {
        if (this == another)
            return 0;
        // A larger lastModified sorts first: with 2000 against 1000 this returns -1, so the 2000
        // item comes before the other.
        if (this.lastModified > another.lastModified) {
            return -1;
        } else if (this.lastModified == another.lastModified) {
            // Equal times fall back to reversed name order. For this "a" against another "b",
            // "b".compareTo("a") is positive, so "b" comes first. Both names must be non-null
            // here, or String.compareTo throws NullPointerException.
            return another.fileName.compareTo(this.fileName);
        } else {
            return 1;
        }
    }

    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel in) {
            return new FileItem(in);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };

    protected FileItem(Parcel in) {
        this.url = in.readString();
        this.fileName = in.readString();
        // Any nonzero byte reads back as true; writeToParcel writes only 1 or 0.
        this.selected = in.readByte() != 0;
        this.edit = in.readByte() != 0;
        this.lastModified = in.readLong();
        this.mShowDate = in.readByte() != 0;
        this.ymd = in.readString();
    }
}
