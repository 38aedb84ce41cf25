/*
 * Builds a shop or card page URL from a MiscroShopModel by choosing a color template name and
 * formatting it into a URL pattern from Constant.
 */
package com.valtavan.erp.util;

import android.text.TextUtils;

import com.zenrorex.redpoint.R;
import com.valtavan.constant.Constant;
import com.valtavan.erp.model.MiscroShopModel;

public class MiscroShopUtil {

    public enum MiscroType {
        MiscroShop,
        MiscroCard
    }

    public enum MiscroTemplate {

        /**
         * The constant names double as template names in URLs, and each constant also holds a
         * drawable id.
         */
        red(R.drawable.shape_miscroshop_red),
        blue(R.drawable.shape_miscroshop_blue),
        yellow(R.drawable.shape_miscroshop_yellow),
        gray(R.drawable.shape_miscroshop_grey);

        int id;

        MiscroTemplate(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }
    }

    /**
     * 生成url地址
     * @param shopModel
     * @param type
     * @return
     */
    public static String genUrl(MiscroShopModel shopModel, MiscroType type) {
        String template;
        if (type == MiscroType.MiscroShop) {
            // Shop URLs read webtemplate and card URLs read template; an empty value falls back to
            // "red".
            template = TextUtils.isEmpty(shopModel.webtemplate) ? MiscroTemplate.red.name() : shopModel.webtemplate;
        } else {
            template = (TextUtils.isEmpty(shopModel.template) ? MiscroTemplate.red.name() : shopModel.template);
        }

        // The arguments go in as city, cell, template, so both patterns must take three
        // placeholders in that order.
        String url = String.format((type == MiscroType.MiscroShop ? Constant.shopUrl : Constant.cardUrl), shopModel.city, shopModel.cell, template);
        return url;
    }


}
