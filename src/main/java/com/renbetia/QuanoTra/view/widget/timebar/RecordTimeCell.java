package com.renbetia.QuanoTra.view.widget.timebar;

/**
 * One recorded stretch on the time bar, from startTime to endTime (ms since the epoch), drawn in
 * color.
 */
public class RecordTimeCell {
    private long startTime;
    private long endTime;
    private int color;

    /**
     * Nothing checks that endTime follows startTime; TimeBar takes startTime as inclusive and
     * endTime as exclusive.
     */
    public RecordTimeCell(long startTime, long endTime, int color) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.color = color;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * A packed ARGB value used as is for the fill, so an alpha of 0 draws nothing.
     */
    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "RecordTimeCell{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", color=" + color +
                '}';
    }
}
