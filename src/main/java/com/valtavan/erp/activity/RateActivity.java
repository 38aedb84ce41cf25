/*
 * Lets the user pick an interest-rate label from a fixed list and returns it to the caller as the
 * CalcActivity.EXTRA_RATE result. The label that the caller passed in the same extra is shown
 * checked. Tapping an item returns it with RESULT_OK and finishes. Back returns RESULT_CANCELED
 * with an empty intent.
 */
package com.valtavan.erp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.util.Utils;

import java.util.Arrays;
import java.util.List;

public class RateActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView lvRate;
    static String[] rateTexts = null;

    static {
        // Order matters: a list position indexes this array directly in onItemClick, and the
        // adapter shows the same array in the same order.
        rateTexts = new String[]{"基准利率7折", "基准利率8折", "基准利率8.5折", "基准利率9折",
                "基准利率9.5折", "基准利率", "基准利率1.1倍", "基准利率1.2倍",
                "基准利率1.3倍"};
    }

    private String currentRateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        init();
    }

    private void initView() {
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTopTitle.setText("利率");
        lvRate = (ListView) findViewById(R.id.lvRate);
        lvRate.setOnItemClickListener(this);
    }

    private void init() {
        initView();
        // May be null when the caller passes no rate, in which case no row is checked.
        currentRateText = getIntent().getStringExtra(CalcActivity.EXTRA_RATE);

        final RateAdapter ss = new RateAdapter(this, rateTexts);
        lvRate.setAdapter(ss);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Position maps straight to rateTexts because the adapter wraps this same array. For
        // example, tapping row 5 returns "基准利率".
        intent.putExtra(CalcActivity.EXTRA_RATE, rateTexts[position]);
        setResult(RESULT_OK, intent);
        finish();
    }

    class RateAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private List<String> ratesList = null;

        /**
         * Arrays.asList gives a fixed-size list view over the array, so the adapter's size always
         * equals the array's length.
         */
        public RateAdapter(Context context, String[] rates) {
            mLayoutInflater = LayoutInflater.from(context);
            ratesList = Arrays.asList(rates);
        }

        @Override
        public int getCount() {
            return ratesList.size();
        }

        @Override
        public Object getItem(int position) {
            return ratesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the rates have no separate key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row
            // starts unchecked.
            View view = mLayoutInflater.inflate(R.layout.item_lv_year, null);
            HoldView holdView = new HoldView();
            holdView.tvRateText = (TextView) view.findViewById(R.id.tvYear);
            holdView.ckRate = (CheckBox) view.findViewById(R.id.cb);
            holdView.tvRateText.setText((String) getItem(position));
            // Only the row whose text exactly equals the incoming label is checked.
            if (Utils.isValidString(currentRateText) && currentRateText.equals((String) getItem(position))) {
                holdView.ckRate.setChecked(true);
            }
            return view;
        }

        class HoldView {
            TextView tvRateText;
            CheckBox ckRate;
        }
    }

}
