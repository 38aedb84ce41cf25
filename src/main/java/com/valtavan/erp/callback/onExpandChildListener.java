/*
 * Callback reporting a child item click with its group position, child position and PictureBean.
 */
package com.valtavan.erp.callback;

import com.valtavan.erp.model.PictureBean;

public interface onExpandChildListener {
    void onItemClick(int postion, int posChildion, PictureBean pictureBean);
}
