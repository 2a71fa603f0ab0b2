/*
 * Pairs a time zone string with a nested DayLightBean of daylight settings. Both classes are
 * Serializable, so the nested bean travels with its parent under Java serialization. The outer
 * toString includes the nested bean's own toString, giving one line with all fields.
 */
package com.renbetia.QuanoTra.bean;

import java.io.Serializable;

public class TimeZone implements Serializable{

    /**
     * Null until set, unlike the nested bean's fields, which all have defaults. When unset,
     * toString prints "dayLight=null".
     */
    private DayLightBean dayLight;
    private String timeZone;

    public DayLightBean getDayLight() {
        return dayLight;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setDayLight(DayLightBean dayLight) {
        this.dayLight = dayLight;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public String toString() {
        return "TimeZone{" +
                "dayLight=" + dayLight +
                ", timeZone='" + timeZone + '\'' +
                '}';
    }

    /**
     * Static nested, so it can be created without an outer TimeZone instance. Its fields start at
     * 0 and "0000", so a new bean holds no nulls.
     */
    public static class DayLightBean implements Serializable{

        /**
         * Field-name-based serialization sees these capitalised names, while the getters and
         * setters use conventional casing.
         */
        private int Type = 0;
        private int Offset = 0;
        /**
         * Both dates default to a four-character string. The setters accept any string without
         * checking its length or format.
         */
        private String BeginDate = "0000";
        private String EndDate = "0000";

        public String getBeginDate() {
            return BeginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public int getOffset() {
            return Offset;
        }

        public int getType() {
            return Type;
        }

        public void setBeginDate(String beginDate) {
            BeginDate = beginDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public void setOffset(int offset) {
            Offset = offset;
        }

        public void setType(int type) {
            Type = type;
        }

        @Override
        public String toString() {
            return "DayLightBean{" +
                    "Type=" + Type +
                    ", Offset=" + Offset +
                    ", BeginDate='" + BeginDate + '\'' +
                    ", EndDate='" + EndDate + '\'' +
                    '}';
        }
    }
}
