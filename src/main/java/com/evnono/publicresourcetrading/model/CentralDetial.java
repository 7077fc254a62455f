/*
 * Holds one item's id, title, release time and release unit as strings.
 */
package com.evnono.publicresourcetrading.model;

public class CentralDetial {

     public String id;
     public String title;
     public String releaseTime;
     public String releaseUnit;
}
