/*
 * Declares two Retrofit endpoints whose bodies arrive as raw String, unparsed.
 */
package com.evnono.publicresourcetrading.network.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The caller parses the returned text itself.
 */
public interface PublicSourceStringApi {

    //所有会议室场地名称
    @GET("PublicServer/P_siteAllocation/getAllRoomName.do")
    Observable<String> getAllRoomName();

    //按id查询公告
    @FormUrlEncoded
    @POST("PublicServer/commonAnnouncementAction/selectPublishAnnouncementById.do")
    Observable<String> getAttachmentById(@Field("id") String id);
}
