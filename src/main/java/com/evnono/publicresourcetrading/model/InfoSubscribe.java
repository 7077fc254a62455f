/*
 * A plain record of one subscription item: numeric gpItemsId and parentId, a string itemsId, a
 * name and an isCheck flag, plus an untyped disabled value.
 */
package com.evnono.publicresourcetrading.model;

public class InfoSubscribe {

    public int gpItemsId;
    public String itemsId;
    public String itemsName;
    public int parentId;
    /**
     * isCheck is a string, not a boolean, and disabled is typed Object, so any value can be stored
     * in it.
     */
    public String isCheck;
    public Object disabled;

    @Override
    public String toString() {
        return "InfoSubscribe{" +
                "gpItemsId=" + gpItemsId +
                ", itemsId='" + itemsId + '\'' +
                ", itemsName='" + itemsName + '\'' +
                ", parentId=" + parentId +
                ", isCheck='" + isCheck + '\'' +
                ", disabled=" + disabled +
                '}';
    }
}
