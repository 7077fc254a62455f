/*
 * Pairs an item id string with an int position, and the constructor stores both as given.
 */
package com.evnono.publicresourcetrading.event;

public class DeleteInfoSubscribeEvent {
    public String itemsId;
    public int position;

    public DeleteInfoSubscribeEvent(String itemsId, int position) {
        this.itemsId = itemsId;
        this.position = position;
    }
}
