/*
 * Holds one news item's id, title, content, headline, times, area code and attachment code.
 */
package com.evnono.publicresourcetrading.model;

public class WorkFocusNews {

    public String id;
    public String title;
    public String content;
    public String headLine;
    public String releaseTime;
    public String areaCode;
    public String publishTime;
    public String attachmentCode;

    @Override
    public String toString() {
        // toString prints only content and id, not the other fields.
        return "WorkFocusNews{" +
                "content='" + content + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
