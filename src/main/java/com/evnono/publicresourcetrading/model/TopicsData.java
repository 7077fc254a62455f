/*
 * Groups three Topics lists: all, hot and latest.
 */
package com.evnono.publicresourcetrading.model;

import java.util.List;

public class TopicsData {

    public List<Topics> allTopics;
    public List<Topics> hotTopics;
    public List<Topics> latestTopics;

}
