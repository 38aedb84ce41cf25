/*
 * A serializable pair of string lists, one for check images and one for other images.
 */
package com.valtavan.erp.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Images implements Serializable {

    public ArrayList<String> checkImageList;
    public ArrayList<String> otherImageList;
}
