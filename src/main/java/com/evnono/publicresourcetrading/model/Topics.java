/*
 * Plain data holder with public fields that are filled in directly. The nested Member and Node
 * each carry a single name or title.
 */
package com.evnono.publicresourcetrading.model;

import java.util.List;

public class Topics {

    public String title;
    public String content;
    public int replies;
    public Member member;
    public Node node;
    public List<String> imgList;

    public static class Member {
        public String username;
    }

    public static class Node {
        public String title;
    }
}
