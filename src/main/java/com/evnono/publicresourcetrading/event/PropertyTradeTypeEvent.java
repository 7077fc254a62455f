/*
 * Carries one announcement name string, which the constructor stores as given.
 */
package com.evnono.publicresourcetrading.event;

/**
 *  国公有产公告的公告类型
 */
public class PropertyTradeTypeEvent {
    public String mAnnouncementName;

    public PropertyTradeTypeEvent(String announcementName) {
        mAnnouncementName = announcementName;
    }
}
