/*
 * Models the reply to a recording-list query. On top of the fields inherited from APBaseResponse,
 * its ParamsBean echoes the record type and the start and stop times as strings, and holds a list
 * of RecordItemBean with one entry per recording. Each item carries an index, start and stop times
 * and a size as ints, plus the recording URL, a play URL and a name as strings. Callers reach the
 * list through getParams().getRecordItem(), and either call returns null if that part was never
 * set, so both need a check before iterating.
 */
package com.renbetia.QuanoTra.bean;

import java.util.List;

/**
 * Cloud association protocol query recording list.
 */
public class APQueryRecordBean extends APBaseResponse {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "APQueryRecordBean{" +
                "params=" + params +
                ", id=" + id +
                ", result=" + result +
                ", session=" + session +
                '}';
    }

    public static class ParamsBean {
        /**
         * The time fields at this level are strings, while the same names inside RecordItemBean
         * are ints, so code that moves values between the two levels has to convert them.
         */
        private String recordType;
        private String startTime;
        private String stopTime;
        /**
         * Stored and returned as the same list reference, so an empty list and a null one stay
         * distinct.
         */
        private List<RecordItemBean> recordItem;

        public List<RecordItemBean> getRecordItem() {
            return recordItem;
        }

        public String getRecordType() {
            return recordType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setRecordItem(List<RecordItemBean> recordItem) {
            this.recordItem = recordItem;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "recordType='" + recordType + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", stopTime='" + stopTime + '\'' +
                    ", recordItem=" + recordItem +
                    '}';
        }

        /**
         * Each field is set on its own and none is checked against another, so a stopTime below
         * startTime is stored as is.
         */
        public static class RecordItemBean {
            private int recordIndex;
            /**
             * Held as an int, so any value written here must fit the 32-bit signed range from
             * -2147483648 to 2147483647.
             */
            private int startTime;
            private int stopTime;
            /**
             * Also an int, so a size above 2147483647 cannot be stored.
             */
            private int recordSize;
            private String recordUrl;
            private String playUrl;
            private String recordName;

            public String getPlayUrl() {
                return playUrl;
            }

            public int getRecordIndex() {
                return recordIndex;
            }

            public String getRecordName() {
                return recordName;
            }

            public int getRecordSize() {
                return recordSize;
            }

            public String getRecordUrl() {
                return recordUrl;
            }

            public int getStartTime() {
                return startTime;
            }

            public int getStopTime() {
                return stopTime;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public void setRecordIndex(int recordIndex) {
                this.recordIndex = recordIndex;
            }

            public void setRecordName(String recordName) {
                this.recordName = recordName;
            }

            public void setRecordSize(int recordSize) {
                this.recordSize = recordSize;
            }

            public void setRecordUrl(String recordUrl) {
                this.recordUrl = recordUrl;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public void setStopTime(int stopTime) {
                this.stopTime = stopTime;
            }

            /**
             * Prints the fields in alphabetical order of name rather than in declaration order.
             */
            @Override
            public String toString() {
                return "RecordItemBean{" +
                        "playUrl='" + playUrl + '\'' +
                        ", recordIndex=" + recordIndex +
                        ", recordName='" + recordName + '\'' +
                        ", recordSize=" + recordSize +
                        ", recordUrl='" + recordUrl + '\'' +
                        ", startTime=" + startTime +
                        ", stopTime=" + stopTime +
                        '}';
            }
        }
    }
}
