/*
 * Mirrors a nested layout with two static member classes: Log holds a LogResult, and LogResult
 * holds a list of LogInfo. Being static, the inner classes can be created without an outer
 * instance, and all three are Serializable, so a whole record serializes together.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A parcel's tracking record: result.list holds its steps, each with a status and a time.
 */
public class Log implements Serializable {
    private LogResult result;

    public LogResult getResult() {
        return result;
    }

    public void setResult(LogResult result) {
        this.result = result;
    }

    public static class LogResult implements Serializable {
        /**
         * List has no initial value, so getList returns null until setList runs; iterate only
         * after a null check.
         */
        private ArrayList<LogInfo> list;

        public ArrayList<LogInfo> getList() {
            return list;
        }

        public void setList(ArrayList<LogInfo> list) {
            this.list = list;
        }

        public static class LogInfo implements Serializable {
            private String status;
            /**
             * The time is an unparsed string, so ordering steps by time requires parsing first;
             * otherwise the list keeps the order it was given.
             */
            private String time;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
