/*
 * Carries one announcement name, which the constructor stores unchanged in a public mutable field.
 */
package com.evnono.publicresourcetrading.event;

/**
 * 建设项目公告的公告类型
 */
public class ConstructionProjectAnnouncementTypeEvent {
    public String mAnnouncementName;

    public ConstructionProjectAnnouncementTypeEvent(String announcementName) {
        mAnnouncementName = announcementName;
    }
}
