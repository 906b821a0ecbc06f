/*
 * Runs four searches, each posting a request under its own header function name and delivering a
 * parsed response to one shared PoiSearchListener. Every public search method stores the listener,
 * sets the function name, builds a callback and posts with the Context as tag, so clearRequest
 * with the same Context cancels them. Each callback parses the reply into its response type,
 * attaches the header and adds the keyword recovered from the request URL by getRequestKeyWord,
 * which relies on getSubUtil. Failures yield an error-only response with an empty keyword.
 */
package com.qualatra.ora.model.map;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;
import com.qualatra.ora.listener.map.PoiSearchListener;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 搜索到附近
 */

public class PoiSearchModel extends BaseModel {

    /**
     * Shared by all four callbacks and read only when a reply arrives, so if a new search starts
     * before an earlier reply, that reply is delivered to the listener passed most recently.
     */
    private PoiSearchListener poiSearchListener;

    private PoiSearch4SResponse poiSearch4SResponse;

    private PoiSearchChargingResponse poiSearchChargingResponse;

    /**
     * Written by both GetPoiSearchRoundCallBack and GetPoiSearchAllCallBack, so it holds whichever
     * of those two replies was handled last.
     */
    private PoiSearchResponse poiSearchResponse;

    public PoiSearchModel(Context context) {
        super(context);
    }

    //4S店搜索
    public void get4SShopSearchData(PoiSearch4SRequest request, Context context,
                                    PoiSearchListener poiSearchListener, boolean is_dialog) {
        this.poiSearchListener = poiSearchListener;
        // The function name goes on the header returned by the static JsonBaseRequest.getHeader(),
        // set before the request URL is built from request; the other three searches do the same
        // with their own names.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_DEALER_LIST");
        // is_dialog is forwarded as BaseDialogCallBack's dialog flag, and the Context serves both
        // the callback and the HttpClient tag.
        Get4SShopSearchCallBack get4SShopSearchCallBack = new Get4SShopSearchCallBack(context, is_dialog);
        HttpClient.post(context, initRequestUrl(request), get4SShopSearchCallBack);
    }

    //充电桩搜索
    public void getChargingSearchData(PoiSearchChargingRequest request, Context context,
                                      PoiSearchListener poiSearchListener, boolean is_dialog) {
        this.poiSearchListener = poiSearchListener;
        // Same sequence as the 4S search, with the charging-station function name and
        // GetChargingSearchCallBack.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_CHARGING_STATION");
        GetChargingSearchCallBack getChargingSearchCallBack = new GetChargingSearchCallBack(context, is_dialog);
        HttpClient.post(context, initRequestUrl(request), getChargingSearchCallBack);
    }

    //terminal-poi点附近搜索
    public void getPoiSearchRoundData(PoiSearchRequest request, Context context,
                                      PoiSearchListener poiSearchListener, boolean is_dialog) {
        this.poiSearchListener = poiSearchListener;
        // Round search and plain search both use PoiSearchRequest and PoiSearchResponse; only the
        // function name and the listener method differ.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SEARCH_ROUND_POI");
        GetPoiSearchRoundCallBack getPoiSearchRoundCallBack = new GetPoiSearchRoundCallBack(context, is_dialog);
        HttpClient.post(context, initRequestUrl(request), getPoiSearchRoundCallBack);
    }

    /**
     * 普通的POI搜索
     */
    public void getPoiSearchAllData(PoiSearchRequest request, Context context,
                                    PoiSearchListener poiSearchListener, boolean is_dialog) {
        this.poiSearchListener = poiSearchListener;
        JsonBaseRequest.getHeader().setFuncName("GW.M.SEARCH_POI");
        GetPoiSearchAllCallBack getPoiSearchCallBack = new GetPoiSearchAllCallBack(context, is_dialog);
        HttpClient.post(context, initRequestUrl(request), getPoiSearchCallBack);
    }

    /**
     * Cancels every request posted with this Context as tag, which covers each search started here
     * with the same Context.
     */
    public void clearRequest(Context context) {
        HttpClient.cancelTag(context);
    }

    private class Get4SShopSearchCallBack extends BaseDialogCallBack {

        public Get4SShopSearchCallBack(Context context, Boolean dialog) {
            super(context, dialog);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onResponse(boolean isCache, String result, Request request, Response response) {
            super.onResponse(isCache, result, request, response);
            // Starts from an empty response so that, when parseBodyData returns null, the header
            // still reaches the listener on an otherwise empty object.
            poiSearch4SResponse = new PoiSearch4SResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                // 解析头部
                JsonCommonResponseHeader header = parseHeader(jsonObject);

                // 解析Body Data
                JSONObject bodyData = parseBodyData(header, jsonObject);
                if (bodyData != null) {
                    poiSearch4SResponse = JSON.parseObject(
                            bodyData.toString(), PoiSearch4SResponse.class);
                }
                poiSearch4SResponse.setHeader(header);
                // The keyword is recovered from the URL of the request this reply answers, so it
                // matches that request even when several searches overlap.
                poiSearchListener.onGet4SShopSearchResponse(poiSearch4SResponse, progressDialog, getRequestKeyWord(request));
            } catch (JSONException e) {
                // A JSONException from any parsing step is reported as RETURN_PROTOCOL_ERROR
                // instead of the server's header.
                onGet4SShopSearchError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Runs after the base class's own error handling and reports NET_ERROR through the
            // same listener method as a success.
            onGet4SShopSearchError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds an HttpException from the code and message and reads them back with getCode and
         * getMessage into a fresh response; no header is set and the keyword passed on is empty.
         */
        private void onGet4SShopSearchError(int code, String errMsg) {
            try {
                throw new HttpException(code, errMsg);
            } catch (HttpException e1) {
                poiSearch4SResponse = new PoiSearch4SResponse();
                poiSearch4SResponse.setErrorCode(e1.getCode());
                poiSearch4SResponse.setErrorMsg(e1.getMessage());
                poiSearchListener.onGet4SShopSearchResponse(poiSearch4SResponse, progressDialog, "");
            }
        }
    }

    private class GetChargingSearchCallBack extends BaseDialogCallBack {

        public GetChargingSearchCallBack(Context context, Boolean dialog) {
            super(context, dialog);
        }

        @Override
        public void onResponse(boolean isCache, String result, Request request, Response response) {
            super.onResponse(isCache, result, request, response);
            // Same parse-and-deliver flow as Get4SShopSearchCallBack, ending in
            // onGetChargingSearchResponse.
            poiSearchChargingResponse = new PoiSearchChargingResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);

                // 解析头部
                JsonCommonResponseHeader header = parseHeader(jsonObject);

                // 解析Body Data
                JSONObject bodyData = parseBodyData(header, jsonObject);
                if (bodyData != null) {
                    poiSearchChargingResponse = JSON.parseObject(
                            bodyData.toString(), PoiSearchChargingResponse.class);
                }
                poiSearchChargingResponse.setHeader(header);
                poiSearchListener.onGetChargingSearchResponse(poiSearchChargingResponse,
                        progressDialog, getRequestKeyWord(request));
            } catch (JSONException e) {
                onGetChargingSearchError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            onGetChargingSearchError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Error replies reach the listener through onGetChargingSearchResponse with an empty
         * keyword, just like successful ones.
         */
        private void onGetChargingSearchError(int code, String errMsg) {
            try {
                throw new HttpException(code, errMsg);
            } catch (HttpException e1) {
                poiSearchChargingResponse = new PoiSearchChargingResponse();
                poiSearchChargingResponse.setErrorCode(e1.getCode());
                poiSearchChargingResponse.setErrorMsg(e1.getMessage());
                poiSearchListener.onGetChargingSearchResponse(poiSearchChargingResponse, progressDialog, "");
            }
        }
    }

    private class GetPoiSearchRoundCallBack extends BaseDialogCallBack {

        public GetPoiSearchRoundCallBack(Context context, Boolean dialog) {
            super(context, dialog);
        }

        @Override
        public void onResponse(boolean isCache, String result, Request request, Response response) {
            super.onResponse(isCache, result, request, response);
            // Replaces the shared poiSearchResponse field that GetPoiSearchAllCallBack also
            // writes.
            poiSearchResponse = new PoiSearchResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);

                // 解析头部
                JsonCommonResponseHeader header = parseHeader(jsonObject);

                // 解析Body Data
                JSONObject bodyData = parseBodyData(header, jsonObject);
                if (bodyData != null) {
                    poiSearchResponse = JSON.parseObject(
                            bodyData.toString(), PoiSearchResponse.class);
                }
                poiSearchResponse.setHeader(header);
                poiSearchListener.onGetPoiSearchRoundResponse(poiSearchResponse,
                        progressDialog, getRequestKeyWord(request));
            } catch (JSONException e) {
                onGetPoiSearchRoundError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            onGetPoiSearchRoundError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Error responses for the round search go to onGetPoiSearchRoundResponse, not to the
         * plain-search listener method.
         */
        private void onGetPoiSearchRoundError(int code, String errMsg) {
            try {
                throw new HttpException(code, errMsg);
            } catch (HttpException e1) {
                poiSearchResponse = new PoiSearchResponse();
                poiSearchResponse.setErrorCode(e1.getCode());
                poiSearchResponse.setErrorMsg(e1.getMessage());
                poiSearchListener.onGetPoiSearchRoundResponse(poiSearchResponse, progressDialog, "");
            }
        }
    }

    /**
     * 普通的搜索
     */
    private class GetPoiSearchAllCallBack extends BaseDialogCallBack {

        public GetPoiSearchAllCallBack(Context context, Boolean dialog) {
            super(context, dialog);
        }

        @Override
        public void onResponse(boolean isCache, String result, Request request, Response response) {
            super.onResponse(isCache, result, request, response);
            // Same flow as the round search, differing only in calling onGetPoiSearchAllResponse.
            poiSearchResponse = new PoiSearchResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);

                // 解析头部
                JsonCommonResponseHeader header = parseHeader(jsonObject);

                // 解析Body Data
                JSONObject bodyData = parseBodyData(header, jsonObject);
                if (bodyData != null) {
                    poiSearchResponse = JSON.parseObject(
                            bodyData.toString(), PoiSearchResponse.class);
                }
                poiSearchResponse.setHeader(header);
                poiSearchListener.onGetPoiSearchAllResponse(poiSearchResponse,
                        progressDialog, getRequestKeyWord(request));
            } catch (JSONException e) {
                onGetPoiSearchAllError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            onGetPoiSearchAllError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Failures of the plain search arrive as a PoiSearchResponse holding only an error code
         * and message.
         */
        private void onGetPoiSearchAllError(int code, String errMsg) {
            try {
                throw new HttpException(code, errMsg);
            } catch (HttpException e1) {
                poiSearchResponse = new PoiSearchResponse();
                poiSearchResponse.setErrorCode(e1.getCode());
                poiSearchResponse.setErrorMsg(e1.getMessage());
                poiSearchListener.onGetPoiSearchAllResponse(poiSearchResponse, progressDialog, "");
            }
        }
    }

    /**
     * Returns the keyword found in the decoded request URL, or an empty string when none is found
     * or decoding throws one of the caught exceptions. For a decoded URL containing
     * {"keyword":"cafe","page":1}, the pattern captures "cafe" with its quotes and the method
     * returns cafe.
     */
    private String getRequestKeyWord(Request request) {
        String keyword = "";
        try {
            // Decoding turns percent-escapes such as %22 back into the quote characters the
            // pattern looks for.
            String url = URLDecoder.decode(request.url().toString(), "UTF-8");
            // The lazy group runs from just after keyword": to the first comma that follows, so a
            // value containing a comma is cut there, and a key with no comma anywhere after it
            // yields no match.
            List<String> result = getSubUtil(url, "keyword\":(.*?),");
            // Only the first match is used if the key appears more than once.
            if (result != null && result.size() > 0) {
                // Removes every double quote, not just the surrounding pair.
                keyword = result.get(0).replaceAll("\"", "");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (StringIndexOutOfBoundsException ie){

        }
        return keyword;
    }

    /**
     * Collects capture group 1 of each successive match of rgex in soap, in order, and returns an
     * empty list, never null, when nothing matches. rgex must contain at least one capturing
     * group, or group(1) throws IndexOutOfBoundsException on the first match.
     */
    public static List<String> getSubUtil(String soap, String rgex) {
        List<String> list = new ArrayList<String>();
        Pattern pattern = Pattern.compile(rgex);// 匹配的模式
        Matcher m = pattern.matcher(soap);
        // find resumes after the previous match, so matches never overlap.
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }

}
