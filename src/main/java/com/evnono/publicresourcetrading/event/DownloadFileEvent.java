/*
 * Pairs an attachment id with its file name, and the constructor copies both into public fields
 * unchanged.
 */
package com.evnono.publicresourcetrading.event;

public class DownloadFileEvent {
    public String attachmentId;
    public String attachmentFileName;

    public DownloadFileEvent(String attachmentId, String attachmentFileName) {
        this.attachmentId = attachmentId;
        this.attachmentFileName = attachmentFileName;
    }
}
