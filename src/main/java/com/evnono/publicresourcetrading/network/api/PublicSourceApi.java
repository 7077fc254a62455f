/*
 * Declares, for Retrofit, the HTTP endpoints the app reads public content from, such as banners,
 * news lists and details, downloads, notices, announcement lists, attachments, bid-opening
 * schedules and the home module list. Each method maps to one path resolved against the Retrofit
 * base URL. Each returns an RxJava Observable, so no request is sent until something subscribes.
 * Every method except getAppInfo is a form-encoded POST whose arguments become the form fields
 * named in @Field. Replies are parsed into ApiListResponseBase or ApiResponseBase around a model,
 * as each signature declares.
 */
package com.evnono.publicresourcetrading.network.api;

import com.evnono.publicresourcetrading.base.model.ApiListResponseBase;
import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.model.AppInfo;
import com.evnono.publicresourcetrading.model.Attachment;
import com.evnono.publicresourcetrading.model.Banner;
import com.evnono.publicresourcetrading.model.CentralDetial;
import com.evnono.publicresourcetrading.model.CentralDynamic;
import com.evnono.publicresourcetrading.model.DataDownload;
import com.evnono.publicresourcetrading.model.OpenTender;
import com.evnono.publicresourcetrading.model.WorkFocusNews;
import com.evnono.publicresourcetrading.model.WrapAttachment;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * getSearchData and getCentralDynamic post to the same path and differ only by the extra title
 * field. getWorkFocusNews, getCentralNotice, getPolicyStatute, getPolicyUnscramble and the four
 * announcement-list methods all parse into WorkFocusNews, so a change to that model reaches every
 * one of them. Retrofit leaves a null String argument out of the form body instead of sending it.
 * getWorkFocusNews sends its module argument under the form key moudule, so renaming that key
 * changes the request. getAttachmentById parses the same path that PublicSourceStringApi returns
 * as raw text.
 */
public interface PublicSourceApi {

    //首页轮播
    @FormUrlEncoded
    @POST("PublicServer/flexsliderAction/getFlexsliderList.do")
    Observable<ApiListResponseBase<Banner>> getBannerData(@Field("page") int page, @Field("rows") int rows);


    //中央动态 搜索
    @FormUrlEncoded
    @POST("GovernmentProcurement/appAction/getList.do")
    Observable<ApiResponseBase<CentralDynamic>> getSearchData(@Field("title") String title, @Field("page") int page, @Field("rows") int rows);

    //中央动态 列表
    @FormUrlEncoded
    @POST("GovernmentProcurement/appAction/getList.do")
    Observable<ApiResponseBase<CentralDynamic>> getCentralDynamic(@Field("page") int page, @Field("rows") int rows);

    //中央动态 详细
    @FormUrlEncoded
    @POST("GovernmentProcurement/appAction/getOne.do")
    Observable<ApiResponseBase<CentralDetial>> getCentralDynamicDetial(@Field("id") int id);

    //下载数据 列表
    @FormUrlEncoded
    @POST("PublicServer/dataDownloadAction/publicList.do")
    Observable<ApiListResponseBase<DataDownload>> getDataDownload(@Field("page") int page,
                                                                               @Field("rows") int rows,
                                                                               @Field("attachmentFileName") String attachmentFileName,
                                                                               @Field("areaCode") String areaCode);


    //工作重点 列表
    @FormUrlEncoded
    @POST("PublicServer/P_guidance/publicList.do")
    Observable<ApiListResponseBase<WorkFocusNews>> getWorkFocusNews(@Field("page") int page, @Field("rows") int rows, @Field("headLine") String headLine,
                                                             @Field("areaCode") String areaCode, @Field("moudule") int module);

    //中央通知 复用工作重点的实体类
    @FormUrlEncoded
    @POST("PublicServer/p_noticeAction/publicList.do")
    Observable<ApiListResponseBase<WorkFocusNews>> getCentralNotice(@Field("page") int page, @Field("rows") int rows, @Field("headLine") String headLine,
                                                             @Field("areaCode") String areaCode);

    //政策法规 复用工作重点的实体类
    @FormUrlEncoded
    @POST("PublicServer/p_statuteAction/publicList.do")
    Observable<ApiListResponseBase<WorkFocusNews>> getPolicyStatute(@Field("page") int page, @Field("rows") int rows, @Field("headLine") String headLine,
                                                             @Field("areaCode") String areaCode);

    //政策解读 复用工作重点的实体类
    @FormUrlEncoded
    @POST("PublicServer/P_publicAnnAction/publicList.do")
    Observable<ApiListResponseBase<WorkFocusNews>> getPolicyUnscramble(@Field("page") int page, @Field("rows") int rows, @Field("headLine") String headLine,
                                                                @Field("areaCode") String areaCode, @Field("announcementType") int announcementType);

    //政府采购 公告列表
    @FormUrlEncoded
    @POST("PublicServer/commonAnnouncementAction/getGPAnnouncementList.do")
    Observable<ApiListResponseBase<WorkFocusNews>> getPurchaseNotice(@Field("page") int page, @Field("rows") int rows,
                                                                              @Field("businessType") int businessType,
                                                                              @Field("announcementType") int announcementType,
                                                                              @Field("title") String title,
                                                                              @Field("areaCode") String areaCode);

    //通用公告列表
    @FormUrlEncoded
    @POST("PublicServer/commonAnnouncementAction/getCommonAnnouncementList.do")
    Observable<ApiListResponseBase<WorkFocusNews>> getGovernmentPurchase(@Field("page") int page, @Field("rows") int rows,
                                                                              @Field("businessType") int businessType,
                                                                              @Field("announcementType") int announcementType,
                                                                              @Field("title") String title,
                                                                              @Field("areaCode") String areaCode);

    //土地公告列表
    @FormUrlEncoded
    @POST("PublicServer/commonAnnouncementAction/getLandAnnouncementList.do")
    Observable<ApiListResponseBase<WorkFocusNews>> getLandAnnouncement(@Field("page") int page, @Field("rows") int rows,
                                                                       @Field("businessType") int businessType,
                                                                       @Field("announcementType") int announcementType,
                                                                       @Field("title") String title,
                                                                       @Field("areaCode") String areaCode);

    //国有产权 公告列表
    @FormUrlEncoded
    @POST("PublicServer/commonAnnouncementAction/getProAnnouncementList.do")
    Observable<ApiListResponseBase<WorkFocusNews>> getPropertyTrade(@Field("page") int page, @Field("rows") int rows,
                                                                     @Field("businessType") int businessType,
                                                                     @Field("announcementType") int announcementType,
                                                                     @Field("title") String title,
                                                                     @Field("areaCode") String areaCode);

    //通用 下载附件
    @FormUrlEncoded
    @POST("PublicServer/webAttachmentAction/getAttachmentList.do")
    Observable<ApiResponseBase<List<Attachment>>> getComprehensiveAttachment(@Field("attachmentCode") String attachmentCode);

    //按id查询公告
    @FormUrlEncoded
    @POST("PublicServer/commonAnnouncementAction/selectPublishAnnouncementById.do")
    Observable<ApiResponseBase<WrapAttachment>> getAttachmentById(@Field("id") String id);

    //开标安排
    @FormUrlEncoded
    @POST("PublicServer/P_siteArrangement/openTender.do")
    Observable<ApiListResponseBase<OpenTender>> getOpenTender(@Field("areaCode") String areaCode,
                                                              @Field("page") int page,
                                                              @Field("rows") int rows,
                                                              @Field("selectDate") String selectDate);

    //首页自由选择板块
    @GET("PublicServer/P_appEditManagmentAction/appList.do")
    Observable<ApiResponseBase<List<AppInfo>>> getAppInfo();



}
