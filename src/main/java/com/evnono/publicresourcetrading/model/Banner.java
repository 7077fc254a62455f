/*
 * A plain holder for one banner entry: its article headline and URL, the linked attachment's name,
 * id and description, its state, area code and audit fields.
 */
package com.evnono.publicresourcetrading.model;

public class Banner {
    public String id;
    public String state; // 状态
    public String areaCode;   //所属地区
    public String articleHeadLine; // 文章标题
    public String articleUrl;
    public String attachmentFileName;
    public String attachmentId;   //附件的id
    public String attachmentDescription;
    public String lastModifyTime;   //上次更新时间
    public String lastModifyPeople; //上次更新人
    public String createTime; //创建时间
    public String createPeople; //创建人
    /**
     * disable is a string, not a boolean.
     */
    public String disable;

}
