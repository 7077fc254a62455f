/*
 * A flat record of one scheduled tender opening: project and region identity, arrangement, trade
 * type, rooms and start and end times for bidding and evaluation, platform codes, applicant and
 * unit, state, audit fields and remark. Every field is a public String, so times and codes stay in
 * whatever text form they were set with, and toString lists all of them in declaration order.
 */
package com.evnono.publicresourcetrading.model;

public class OpenTender {

    public String id;
    public String projectCode;
    public String projectName;
    /**
     * regionCode and areaCode are separate fields, and neither is derived from the other.
     */
    public String regionCode;
    public String regionName;
    public String arrange;
    public String arrangeName;
    public String tradeType;
    public String theOtherRoom;
    public String bidRoom;
    public String evalRoom;
    /**
     * The times are plain strings, so comparing them needs parsing first, and no order between
     * start and end is enforced.
     */
    public String bidStartTime;
    public String bidEndTime;
    public String evalStartTime;
    public String evalEndTime;
    public String platformCode;
    public String pubServicePlatCode;
    public String applicant;
    public String affiliatedUnit;
    public String groundState;
    public String lastModifyTime;
    public String lastModifyPeople;
    public String createTime;
    public String createPeople;
    public String disable;
    public String remark;
    public String areaCode;

    @Override
    public String toString() {
        // A new field must also be added here, or it will be left out of this output.
        return "OpenTender{" +
                "id='" + id + '\'' +
                ", projectCode='" + projectCode + '\'' +
                ", projectName='" + projectName + '\'' +
                ", regionCode='" + regionCode + '\'' +
                ", regionName='" + regionName + '\'' +
                ", arrange='" + arrange + '\'' +
                ", arrangeName='" + arrangeName + '\'' +
                ", tradeType='" + tradeType + '\'' +
                ", theOtherRoom='" + theOtherRoom + '\'' +
                ", bidRoom='" + bidRoom + '\'' +
                ", evalRoom='" + evalRoom + '\'' +
                ", bidStartTime='" + bidStartTime + '\'' +
                ", bidEndTime='" + bidEndTime + '\'' +
                ", evalStartTime='" + evalStartTime + '\'' +
                ", evalEndTime='" + evalEndTime + '\'' +
                ", platformCode='" + platformCode + '\'' +
                ", pubServicePlatCode='" + pubServicePlatCode + '\'' +
                ", applicant='" + applicant + '\'' +
                ", affiliatedUnit='" + affiliatedUnit + '\'' +
                ", groundState='" + groundState + '\'' +
                ", lastModifyTime='" + lastModifyTime + '\'' +
                ", lastModifyPeople='" + lastModifyPeople + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createPeople='" + createPeople + '\'' +
                ", disable='" + disable + '\'' +
                ", remark='" + remark + '\'' +
                ", areaCode='" + areaCode + '\'' +
                '}';
    }
}
