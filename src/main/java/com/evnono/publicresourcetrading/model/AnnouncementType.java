/*
 * A plain holder that pairs a type name with an announcement type string.
 */
package com.evnono.publicresourcetrading.model;

public class AnnouncementType {
    public String typeName;
    public String announcementType;
}
