/*
 * Builds a request for a list of recordings from the session, id and call inherited from
 * APBaseRequest plus a ParamsBean. The ParamsBean holds a channel number and a
 * RecordSearchItemBean giving the start and stop times, record type and item range. The caller
 * fills the nested beans through setters and attaches them with setParams. Nothing is validated or
 * defaulted, so an unset channel stays 0 and unset strings or the list stay null.
 */
package com.renbetia.QuanoTra.bean;

import java.util.List;

/**
 * Cloud association protocol query recording list.
 */
public class APQueryRecord extends APBaseRequest{

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "APQueryRecord{" +
                "params=" + params +
                ", session=" + session +
                ", id=" + id +
                ", call=" + call +
                '}';
    }

    public static class ParamsBean {
        /**
         * Because this is an int, channel 0 is both a possible value and what an unset field
         * holds.
         */
        private int channel;
        private RecordSearchItemBean recordSearchItem;

        public int getChannel() {
            return channel;
        }

        public RecordSearchItemBean getRecordSearchItem() {
            return recordSearchItem;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setRecordSearchItem(RecordSearchItemBean recordSearchItem) {
            this.recordSearchItem = recordSearchItem;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "channel=" + channel +
                    ", recordSearchItem=" + recordSearchItem +
                    '}';
        }

        /**
         * Has the same three search strings as APQueryRecordCount.ParamsBean.RecordSearchCountBean
         * plus itemRange. Times are kept as strings here, while RecordItemBean in the reply uses
         * ints.
         */
        public static class RecordSearchItemBean {
            private String startTime;
            private String stopTime;
            private String recordType;
            /**
             * The list reference is stored as passed, not copied, so later changes the caller
             * makes to that list show up here.
             */
            private List<Integer> itemRange;

            public List<Integer> getItemRange() {
                return itemRange;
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

            public void setItemRange(List<Integer> itemRange) {
                this.itemRange = itemRange;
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
                return "RecordSearchItemBean{" +
                        "startTime='" + startTime + '\'' +
                        ", stopTime='" + stopTime + '\'' +
                        ", recordType='" + recordType + '\'' +
                        ", itemRange=" + itemRange +
                        '}';
            }
        }
    }
}
