/*
 * Collects the parts of a paged query request through setters, then flattens them into a string
 * map for a form post, with params serialized to JSON by Gson. toMap builds the full query request
 * and logs it without the session ID. toMap4Edit builds a smaller map that holds only the session
 * ID and params.
 */
package com.valtavan.erp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtavan.common.util.BeanUtil;
import com.valtavan.common.util.MyLogger;
import com.valtavan.erp.qenum.CommonQueryType;

import java.util.HashMap;
import java.util.Map;

public class RequestBean {
    private String sessionId;
    private String code;
    private CommonQueryType queryType;
    private int currentPage;
    private int pagesize;
    private Map<String, Object> params;
    private Map<String, String> paramsString;

    public void setCode(String code) {
	this.code = code;
    }

    public void setQueryType(CommonQueryType queryType) {
	this.queryType = queryType;
    }

    /**
     * Stored as currentPage and sent under the key currentPage.
     */
    public void setPage(int page) {
	this.currentPage = page;
    }

    public void setPagesize(int pagesize) {
	this.pagesize = pagesize;
    }

    /**
     * 有的参数设置的时候是Map，有的参数设置的时候是String
     */
    public void setParams(Map<String, Object> params) {
	this.params = params;
    }

    /**
     * 有的参数设置的时候是Map，有的参数设置的时候是String
     */
    public void setParamsString(Map<String, String> paramsString) {
	this.paramsString = paramsString;
    }

    public void setSessionId(String sessionId) {
	this.sessionId = sessionId;
    }

    /**
     * queryType must be set before this call, or name() throws a NullPointerException. A null
     * params is replaced by paramsString; if both are null the JSON text "null" is written.
     */
    public Map<String, String> toMap() {
	Map<String, String> map = new HashMap<String, String>();
	// A null or empty sessionId or code is left out of the map rather than sent blank.
	if (!TextUtils.isEmpty(sessionId)) {
	    map.put("sessionId", sessionId);
	}
	if (!TextUtils.isEmpty(code)) {
	    map.put("code", code);
	}
	map.put("queryType", queryType.name());
	// A page or page size that was never set goes out as "0".
	map.put("currentPage", String.valueOf(currentPage));
	map.put("pageSize", String.valueOf(pagesize));
	// When both maps are set, params wins and paramsString is ignored.
	map.put("params", new Gson().toJson(params != null ? params : paramsString));
	// the session id is kept out of the log
	Map<String, String> logMap = new HashMap<String, String>(map);
	logMap.remove("sessionId");
	MyLogger.getLogger().d("===================params ：： " + logMap);
	return map;
    }

    /**
     * Reads neither queryType, the paging fields nor paramsString, so it works without them. A
     * null params is sent as the JSON text "null", and nothing is logged.
     */
    public Map<String, String> toMap4Edit() {
	Map<String, String> map = new HashMap<String, String>();
	if (!TextUtils.isEmpty(sessionId)) {
	    map.put("sessionId", sessionId);
	}
	map.put("params", new Gson().toJson(params));
	return map;
    }

    @Override
    public String toString() {
	return BeanUtil.getString(this);
    }

}
