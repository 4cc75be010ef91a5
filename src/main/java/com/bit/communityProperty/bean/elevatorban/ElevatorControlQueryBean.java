/*
 * A response holding a raw data string and a nested QueryData. QueryData has an open flag plus
 * start time, end time and weeks, all stored as strings. open has only a getter, while the two
 * times and weeks can be rewritten through setters.
 */
package com.bit.communityProperty.bean.elevatorban;

public class ElevatorControlQueryBean {
    private String data;
    private QueryData queryData;

    public String getData() {
        return data;
    }

    public QueryData getQueryData() {
        return queryData;
    }

    public static class QueryData {
        private boolean open;
        private String startTime;
        private String endTime;
        /**
         * weeks is a single string, not a list. Nothing in this class parses or validates it.
         */
        private String weeks;

        public boolean isOpen() {
            return open;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getWeeks() {
            return weeks;
        }

        public void setWeeks(String weeks) {
            this.weeks = weeks;
        }
    }
}
