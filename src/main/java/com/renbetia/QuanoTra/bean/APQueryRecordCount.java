/*
 * Builds a request for recording statistics, extending APBaseRequest with a ParamsBean that holds
 * a channel number and a RecordSearchCountBean. The RecordSearchCountBean holds a start time, a
 * stop time and a record type. It mirrors APQueryRecord except that the search bean has no item
 * range and carries only the time window and type. The caller builds the inner bean, sets it on
 * ParamsBean, then calls setParams. Any field never set keeps 0 or null.
 */
package com.renbetia.QuanoTra.bean;

/**
 * Cloud association protocol to query recording statistics.
 */
public class APQueryRecordCount extends APBaseRequest {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "APQueryRecordCount{" +
                "params=" + params +
                ", session=" + session +
                ", id=" + id +
                ", call=" + call +
                '}';
    }

    public static class ParamsBean {
        /**
         * Defaults to 0 when never set, the same value a caller would pass for channel 0, so the
         * two cannot be told apart.
         */
        private int channel;
        private RecordSearchCountBean recordSearchCount;

        public int getChannel() {
            return channel;
        }

        public RecordSearchCountBean getRecordSearchCount() {
            return recordSearchCount;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setRecordSearchCount(RecordSearchCountBean recordSearchCount) {
            this.recordSearchCount = recordSearchCount;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "channel=" + channel +
                    ", recordSearchCount=" + recordSearchCount +
                    '}';
        }

        /**
         * All three fields are strings stored as given, with no format check. Because toString
         * wraps each in single quotes, a null prints as 'null'.
         */
        public static class RecordSearchCountBean {
            private String startTime;
            private String stopTime;
            private String recordType;

            public String getRecordType() {
                return recordType;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getStopTime() {
                return stopTime;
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
                return "RecordSearchCountBean{" +
                        "startTime='" + startTime + '\'' +
                        ", stopTime='" + stopTime + '\'' +
                        ", recordType='" + recordType + '\'' +
                        '}';
            }
        }
    }
}
