/*
 * Groups search results into five categories: new houses, rentals, sales, people and customers.
 * Each category has its own count and list. The rent and sale categories share HouseListBean. The
 * other three use their own nested item types, which extend BaseListBean. A category that was
 * never assigned stays null.
 */
package com.valtavan.erp.model;

import com.valtavan.callback.IDisplay;

import java.io.Serializable;
import java.util.List;

public class CommonSearchBean implements Serializable {

    public NewHouseDataBean newHouseData;

    public RentDataBean rentData;

    public SaleDataBean saleData;

    public PersonDataBean personData;

    public CustomerDataBean customerData;

    /**
     * Rent and sale entries show their garden name when rendered through IDisplay.
     */
    public static class HouseListBean implements Serializable, IDisplay {
        public String id;

        public String gardenName;

        public String type;

        @Override
        public String getDisplayName() {
            return gardenName;
        }

        public String houseCount;

        public String createTime;

        /**
         * Defaults to false and is never set inside this class.
         */
        public boolean isAdd;


    }

    public static class PersonDataBean implements Serializable {

        /**
         * The count is stored apart from the list and is not derived from its size here, so the
         * two can differ.
         */
        public int count;

        public static class PersonListBean extends BaseListBean implements Serializable {
            /**
             * This redeclared id hides BaseListBean.id, so code that reads through a BaseListBean
             * reference sees the inherited field, not this one.
             */
            public String id;
            public String name;
            public String createTime;
            public String orgName;
            public String areaName;
            public String phone;
            public String position;


        }

        public List<PersonListBean> list;
    }

    public static class CustomerDataBean implements Serializable {
        public int count;

        public static class CustomerListBean extends BaseListBean implements Serializable {
            /**
             * This id also hides the inherited BaseListBean.id, as in PersonListBean.
             */
            public String id;
            public String name;
            public String createTime;
            public String lastFollow;
            public String lastFollowDate;
            public String intentionType;


        }

        public List<CustomerListBean> list;

    }

    public static class NewHouseDataBean implements Serializable {
        public int count;
        public List<NewHouseListBean> list;

        public static class NewHouseListBean extends BaseListBean implements Serializable {
            /**
             * This id again hides BaseListBean.id; set and read it through the NewHouseListBean
             * type.
             */
            public String id;

            public String gardenName;

            public String city;

            public String createTime;

        }
    }

    public static class RentDataBean implements Serializable {
        public int count;
        public List<HouseListBean> list;

    }

    public static class SaleDataBean implements Serializable {
        public int count;
        public List<HouseListBean> list;

    }
}
