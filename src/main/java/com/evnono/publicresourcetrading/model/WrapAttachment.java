/*
 * Both fields are strings, so attachmentList is held as text, not as a List.
 */
package com.evnono.publicresourcetrading.model;

public class WrapAttachment {

    public String announcement;
    public String attachmentList;
}
