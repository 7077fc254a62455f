/*
 * A serializable record of one attachment's identifiers, file name, type, code and audit fields,
 * all held as strings, with a toString that lists every field.
 */
package com.evnono.publicresourcetrading.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization. No serialVersionUID is
 * declared, so the default computed one applies, and it changes whenever the fields change.
 */
public class Attachment implements Serializable {
    public String id;
    public String attachmentFileName;
    public String attachmentType;
    public String attachmentId;
    public String lastModifyTime;
    public String lastModifyPeople;
    public String createTime;
    public String createPeople;
    /**
     * disable is kept as a string rather than a boolean.
     */
    public String disable;
    public String attachmentCode;

    @Override
    public String toString() {
        return "Attachment{" +
                "id='" + id + '\'' +
                ", attachmentFileName='" + attachmentFileName + '\'' +
                ", attachmentType='" + attachmentType + '\'' +
                ", attachmentId='" + attachmentId + '\'' +
                ", lastModifyTime='" + lastModifyTime + '\'' +
                ", lastModifyPeople='" + lastModifyPeople + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createPeople='" + createPeople + '\'' +
                ", disable='" + disable + '\'' +
                ", attachmentCode='" + attachmentCode + '\'' +
                '}';
    }
}
