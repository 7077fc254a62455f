/*
 * One downloadable entry: an int id, area code, attachment fields and release time.
 */
package com.evnono.publicresourcetrading.model;

public class DataDownload {

    public int  id;
    public String areaCode;
    public String attachmentId;
    public String attachmentFileName;
    public String releaseTime;
}
