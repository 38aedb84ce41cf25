/*
 * Holds DescValue, a serializable pair of a description and a value for one enum option.
 */
package com.valtavan.port.model;

import java.io.Serializable;

/**
 * 枚举项接口的返回：每项为描述与取值。
 */
public class EnumsResult {

    public static class DescValue implements Serializable {
        private static final long serialVersionUID = 1L;
        public String desc;
        public String value;
    }
}
