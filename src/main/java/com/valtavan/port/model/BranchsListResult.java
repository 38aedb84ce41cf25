/*
 * Response model whose data is an object wrapping the branch list in a branchs field, not a bare
 * list; each branch is an id and a name.
 */
package com.valtavan.port.model;

import java.io.Serializable;
import java.util.List;

/**
 * 营业部列表返回结果
 */
public class BranchsListResult extends PortBaseResult<BranchsListResult.BranchList> {
    private static final long serialVersionUID = 1L;

    public static class BranchList implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * It has only a getter and is never set in this class, so callers should expect null.
         */
        private List<Branch> branchs;

        public List<Branch> getBranchs() {
            return branchs;
        }
    }

    public static class Branch implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String name;
    }
}
