/*
 * Envelope for single-object responses, holding status fields, a payload of type T and a string
 * code; toString prints every field.
 */
package com.evnono.publicresourcetrading.base.model;

public class ApiResponseBase<T> {

    /**
     * Named state value for success; the class itself never compares state with it.
     */
    public static final int STATE_SUCCESS = 1;
    public String result;
    public String msg;
    public String mgs;
    public boolean success;
    public T data;
    public int state;
    public String code;


    @Override
    public String toString() {
        return "ApiResponseBase{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", mgs='" + mgs + '\'' +
                ", success=" + success +
                ", data=" + data +
                ", state=" + state +
                ", code='" + code + '\'' +
                '}';
    }
}
