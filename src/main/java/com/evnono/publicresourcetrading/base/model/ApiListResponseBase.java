/*
 * Envelope for paged list responses, holding status fields plus a Data holder with the item list
 * and the page count. toString prints result, msg, data and state, and Data prints only its list.
 */
package com.evnono.publicresourcetrading.base.model;

import java.util.List;

public class ApiListResponseBase<T> {
    public String result;
    public String msg;
    public String message;
    public boolean success;
    public Data<T> data;
    public int state;

    @Override
    public String toString() {
        return "ApiResponseBase{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", state=" + state +
                '}';
    }

    /**
     * Non-static inner class, so each Data instance belongs to an enclosing response, and its own
     * T shadows the outer type parameter.
     */
    public class Data<T> {
        public List<T> list;
        public int pages;

        @Override
        public String toString() {
            return "Data{" +
                    "list=" + list +
                    '}';
        }
    }
}
