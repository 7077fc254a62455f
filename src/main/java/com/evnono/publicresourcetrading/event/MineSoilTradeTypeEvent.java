/*
 * Carries one announcement name string, which the constructor stores as given.
 */
package com.evnono.publicresourcetrading.event;

/**
 *  交易公告的公告类型
 */
public class MineSoilTradeTypeEvent {
    public String mAnnouncementName;

    public MineSoilTradeTypeEvent(String announcementName) {
        mAnnouncementName = announcementName;
    }
}
