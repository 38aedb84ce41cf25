/*
 * Carries a single int position and nothing else.
 */
package com.valtavan.xinpantong.event;

public  class PhotosGroupEvent{

    public int position;

    public PhotosGroupEvent(int position){
        this.position = position;
    }

}
