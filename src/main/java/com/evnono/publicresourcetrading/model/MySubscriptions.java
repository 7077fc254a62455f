/*
 * Holds one subscribed entry's id, area, title, announcement id, creator and times; content and
 * the last-update fields are typed Object.
 */
package com.evnono.publicresourcetrading.model;

public class MySubscriptions {

    public String id;
    public String areaCode;
    public String title;
    public Object content;
    public String annId;
    public String createUser;
    public String createTime;
    public Object lastUpdateTime;
    public Object lastUpdateUser;
    public String publicTime;
}
