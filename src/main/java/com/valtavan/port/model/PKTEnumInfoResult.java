/*
 * Response whose payload is a list of PKTKEYValue entries.
 */
package com.valtavan.port.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 枚举信息返回结果
 *
 *
 */
public class PKTEnumInfoResult extends PortAllResult<List<PKTEnumInfoResult.PKTKEYValue>> {

    public static class PKTKEYValue implements Serializable {
        private static final long serialVersionUID = -6564521732908601705L;
        /**
         * The JSON key "name" fills the field value, and the key "value" fills name; name keeps
         * "不限" when that key is absent.
         */
        @SerializedName("name")
        public String value;
        @SerializedName("value")
		public String name="不限";
    }

}
