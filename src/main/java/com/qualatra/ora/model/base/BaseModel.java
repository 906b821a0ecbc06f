/*
 * Builds the request string for both HTTP stacks from the static JsonBaseRequest header and a
 * request object, and offers static fastjson helpers for replies. Each builder wraps
 * {"header":...,"body":...} into one form parameter p, URL-encoded as UTF-8. initRequestUrl
 * prefixes a base URL chosen by function name plus '?', while initHttpUrlConnection returns only
 * the encoded query. JSON and encoding errors are printed rather than thrown, so callers get "" or
 * the bare base URL. parseHeader and parseBodyData split a parsed reply into its header and
 * optional body.
 */
package com.qualatra.ora.model.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.model.base.exception.ModelException;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class BaseModel {
    /**
     * Context kept for subclasses, which pass it to their callbacks.
     */
    protected Context mContext;
    public BaseModel(Context context) {
        mContext = context;
    }

    /**
     * HttpUrlConnection数据最终提交的URL组装
     */
    public String initHttpUrlConnection(JsonBaseRequest request) {
        // Stays "" if an exception occurs before the encoded query is assigned.
        String url = "";
        try {
            JSONObject json = new JSONObject();
            // The header is copied by parsing its toString, which therefore must yield JSON text.
            JSONObject header = BaseModel.deserialize(JsonBaseRequest.getHeader().toString());
            // An empty i18n value is dropped so the key is not sent at all.
            if (StringUtils.isEmpty(JsonBaseRequest.getHeader().getI18n())) {
                header.remove("i18n");
            }
            // Round-tripping through fastjson turns the request's fields into a JSONObject; the
            // result can be null, which is handled below.
            JSONObject body = BaseModel.deserialize(BaseModel.serialize(request));
            // A null body stays in the map, but fastjson's toString omits null values, so "body"
            // is absent from the output.
            json.put("header", header);
            json.put("body", body);

            List params = new ArrayList();
            params.add(new BasicNameValuePair("p", json.toString()));

            StringBuilder mUrl = new StringBuilder();
            // Produces "p=" followed by the encoded JSON, for example p=%7B%22header%22%3A%7B...
            mUrl.append(URLEncodedUtils.format(params, "UTF-8"));

            if (body == null) {
                // The first "%7B" is the encoded opening brace of the whole object, and +3 lands
                // just after it. The result becomes p=%7B%22body%22%3A%7B%7D%2C%22header%22...,
                // giving the server an empty body.
                mUrl.insert(mUrl.indexOf("%7B") + 3, URLEncoder.encode("\"body\":{},", "UTF-8"));
            }
            url = mUrl.toString();

            // Only the base address in use is logged; the returned string contains just the query.
            if ("GW.M.UPDATE_PUB_CERT".equals(JsonBaseRequest.getHeader().getFuncName())) {
                FileUtils.saveToFile("requestUrl=="
                        + JsonBaseRequest.getHttpUrl());
            } else {
                FileUtils.saveToFile("requestUrl=="
                        + JsonBaseRequest.getUrl());
            }

        } catch (JSONException e) {
            // The ModelException is thrown and caught at once, so only a stack trace results and
            // the caller still receives "".
            try {
                throw new ModelException(ResultConstant.INNER_ERROR, ResultConstant.getErrMsg(ResultConstant.INNER_ERROR), e.getMessage());
            } catch (ModelException e1) {
                e1.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            try {
                throw new ModelException(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), e.getMessage());
            } catch (ModelException e1) {
                e1.printStackTrace();
            }
        }
        return url;
    }

    /**
     * okhttp数据最终提交的URL组装
     */
    public String initRequestUrl(JsonBaseRequest request) {
        // Starts as the base URL, so a failure returns it with no query.
        String url = JsonBaseRequest.getUrl();
        try {
            JSONObject json = new JSONObject();
            JSONObject header = BaseModel.deserialize(JsonBaseRequest.getHeader().toString());

            if (StringUtils.isEmpty(JsonBaseRequest.getHeader().getI18n())) {
                header.remove("i18n");
            }
            JSONObject body = BaseModel.deserialize(BaseModel.serialize(request));
            json.put("header", header);
            json.put("body", body);

            List params = new ArrayList();
            params.add(new BasicNameValuePair("p", json.toString()));
            StringBuilder mUrl = new StringBuilder();
            // These two function names use the HTTP base URL; all others use getUrl.
            if ("GW.M.UPDATE_PUB_CERT".equals(JsonBaseRequest.getHeader().getFuncName()) ||
                    "GW.M.GENERALIZE".equals(JsonBaseRequest.getHeader().getFuncName())) {
                mUrl.append(JsonBaseRequest.getHttpUrl());
            } else {
                mUrl.append(JsonBaseRequest.getUrl());
            }
            mUrl.append("?");
            mUrl.append(URLEncodedUtils.format(params, "UTF-8"));

            // Same empty-body insertion as above; indexOf searches the full URL, so the base URL
            // must not contain "%7B".
            if (body == null) {
                mUrl.insert(mUrl.indexOf("%7B") + 3, URLEncoder.encode("\"body\":{},", "UTF-8"));
            }
            url = mUrl.toString();

            // Only the address before the query is logged; the JSON payload stays out of the file.
            FileUtils.saveToFile("requestUrl==" + mUrl.substring(0, mUrl.indexOf("?")));
        } catch (JSONException e) {
            try {
                throw new ModelException(ResultConstant.INNER_ERROR, ResultConstant.getErrMsg(ResultConstant.INNER_ERROR), e.getMessage());
            } catch (ModelException e1) {
                e1.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            try {
                throw new ModelException(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), e.getMessage());
            } catch (ModelException e1) {
                e1.printStackTrace();
            }
        }
        return url;
    }

    /**
     * The header sub-object is serialized and parsed again to give JsonCommonResponseHeader a
     * fresh JSONObject.
     */
    public static JsonCommonResponseHeader parseHeader(JSONObject response) {
        String headerStr = BaseModel.serialize(response.getJSONObject("header"));
        return new JsonCommonResponseHeader(BaseModel.deserialize(headerStr));
    }

    /**
     * Returns null when the reply has no "body" key; the header argument is not consulted.
     */
    public static JSONObject parseBodyData(JsonCommonResponseHeader header, JSONObject response) {
        if (response.containsKey("body")) {
            return response.getJSONObject("body");
        }
        return null;
    }

    /**
     * Thin wrappers over fastjson; parse failures surface as fastjson's JSONException.
     */
    public static <T> String serialize(T t) {
        return JSON.toJSONString(t);
    }

    public static <T> String serialize(T t, SerializeFilter filter) {
        return JSON.toJSONString(t, filter);
    }

    public static <T> JSONObject deserialize(String content) {
        return JSON.parseObject(content);
    }

    public static <T> T deserialize(String content, Class<T> clz) {
        return JSON.parseObject(content, clz);
    }

    public static <T> List<T> deserializeList(String content, Class<T> clz) {
        return JSON.parseArray(content, clz);
    }

    public static <T> T deserializeAny(String content, TypeReference<T> typeRef) {
        return JSON.parseObject(content, typeRef);
    }
}
