/*
 * Declares, for Retrofit, the login and profile calls and the subscription calls: listing, adding
 * and removing subscription categories, fetching all purchase items, and paging through
 * announcements that match the user's subscriptions. Each returns an RxJava Observable that sends
 * its request only when subscribed, and the POSTs send form-encoded fields.
 */
package com.evnono.publicresourcetrading.network.api;

import com.evnono.publicresourcetrading.base.model.ApiListResponseBase;
import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.model.InfoSubscribe;
import com.evnono.publicresourcetrading.model.MySubscriptions;
import com.evnono.publicresourcetrading.model.PublicResourceUser;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * login sends four form fields (username, password, checkCode and desPassword) and yields only a
 * String payload. getUserInfo, getSelectSubscription and getPurchaseItem take no arguments, so no
 * user is named in these signatures. The two category lists share the InfoSubscribe model. Add and
 * delete each pass their items as one string field.
 */
public interface UserApi {

    //登录
    @FormUrlEncoded
    @POST("Register/login/login.do")
    Observable<ApiResponseBase<String>> login(@Field("username") String userName, @Field("password") String password,
                                              @Field("checkCode") String checkCode, @Field("desPassword") String desPassword);

    //个人信息
    @GET("Register/login/getUserInfoByUsername.do")
    Observable<ApiResponseBase<PublicResourceUser>> getUserInfo();


    //分类列表查询
    @GET("PublicServer/GP_subscriptionAction/selectSubscription.do")
    Observable<ApiResponseBase<List<InfoSubscribe>>> getSelectSubscription();

    //删除分类
    @FormUrlEncoded
    @POST("PublicServer/GP_subscriptionAction/updateSubscription.do")
    Observable<ApiResponseBase<String>> postDeleteSubscription(@Field("deleteItems") String deleteItems);

    //添加订阅分类
    @FormUrlEncoded
    @POST("PublicServer/GP_subscriptionAction/doSave.do")
    Observable<ApiResponseBase<String>> postAddInfoSubscribe(@Field("itemIds") String itemIds);

    //获得所有的采购品目
    @GET("PublicServer/GP_purchaseItem/selectPurchaseItem.do")
    Observable<ApiResponseBase<List<InfoSubscribe>>> getPurchaseItem();

    //获得我的订阅列表
    @FormUrlEncoded
    @POST("PublicServer/GP_subscriptionAnnAction/selectSubscriptionAnn.do")
    Observable<ApiListResponseBase<MySubscriptions>> getSelectMySubscription(@Field("title") String title,
                                                                             @Field("page") int page,
                                                                             @Field("rows") int rows,
                                                                             @Field("areaCode") String areaCode);

}
