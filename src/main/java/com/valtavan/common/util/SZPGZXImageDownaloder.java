/*
 * Image downloader for Universal Image Loader that adds caller-supplied request headers to each
 * connection. For the certificate-picture URL, it also captures the server's JSESSIONID cookie
 * into the app's shared-preferences cache under szpgzx_Cookie.
 */
package com.valtavan.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.valtavan.app.ValtaVanTinkerApplicationLike;
import com.valtavan.tinker.util.TinkerManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class SZPGZXImageDownaloder extends BaseImageDownloader {


	public SZPGZXImageDownaloder(Context context) {
		super(context);
	}

	public SZPGZXImageDownaloder(Context context, int connectTimeout,
			int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra)
			throws IOException {
		HttpURLConnection conn = super.createConnection(url, extra);
		// extra must be null or a Map of String to String; another type throws ClassCastException.
		Map<String, String> requestHeaders = (Map<String, String>) extra;
		if (requestHeaders != null) {
			for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		
		if(url.contains("jgcx/login/CertPicture.jpg")){
		// getHeaderFields sends the request, so every request header has to be set above this
		// point.
		Map<String, List<String>> map = conn.getHeaderFields();

		for (String key : map.keySet()) {
		// 会话Cookie不写入日志
		MyLogger.getLogger().d( "Key : " + key + " , Value : " + ("Set-Cookie".equalsIgnoreCase(key) ? "***" : map.get(key)));
		}
		
		//保存会话Cookie
		if(map.containsKey("Set-Cookie")){
			List<String> responseCookie = map.get("Set-Cookie");
			String sessionId=null;
			if(responseCookie!=null&&responseCookie.size()>0){
				for(String coo:responseCookie){
					// Only the first JSESSIONID cookie is kept, cut at its first ';':
					// "JSESSIONID=abc; Path=/" becomes "JSESSIONID=abc", with the name included.
					if(coo.startsWith("JSESSIONID")){
						int endIndex=coo.indexOf(";");
						if(endIndex==-1){
							sessionId=coo;
						}else{
							sessionId=coo.substring(0, endIndex);
						}
						break;
					}
				}
			}
			// commit() writes synchronously on the download thread; an empty or absent session id
			// leaves the stored value untouched.
			if(!TextUtils.isEmpty(sessionId)){
				((ValtaVanTinkerApplicationLike)TinkerManager.getTinkerApplicationLike()).getSpCache().edit().putString("szpgzx_Cookie", sessionId).commit();
			}
		  }
		}
		return conn;
	}
}
