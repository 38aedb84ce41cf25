/*
 * A serializable holder of a garden's main id, own id and name; its getters and setters only store
 * and return them.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class MainGardenBean implements Serializable {
    private String gardenMainId;
    private String gardenName;
    private String gardenId;

    public void setGardenId(String gardenId) {
        this.gardenId = gardenId;
    }

    public void setGardenMainId(String gardenMainId) {
        this.gardenMainId = gardenMainId;
    }

    public void setGardenName(String gardenName) {
        this.gardenName = gardenName;
    }

    public String getGardenId() {
        return gardenId;
    }

    public String getGardenMainId() {
        return gardenMainId;
    }

    public String getGardenName() {
        return gardenName;
    }
}
