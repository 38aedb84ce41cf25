/*
 * Plain Fragment base whose nested TabConfig holds one gravity value, Gravity.START by default,
 * which tab pagers apply to their tab bar.
 */
package com.valtavan.xinpantong.kfragment;

import android.support.v4.app.Fragment;
import android.view.Gravity;

/**
 * 新房模块 Fragment 的基类
 */
public class KFragmentBase extends Fragment {

    /**
     * 标签栏的外观设置
     */
    public static class TabConfig {
        private int gravity = Gravity.START;

        public int getGravity() {
            return gravity;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }
    }
}
