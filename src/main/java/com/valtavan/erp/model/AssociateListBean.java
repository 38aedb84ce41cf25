/*
 * Wraps a list of associated records, each tagged with an AssociateType and sortable by its
 * sequence number through compareTo.
 */
package com.valtavan.erp.model;

import java.io.Serializable;
import java.util.List;

public class AssociateListBean implements Serializable {

    public List<AssociateBean> associateList;

    public static class AssociateBean implements Serializable, Comparable<AssociateBean> {

        public String id;

        public String name;

        public String gardenName;

        public int sequence;

        public AssociateType type;

        public String createTime;

        public String houseCount;

        public String orgName;

        public String position;

        public String phone;

        public String showName;

        public String lastFollow;

        public String lastFollowDate;

        public String intentionType;

        public String areaName;

        public String city;

        @Override
        public int compareTo(AssociateBean another) {
            // Subtracts this sequence from the other's, so a sort puts higher sequences first; for
            // example sequences 3 and 7 sort as 7, then 3, and equal sequences compare as 0.
            int result = another.sequence - this.sequence;
            return result;
        }
    }

    public enum AssociateType {
        SALE("二手房"),
        RENT("出租房"),
        NEWHOUSE("新房"),
        PERSON("同事"),
        CUSTOMER("客户");
        /**
         * Holds the label passed in each constant's declaration, such as "二手房" for SALE; getName
         * returns it, not the constant name.
         */
        private String name;

        public String getName() {
            return name;
        }

        private AssociateType(String name) {
            this.name = name;
        }
    }
}
