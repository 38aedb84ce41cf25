/*
 * Response model whose data is an object wrapping the company list in a companies field, not a
 * bare list; each company is an id and a name.
 */
package com.valtavan.port.model;

import java.io.Serializable;
import java.util.List;

/**
 * 公司列表返回结果
 */
public class CompanyListResult extends PortBaseResult<CompanyListResult.CompanyList> {
    private static final long serialVersionUID = 1L;

    public static class CompanyList implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * It has only a getter and is never set in this class, so callers should expect null.
         */
        private List<Company> companies;

        public List<Company> getCompanies() {
            return companies;
        }
    }

    public static class Company implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String name;
    }
}
