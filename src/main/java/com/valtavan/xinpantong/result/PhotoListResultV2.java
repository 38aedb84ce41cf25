/*
 * Maps a photo-list response whose result groups photos by category: each category holds a type, a
 * display label, a count and a list of URL entries with indexes.
 */
package com.valtavan.xinpantong.result;

import java.io.Serializable;
import java.util.List;

public class PhotoListResultV2 extends JsonResultV2 {

	public List<PhotoCategory> result;

	public static class PhotoCategory implements Serializable {
		public String type;
		public String typeStr;
		/**
		 * Stored separately from urls; nothing here ties it to urls.size().
		 */
		public int count;
		public List<PhotoItem> urls;
	}
	
	public static class PhotoItem implements Serializable {
		public String url;
		public int index;
	}
	
}
