/*
 * A serializable image record with remote, thumbnail and local paths, picture and room type codes
 * with their names, the uploader's id and name, and two boolean flags.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class CheckImage implements Serializable {
    public String url;
    public String uploadTime;
    public String smallUrl;
    public String localPath;
    public String type;
    public String pictureType;
    public String roomPictureType;
    public String pictureTypeName;
    public String roomPictureTypeName;
    public String id;
    public String personId;
    public String personName;
    /**
     * Both boolean flags default to false until they are assigned.
     */
    public boolean isSurvey;
    public boolean isChecked;
}
