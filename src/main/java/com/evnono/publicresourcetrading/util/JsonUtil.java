/*
 * Parses JSON envelopes that carry their payload under a top-level "data" object. The result is an
 * Attachment list or a flat string map. JSON errors are caught and logged, and whatever was built
 * so far is returned.
 */
package com.evnono.publicresourcetrading.util;

import com.evnono.publicresourcetrading.model.Attachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析工具类
 */

public class JsonUtil {

    /**
     * Expects {"data":{"attachmentList":[...]}}. If any item lacks one of the five keys, the items
     * parsed before it are returned and the rest are dropped.
     */
    public static List<Attachment> parseAttachmentList(String response) {
        List<Attachment> attachmentList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray array = dataObject.getJSONArray("attachmentList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject arrayObject = array.getJSONObject(i);
                Attachment attachment = new Attachment();
                attachment.attachmentFileName = arrayObject.getString("attachmentFileName");
                attachment.attachmentId = arrayObject.getString("attachmentId");
                attachment.attachmentCode = arrayObject.getString("attachmentCode");
                attachment.attachmentType = arrayObject.getString("attachmentType");
                attachment.id = arrayObject.getString("id");
                attachmentList.add(attachment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.logDebug("JsonUtil", "e" + e.toString());
        }
        // Never null. On a parse error the list is empty or partial.
        return attachmentList;
    }

    /**
     * Copies each key of "data" into the map as a string. A missing "data" or a parse error gives
     * an empty or partial map.
     */
    public static Map<String,String> parseDataMap(String response) {
        Map<String ,String> data = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");

            Iterator<String> it =  dataObject.keys();
            while (it.hasNext()){
                String key = it.next();
                data.put(key,dataObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


}
