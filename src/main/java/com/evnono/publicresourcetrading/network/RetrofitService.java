/*
 * Wraps the app's HTTP endpoints behind one object that builds a single OkHttp client and three
 * Retrofit API interfaces on it, and exposes one method per endpoint. Each endpoint method takes a
 * caller's RxJava 1 Subscriber, runs the request on the io scheduler, delivers results on the
 * Android main thread and returns the Subscription so the caller can cancel it. All three APIs
 * share the client and so share one cookie jar backed by mPersistentCookieStore, which
 * clearCookies empties and getCookieStore exposes. Most list methods read "areaCode" from
 * SharedPreferences on every call and choose a page size of 15 or 999 depending on the keyword.
 */
package com.evnono.publicresourcetrading.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evnono.publicresourcetrading.base.application.MyApplication;
import com.evnono.publicresourcetrading.base.model.ApiListResponseBase;
import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.model.AppInfo;
import com.evnono.publicresourcetrading.model.Attachment;
import com.evnono.publicresourcetrading.model.Banner;
import com.evnono.publicresourcetrading.model.CentralDetial;
import com.evnono.publicresourcetrading.model.CentralDynamic;
import com.evnono.publicresourcetrading.model.DataDownload;
import com.evnono.publicresourcetrading.model.InfoSubscribe;
import com.evnono.publicresourcetrading.model.MySubscriptions;
import com.evnono.publicresourcetrading.model.OpenTender;
import com.evnono.publicresourcetrading.model.PublicResourceUser;
import com.evnono.publicresourcetrading.model.WorkFocusNews;
import com.evnono.publicresourcetrading.network.api.PublicSourceApi;
import com.evnono.publicresourcetrading.network.api.PublicSourceStringApi;
import com.evnono.publicresourcetrading.network.api.UserApi;
import com.evnono.publicresourcetrading.util.Constants;
import com.evnono.publicresourcetrading.util.CreateRetrofitApiUtil;
import com.evnono.publicresourcetrading.util.PersistentCookieStore;
import com.evnono.publicresourcetrading.util.SharedPreferencesUtils;
import com.evnono.publicresourcetrading.util.ValidateUtil;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitService {
    /**
     * Holds the object returned by getInstance, built on its first call and reused afterwards.
     */
    private static RetrofitService mInstance;
    /**
     * Parses JSON responses with the Gson built in the constructor into the ApiResponseBase and
     * ApiListResponseBase models.
     */
    private PublicSourceApi mPublicSourceApi;
    /**
     * Created with null in place of a Gson; the endpoints using it hand the raw String body to
     * their subscribers.
     */
    private PublicSourceStringApi mPublicSourceStringApi;
    /**
     * The only API built with an explicit base URL, Constants.currentUrl, read once when the
     * constructor runs, so later changes to that value do not affect this instance.
     */
    private UserApi  mUserApi;
    /**
     * Backs the client's cookie jar, so cookies received by any of the three APIs are stored here
     * and sent with later requests to a matching host.
     */
    private PersistentCookieStore mPersistentCookieStore;

    public RetrofitService(){
        // Dates are read and written with this pattern, where Z is a numeric zone offset;
        // serializeNulls makes Gson write null fields as JSON null instead of omitting them.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        // BODY level logs request and response lines, headers and full bodies for every call made
        // through this client.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The store is built from MyApplication.getContext(), so this constructor depends on that
        // context being available when the first instance is made.
        mPersistentCookieStore=new PersistentCookieStore(MyApplication.getContext());
        // A connection or read that takes longer than 12 seconds fails, and the failure reaches
        // the subscriber's onError; CookiePolicy.ACCEPT_ALL makes the CookieManager keep cookies
        // from any host in the persistent store, and JavaNetCookieJar adapts it for OkHttp.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(12, TimeUnit.SECONDS)
                .readTimeout(12, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .cookieJar(new JavaNetCookieJar(new CookieManager(mPersistentCookieStore, CookiePolicy.ACCEPT_ALL)))
                .build();
        // Because all three APIs share this client they share its cookie jar, though cookies are
        // still matched to each request's host.
        mPublicSourceApi = CreateRetrofitApiUtil.createApi(PublicSourceApi.class, gson, client);
        mPublicSourceStringApi=  CreateRetrofitApiUtil.createApi(PublicSourceStringApi.class, null, client);
        mUserApi=CreateRetrofitApiUtil.createApiWithBaseUrl(Constants.currentUrl,UserApi.class,gson,client);
    }

    /**
     * Lazily builds the instance, and with it the client and cookie store, on first use; every
     * later call returns that same object.
     */
    public static RetrofitService getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitService();
        }
        return mInstance;
    }
    /**
     * Returns whatever the store's removeAll reports; after it, requests go out without the
     * cookies previously stored.
     */
    public boolean clearCookies(){
        return  mPersistentCookieStore.removeAll();
    }
    /**
     * Uses the String API, so the subscriber receives the unparsed response body.
     */
    public Subscription getAllRoomName(Subscriber<String> subscriber){
        return mPublicSourceStringApi.getAllRoomName()
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * Subscribing on io runs the call off the main thread, observeOn delivers onNext, onError and
     * onCompleted on the main thread so the subscriber may touch views, and unsubscribeOn keeps
     * cancellation of the underlying call off the main thread.
     */
    public Subscription getAppInfo(Subscriber<ApiResponseBase<List<AppInfo>>> subscriber){
        return mPublicSourceApi.getAppInfo()
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * The id is forwarded unchanged and the raw String body is returned.
     */
    public Subscription getAttachmentById(Subscriber<String> subscriber,String id){
        return mPublicSourceStringApi.getAttachmentById(id)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * Always asks for page 1 with 15 items; there is no paging parameter.
     */
    public Subscription getBannerData(Subscriber<ApiListResponseBase<Banner>> subscriber){
        return mPublicSourceApi.getBannerData(1,15)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * The caller's page is forwarded with a fixed size of 15.
     */
    public Subscription getCentralDynamic(Subscriber<ApiResponseBase<CentralDynamic>> subscriber,int page ){
        return mPublicSourceApi.getCentralDynamic(page,15)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    public Subscription getCentralDynamicDetial(Subscriber<ApiResponseBase<CentralDetial>> subscriber,int notice_id){
        return mPublicSourceApi.getCentralDynamicDetial(notice_id)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * Both branches ask for 15 items per page, so the keyword only changes the filter, not the
     * page size.
     */
    public Subscription getCentralNotice(Subscriber<ApiListResponseBase<WorkFocusNews>> subscriber,int page , String keyWord){
        // Read on every call, so a new saved area applies to the next request; if nothing is saved
        // the empty string is sent.
        String areaCode=(String)SharedPreferencesUtils.get("areaCode","");
      if(keyWord==null){
          return  mPublicSourceApi.getCentralNotice(page,15,null,areaCode)
                  .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
      }else{
          return  mPublicSourceApi.getCentralNotice(page,15,keyWord,areaCode)
                  .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
      }

    }
    /**
     * Returns the attachment list parsed by Gson for the given id.
     */
    public Subscription getComprehensiveAttachment(Subscriber<ApiResponseBase<List<Attachment>>> subscriber,String id){
        return mPublicSourceApi.getComprehensiveAttachment(id)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Returns the live store itself, so anything done to it affects this client's cookies.
     */
    public PersistentCookieStore getCookieStore() {
        return mPersistentCookieStore;
    }

    /**
     * Page size depends on the keyword: a null keyword asks for 15 per page, any non-null keyword,
     * even an empty one, asks for 999, for example page 1 with a keyword requests items 1 to 999
     * in one response.
     */
    public Subscription getDataDownload(Subscriber<ApiListResponseBase<DataDownload>> subscriber, int page , String keyWord){
        String areaCode=(String)SharedPreferencesUtils.get("areaCode","");
        if(keyWord==null){
            return  mPublicSourceApi.getDataDownload(page,15,null,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else{
            return  mPublicSourceApi.getDataDownload(page,999,keyWord,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
    /**
     * businessType and announcementType are forwarded unchanged; as in getDataDownload, a non-null
     * keyword raises the page size from 15 to 999.
     */
    public Subscription getGovernmentPurchase(Subscriber<ApiListResponseBase<WorkFocusNews>> subscriber, int page , int businessType, int announcementType,String keyWord){
        String areaCode=(String)SharedPreferencesUtils.get("areaCode","");
        if(keyWord==null){
            return  mPublicSourceApi.getGovernmentPurchase(page,15,businessType,announcementType,null,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else{
            return  mPublicSourceApi.getGovernmentPurchase(page,999,businessType,announcementType,keyWord,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
    /**
     * Same request shape as getGovernmentPurchase against a different endpoint: 15 per page
     * without a keyword, 999 with one.
     */
    public Subscription getLandAnnouncement(Subscriber<ApiListResponseBase<WorkFocusNews>> subscriber, int page , int businessType, int announcementType,String keyWord){
        String areaCode=(String)SharedPreferencesUtils.get("areaCode","");
        if(keyWord==null){
            return  mPublicSourceApi.getLandAnnouncement(page,15,businessType,announcementType,null,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else{
            return  mPublicSourceApi.getLandAnnouncement(page,999,businessType,announcementType,keyWord,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
    /**
     * Always requests page 1 with 999 items, and the keyword is passed as given, including null,
     * with no branching.
     */
    public Subscription getOpenTender(Subscriber<ApiListResponseBase<OpenTender>> subscriber,String keyword){
        String areaCode=(String)SharedPreferencesUtils.get("areaCode","");

        return mPublicSourceApi.getOpenTender(areaCode,1,999,keyword)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * Both branches use 15 per page; only the keyword argument differs.
     */
    public Subscription getPolicyStatute(Subscriber<ApiListResponseBase<WorkFocusNews>> subscriber,int page , String keyWord){
        String areaCode=(String)SharedPreferencesUtils.get("areaCode","");
        if(keyWord==null){
            return  mPublicSourceApi.getPolicyStatute(page,15,null,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else{
            return  mPublicSourceApi.getPolicyStatute(page,15,keyWord,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
    /**
     * Both branches pass the same trailing constant 1 and 15 per page; only the keyword differs.
     */
    public Subscription getPolicyUnscramble(Subscriber<ApiListResponseBase<WorkFocusNews>> subscriber,int page , String keyWord){
        String areaCode=(String)SharedPreferencesUtils.get("areaCode","");
        if(keyWord==null){
            return  mPublicSourceApi.getPolicyUnscramble(page,15,null,areaCode,1)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else{
            return  mPublicSourceApi.getPolicyUnscramble(page,15,keyWord,areaCode,1)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
    /**
     * Follows the same keyword rule as getGovernmentPurchase, switching to 999 items when keyWord
     * is not null.
     */
    public Subscription getPropertyTrade(Subscriber<ApiListResponseBase<WorkFocusNews>> subscriber, int page , int businessType, int announcementType,String keyWord){
        String areaCode=(String)SharedPreferencesUtils.get("areaCode","");
        if(keyWord==null){
            return  mPublicSourceApi.getPropertyTrade(page,15,businessType,announcementType,null,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else{
            return  mPublicSourceApi.getPropertyTrade(page,999,businessType,announcementType,keyWord,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
    /**
     * A non-null keyword switches the page size from 15 to 999; the two type codes pass through as
     * given.
     */
    public Subscription getPurchaseNotice(Subscriber<ApiListResponseBase<WorkFocusNews>> subscriber,int page , int businessType, int announcementType,String keyWord){
        String areaCode=(String)SharedPreferencesUtils.get("areaCode","");
        if(keyWord==null){
            return  mPublicSourceApi.getPurchaseNotice(page,15,businessType,announcementType,null,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else{
            return  mPublicSourceApi.getPurchaseNotice(page,999,businessType,announcementType,keyWord,areaCode)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
    /**
     * Fetches up to 999 results for the keyword and page in a single request.
     */
    public Subscription getSearchData(Subscriber<ApiResponseBase<CentralDynamic>> subscriber,String keyword,int page){
        // Unlike the list methods above, no areaCode is read or sent here.
        return mPublicSourceApi.getSearchData(keyword,page,999)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * type is forwarded unchanged in both branches, each asking for 15 items per page.
     */
    public Subscription getWorkFocusNews(Subscriber<ApiListResponseBase<WorkFocusNews>> subscriber,int page, String keyWord,int type){
        String areaCode=(String)SharedPreferencesUtils.get("areaCode","");
        if(keyWord==null){
            return  mPublicSourceApi.getWorkFocusNews(page,15,null,areaCode,type)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }else{
            return  mPublicSourceApi.getWorkFocusNews(page,15,keyWord,areaCode,type)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    /**
     * The four values are looked up by key, so a missing key sends null for that field, and a null
     * map throws before any request is made.
     */
    public Subscription postLogin(Map<String,String> params, Subscriber<ApiResponseBase<String>> subscriber){
        // Argument order must match UserApi.login: username, password, checkCode, then
        // desPassword.
        return mUserApi.login(params.get("username"), params.get("password"), params.get("checkCode"), params.get("desPassword"))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * No credentials are added here; the request carries only what the shared cookie jar holds for
     * the user host.
     */
    public Subscription getUserInfo(Subscriber<ApiResponseBase<PublicResourceUser>> subscriber){
        return mUserApi.getUserInfo()
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * Result is parsed by Gson into a list of InfoSubscribe items.
     */
    public Subscription getSelectSubscription(Subscriber<ApiResponseBase<List<InfoSubscribe>>> subscriber){
        return mUserApi.getSelectSubscription()
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * itemsId is forwarded as one String, so any joining of several ids must be done by the
     * caller.
     */
    public Subscription postDeleteSubscription(Subscriber<ApiResponseBase<String>> subscriber, String itemsId){
        return mUserApi.postDeleteSubscription(itemsId)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * itemIds is sent as a single String exactly as given.
     */
    public Subscription postAddInfoSubscribe(Subscriber<ApiResponseBase<String>> subscriber, String itemIds){
        return mUserApi.postAddInfoSubscribe(itemIds)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * Returns the same InfoSubscribe list type as getSelectSubscription, from a different
     * endpoint.
     */
    public Subscription getPurchaseItem(Subscriber<ApiResponseBase<List<InfoSubscribe>>> subscriber){
        return mUserApi.getPurchaseItem()
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    /**
     * Same paging rule as getDataDownload: 15 per page when browsing, 999 when a keyword is given.
     * The keyword is passed as given, including null.
     */
    public Subscription getSelectMySubscription(Subscriber<ApiListResponseBase<MySubscriptions>> subscriber, String keyword, int page){
        String areaCode=(String)SharedPreferencesUtils.get("areaCode","");
        // The page size is decided by ValidateUtil.isNotEmpty(keyword), while the keyword itself
        // is sent unchanged along with the saved areaCode.
        return mUserApi.getSelectMySubscription(keyword,page,ValidateUtil.isNotEmpty(keyword)?999:15,areaCode)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
