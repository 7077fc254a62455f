/*
 * Wraps a list of Content entries, each holding an int id with title, release time and release
 * unit strings.
 */
package com.evnono.publicresourcetrading.model;

import java.util.List;

public class CentralDynamic {

    public List<Content> list;

    public static final class Content {
        public int id;
        public String title;
        public String releaseTime;
        public String releaseUnit;

        @Override
        public String toString() {
            // The label reads List rather than Content, and the int id is quoted like the string
            // fields.
            return "List{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", releaseTime='" + releaseTime + '\'' +
                    ", releaseUnit='" + releaseUnit + '\'' +
                    '}';
        }
    }
}
