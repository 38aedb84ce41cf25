/*
 * Serializable holder for a customer's housing interests: an attention status, area and price
 * ranges as min/max ints, and lists of patterns and gardens given by id and name. Every nested
 * bean is Serializable too, so Java serialization can write the whole object graph.
 */
package com.valtavan.app.react;

import java.io.Serializable;
import java.util.List;

public class RnCustomerDetailHouse implements Serializable{

    public int attentionStat;
    public AttentionBuildAreaBean attentionBuildArea;
    public List<AttentionPatternBean> attentionPattern;
    public AttentionPriceBean attentionPrice;
    public List<AttentionGardenBean> attentionGarden;

    public static class AttentionGardenBean implements Serializable {

        public String name;
        public String id;
    }

    public static class AttentionBuildAreaBean implements Serializable {
        /**
         * No code keeps min at or below max.
         */
        public int max;
        public int min;
    }

    public static class AttentionPatternBean implements Serializable {
        public String id;
        public String name;
    }

    public static class AttentionPriceBean implements Serializable {
        public int max;
        public int min;
    }
}
