/*
 * Carries one int named textRes, which the constructor stores as given.
 */
package com.evnono.publicresourcetrading.event;

public class RegionChangeEvent {
    public int textRes;

    public RegionChangeEvent(int textRes) {
        this.textRes = textRes;
    }
}
