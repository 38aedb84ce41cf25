package com.valtavan.erp.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The merit screen shows money in 万 from 10000 on, in 元 below, and 0元 for what is not a positive number. */
@RunWith(RobolectricTestRunner.class)
public class MeritBeanTest {

    /**
     * 25000 / 10000 gives 2.50万. 999.5 is below 10000 and stays in 元 with two decimals. An empty
     * amount gives 0单 and an unset rank gives 暂无.
     */
    @Test
    public void formatsMoneyAmountsAndRank() {
        MeritBean bean = new MeritBean();
        assertEquals("2.50万", bean.getFormatMoney("25000"));
        assertEquals("999.50元", bean.getFormatMoney("999.5"));
        assertEquals("0元", bean.getFormatMoney("-3"));
        assertEquals("0元", bean.getFormatMoney("abc"));
        assertEquals("3单", bean.getFormatAmount("3"));
        assertEquals("0单", bean.getFormatAmount(""));
        assertEquals("暂无", bean.getFormaSaleRank());
        bean.saleRank = "2";
        assertEquals("2名", bean.getFormaSaleRank());
    }
}
