/*
 * A serializable set of image type option lists, one per room category: layout, others, hall,
 * kitchen, room and toilet.
 */
package com.valtavan.erp.model;

import com.valtavan.callback.IDisplay;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageRoomTypeBean implements Serializable {

    public ArrayList<ImageTypeBean> LAYOUT;
    public ArrayList<ImageTypeBean> OTHERS;
    public ArrayList<ImageTypeBean> HALL;
    public ArrayList<ImageTypeBean> KITCHEN;
    public ArrayList<ImageTypeBean> ROOM;
    public ArrayList<ImageTypeBean> TOILET;

    public static class ImageTypeBean implements Serializable, IDisplay {
        public String name;
        public String value;

        /**
         * Returns value rather than name, so the label users see comes from the value field.
         */
        @Override
        public String getDisplayName() {
            return value;
        }
    }

}
