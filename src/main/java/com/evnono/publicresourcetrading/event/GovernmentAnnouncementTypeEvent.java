/*
 * Wraps a single announcement name string, which the constructor assigns to a public field.
 */
package com.evnono.publicresourcetrading.event;

/**
 * 政府采购公告的公告类型
 */
public class GovernmentAnnouncementTypeEvent {
    public String mAnnouncementName;

    public GovernmentAnnouncementTypeEvent(String announcementName) {
        mAnnouncementName = announcementName;
    }
}
