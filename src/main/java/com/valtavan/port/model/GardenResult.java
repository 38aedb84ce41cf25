/*
 * Response carrying three lists of GardenItem (nearby, used and searched) plus two counts kept as
 * Strings. It extends ReturnResult and adds only plain accessors.
 */
package com.valtavan.port.model;

import com.valtavan.erp.model.ReturnResult;

import java.io.Serializable;
import java.util.List;

/**
 * 小区查询/拉取
 */
public class GardenResult extends ReturnResult {
    /**
     * Counts are Strings set separately from the lists, so they need not match the list sizes and
     * must be parsed before arithmetic.
     */
    private String searchGardenCount;
    private String nearbyGardenCount;

    /**
     * Each list is stored and returned by reference, not copied, and stays null until its setter
     * runs.
     */
    private List<GardenItem> nearbyGardens;
    private List<GardenItem> useGardens;
    private List<GardenItem> searchGardens;

    public String getSearchGardenCount() {
        return searchGardenCount;
    }

    public void setSearchGardenCount(String searchGardenCount) {
        this.searchGardenCount = searchGardenCount;
    }

    public String getNearbyGardenCount() {
        return nearbyGardenCount;
    }

    public void setNearbyGardenCount(String nearbyGardenCount) {
        this.nearbyGardenCount = nearbyGardenCount;
    }

    public List<GardenItem> getNearbyGardens() {
        return nearbyGardens;
    }

    public void setNearbyGardens(List<GardenItem> nearbyGardens) {
        this.nearbyGardens = nearbyGardens;
    }

    public List<GardenItem> getUseGardens() {
        return useGardens;
    }

    public void setUseGardens(List<GardenItem> useGardens) {
        this.useGardens = useGardens;
    }

    public List<GardenItem> getSearchGardens() {
        return searchGardens;
    }

    public void setSearchGardens(List<GardenItem> searchGardens) {
        this.searchGardens = searchGardens;
    }

    /**
     * Public-field entry with name, id and address; it is Serializable, so lists of it can be
     * serialized along with the result.
     */
    public static class GardenItem implements Serializable {
        public String gardenName;
        public String gardenId;
        public String address;
    }
}
