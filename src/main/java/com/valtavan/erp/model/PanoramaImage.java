/*
 * Serializable record of one panorama image: its thumbnail and full URL, room picture type,
 * uploader and upload time, and an int sync status whose codes the type comment lists.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class PanoramaImage implements Serializable {
    private static final long serialVersionUID = -9052855426239011989L;
    //缩略图
    public String thumbnail;
    //URL
    public String url;
    //图片ID
    public String id;
    //户型类型
    public String roomPictureType;
    //操作人ID
    public String personId;
    //操作人姓名
    public String personName;
    //上传时间
    public String uploadTime;
    //同步状态：0：未同步，1:同步成功,2:同步失败,3:同步中
    public int type;
}
