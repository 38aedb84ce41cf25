/*
 * Loan repayment calculator screen. It first asks the server for the annual commercial and
 * housing-fund base rates, or falls back to fixed rates if the request fails, and only then binds
 * the views, so the rate tips show the rates in use. Three tab panels share one submit button.
 * Picker screens hand back term and rate labels through onActivityResult. count() reads the
 * visible panel's labels and fields, turns them into a term with getMonthNum and a monthly rate
 * with getRate, and applies either the equal-principal or the equal-installment formula.
 */
package com.valtavan.erp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.util.MyLogger;
import com.valtavan.constant.Constant;
import com.valtavan.constant.Extras;
import com.valtavan.constant.PortUrls;
import com.valtavan.erp.model.LoanBean;
import com.valtavan.port.model.PortReturnResult;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.Map;

public class CalcActivity extends BaseActivity implements View.OnClickListener {
    //贷款利率
    private double businessRate, publicRate;
    private TextView tvBusinessTip, tvPublicTip, tvGroupTip;

    /**
     * Intent extra keys shared with the picker screens. onClick sends the current label out under
     * EXTRA_YEAR or EXTRA_RATE, and onActivityResult reads the chosen text back under the same
     * key.
     */
    public static String EXTRA_TYPE = "type";
    public static String EXTRA_RATE = "rate";
    public static String EXTRA_YEAR = "year";
    public static String EXTR_LOAN = "loan";
    /**
     * These view fields stay null until initView runs from a loadRate callback. The tab and picker
     * listeners are attached there too, so only the submit button can fire before the views are
     * bound.
     */
    private TextView tvPublic, tvBusiness, tvGroup;
    private LinearLayout llGroup, llBusiness, llPublic;

    private LinearLayout llPublicType, llPublicYear, llBusinessType, llBusinessYear, llBusinessRate;
    private LinearLayout llGroupType, llGroupYear, llGroupRate;

    private EditText etPublicNum, etBusinessNum, etGroupNum, etGroupPublicNum;

    private TextView tvPublicType, tvBusinessType, tvGroupType;
    private TextView tvPublicYear, tvBusinessYear, tvGroupYear;
    private TextView tvBusinessRate, tvGroupRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);
        ((TextView) findViewById(R.id.tvTopTitle)).setText("计算器");

        ((Button) findViewById(R.id.btnSubmit)).setText("计算");
        findViewById(R.id.btnSubmit).setVisibility(View.VISIBLE);
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        // Views are bound only after a rate is known, so the tip texts show real numbers. Until
        // then onClick skips count(), since it checks llPublic for null first.
        loadRate();
    }

    /**
     * Called from both loadRate callbacks once the two base rates are set. The tips show each rate
     * times 100 with up to two decimals, so 0.0565 becomes "5.65%".
     */
    private void initView() {
        tvBusinessTip = (TextView) findViewById(R.id.tvBusinessTip);
        tvBusinessTip.setText("基准利率  " + (new DecimalFormat("#.##")).format(businessRate * 100) + "%");
        tvPublicTip = (TextView) findViewById(R.id.tvPublicTip);
        tvPublicTip.setText("公积金贷款利率  " + (new DecimalFormat("#.##")).format(publicRate * 100) + "%");
        tvGroupTip = (TextView) findViewById(R.id.tvGroupTip);
        tvGroupTip.setText("基准利率  " + (new DecimalFormat("#.##")).format(businessRate * 100) + "%" + "\n公积金贷款利率：" + (new DecimalFormat("#.##")).format(publicRate * 100) + "%");

        tvPublic = (TextView) findViewById(R.id.tvPublic);
        tvBusiness = (TextView) findViewById(R.id.tvBusiness);
        tvGroup = (TextView) findViewById(R.id.tvGroup);
        tvPublic.requestFocus();
        tvGroup.setOnClickListener(this);
        tvBusiness.setOnClickListener(this);
        tvPublic.setOnClickListener(this);

        tvPublicType = (TextView) findViewById(R.id.tvPublicType);
        tvBusinessType = (TextView) findViewById(R.id.tvBusinessType);
        tvGroupType = (TextView) findViewById(R.id.tvGroupType);
        tvPublicYear = (TextView) findViewById(R.id.tvPublicYear);
        tvBusinessYear = (TextView) findViewById(R.id.tvBusinessYear);
        tvGroupYear = (TextView) findViewById(R.id.tvGroupYear);
        tvGroupRate = (TextView) findViewById(R.id.tvGroupRate);
        tvBusinessRate = (TextView) findViewById(R.id.tvBusinessRate);

        llGroup = (LinearLayout) findViewById(R.id.llGroup);
        llBusiness = (LinearLayout) findViewById(R.id.llBusiness);
        llPublic = (LinearLayout) findViewById(R.id.llPublic);
        llPublicType = (LinearLayout) findViewById(R.id.llPublicType);
        llPublicYear = (LinearLayout) findViewById(R.id.llPublicYear);
        llBusinessType = (LinearLayout) findViewById(R.id.llBusinessType);
        llBusinessYear = (LinearLayout) findViewById(R.id.llBusinessYear);
        llBusinessRate = (LinearLayout) findViewById(R.id.llBusinessRate);
        llGroupType = (LinearLayout) findViewById(R.id.llGroupType);
        llGroupYear = (LinearLayout) findViewById(R.id.llGroupYear);
        llGroupRate = (LinearLayout) findViewById(R.id.llGroupRate);

        llPublicType.setOnClickListener(this);
        llPublicYear.setOnClickListener(this);
        llBusinessType.setOnClickListener(this);
        llBusinessYear.setOnClickListener(this);
        llBusinessRate.setOnClickListener(this);
        llGroupType.setOnClickListener(this);
        llGroupYear.setOnClickListener(this);
        llGroupRate.setOnClickListener(this);

        // The commercial panel starts visible. count() uses the commercial branch whenever neither
        // the housing-fund panel nor the combined panel is visible.
        llGroup.setVisibility(View.GONE);
        llBusiness.setVisibility(View.VISIBLE);
        llPublic.setVisibility(View.GONE);

        etBusinessNum = (EditText) findViewById(R.id.etBusinessNum);
        etGroupNum = (EditText) findViewById(R.id.etGroupNum);
        etPublicNum = (EditText) findViewById(R.id.etPublicNum);
        etGroupPublicNum = (EditText) findViewById(R.id.etGroupPublicNum);
        // When launched with Extras.INT_KEY, the commercial amount is prefilled. count()
        // multiplies that field by 10000, so the extra is in those units. The type label is set so
        // count() takes the equal-installment branch, and getMonthNum reads "30年…" as 360 months.
        if (getIntent().hasExtra(Extras.INT_KEY)) {
            etBusinessNum.setText("" + getIntent().getIntExtra(Extras.INT_KEY, 0));
            tvBusinessType.setText("等额本息");
            tvBusinessYear.setText("30年（36期）");
        }
    }

    /**
     * The anonymous request subclass supplies the Gson parse type and sends no parameters. Both
     * callbacks end in initView, so the screen is built whether or not the request succeeds.
     */
    private void loadRate() {
        QFBaseOkhttpRequest<RateBean> qfBaseOkhttpRequest = new QFBaseOkhttpRequest<RateBean>(this, portIp + PortUrls.GET_RATE, 1) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<RateBean>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                return null;
            }

            @Override
            protected void handleException(Exception e) {
                // On any exception these fixed annual rates stand in for the server values, so the
                // calculator still has base rates to show and use.
                businessRate = 0.0565;
                publicRate = 0.0375;
                initView();
            }

            @Override
            protected void onNormalResult(PortReturnResult<RateBean> result) {
                RateBean rateBean = result.getData();
                // Server rates are percentages. Dividing by 100 and formatting with "#.####" keeps
                // at most four decimals, so 4.9 becomes 0.049 and 3.25 becomes 0.0325 before being
                // parsed back to double.
                businessRate = Double.parseDouble(new DecimalFormat("#.####").format(rateBean.getBuRate() / 100));
                publicRate = Double.parseDouble(new DecimalFormat("#.####").format(rateBean.getHfRate() / 100));

                initView();
            }
        };
        qfBaseOkhttpRequest.execute();
    }

    @Override
    public void onClick(View v) {
        // Each tab case shows one panel and hides the other two, and that visibility is what
        // count() uses to choose its branch. Each picker case passes the current label so the
        // picker can start from it. The request codes it uses are the literal values of the
        // requestCode_ constants below, so the two must stay in step.
        Intent intent;
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (llPublic != null) {
                    count();
                }
                break;
            case R.id.tvBusiness:
                llGroup.setVisibility(View.GONE);
                llBusiness.setVisibility(View.VISIBLE);
                llPublic.setVisibility(View.GONE);
                tvPublic.setBackgroundResource(R.drawable.tab);
                tvBusiness.setBackgroundResource(R.drawable.tab_press);
                tvGroup.setBackgroundResource(R.drawable.tab);
                tvPublic.setTextColor(getResources().getColor(R.color.black));
                tvBusiness.setTextColor(getResources().getColor(R.color.chengse));
                tvGroup.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tvPublic:
                llGroup.setVisibility(View.GONE);
                llBusiness.setVisibility(View.GONE);
                llPublic.setVisibility(View.VISIBLE);
                tvPublic.setBackgroundResource(R.drawable.tab_press);
                tvPublic.setTextColor(getResources().getColor(R.color.chengse));
                tvBusiness.setTextColor(getResources().getColor(R.color.black));
                tvGroup.setTextColor(getResources().getColor(R.color.black));

                tvBusiness.setBackgroundResource(R.drawable.tab);
                tvGroup.setBackgroundResource(R.drawable.tab);
                break;
            case R.id.tvGroup:
                llGroup.setVisibility(View.VISIBLE);
                llBusiness.setVisibility(View.GONE);
                llPublic.setVisibility(View.GONE);
                tvPublic.setBackgroundResource(R.drawable.tab);
                tvBusiness.setBackgroundResource(R.drawable.tab);
                tvGroup.setBackgroundResource(R.drawable.tab_press);
                tvPublic.setTextColor(getResources().getColor(R.color.black));
                tvBusiness.setTextColor(getResources().getColor(R.color.black));
                tvGroup.setTextColor(getResources().getColor(R.color.chengse));
                break;
            //选择年限
            case R.id.llPublicYear:
                intent = new Intent(this, YearActivity.class);
                intent.putExtra(EXTRA_YEAR, tvPublicYear.getText().toString());
                startActivityForResult(intent, 5);
                break;
            case R.id.llBusinessYear:
                intent = new Intent(this, YearActivity.class);
                intent.putExtra(EXTRA_YEAR, tvBusinessYear.getText().toString());
                startActivityForResult(intent, 6);
                break;
            case R.id.llBusinessRate:
                intent = new Intent(this, RateActivity.class);
                intent.putExtra(EXTRA_RATE, tvBusinessRate.getText().toString());
                startActivityForResult(intent, 4);
                break;
            case R.id.llGroupYear:
                intent = new Intent(this, YearActivity.class);
                intent.putExtra(EXTRA_YEAR, tvGroupYear.getText().toString());
                startActivityForResult(intent, 7);
                break;
            case R.id.llGroupRate:
                intent = new Intent(this, RateActivity.class);
                intent.putExtra(EXTRA_RATE, tvGroupRate.getText().toString());
                startActivityForResult(intent, 3);
                break;
        }
    }

    /**
     * Request codes that route each picker result to its label. Codes 0 to 2 have cases in
     * onActivityResult, but onClick starts no picker with them.
     */
    final int requestCode_publicType = 0;
    final int requestCode_businessType = 1;
    final int requestCode_groupType = 2;
    final int requestCode_groupRate = 3;
    final int requestCode_businessRate = 4;
    final int requestCode_publicYear = 5;
    final int requestCode_businessYear = 6;
    final int requestCode_groupYear = 7;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves its label unchanged. On RESULT_OK the returned string is
        // copied as-is into the label, and count() later parses that text. A term label therefore
        // needs digits before 年, and a rate label has to match a Constant.rateTexts entry or it
        // gets the default multiplier.
        if (resultCode == RESULT_OK) {
            String type;
            switch (requestCode) {
                case requestCode_publicType:
                    type = data.getStringExtra(EXTRA_TYPE);
                    tvPublicType.setText(type);
                    break;
                case requestCode_businessType:
                    type = data.getStringExtra(EXTRA_TYPE);
                    tvBusinessType.setText(type);
                    break;
                case requestCode_groupType:
                    type = data.getStringExtra(EXTRA_TYPE);
                    tvGroupType.setText(type);
                    break;
                case requestCode_groupRate:
                    type = data.getStringExtra(EXTRA_RATE);
                    tvGroupRate.setText(type);
                    break;
                case requestCode_businessRate:
                    type = data.getStringExtra(EXTRA_RATE);
                    tvBusinessRate.setText(type);
                    break;
                case requestCode_publicYear:
                    type = data.getStringExtra(EXTRA_YEAR);
                    tvPublicYear.setText(type);
                    break;
                case requestCode_businessYear:
                    type = data.getStringExtra(EXTRA_YEAR);
                    tvBusinessYear.setText(type);
                    break;
                case requestCode_groupYear:
                    type = data.getStringExtra(EXTRA_YEAR);
                    tvGroupYear.setText(type);
                    break;
            }
        }
    }

    /**
     * 计算
     */
    private void count() {
        //友盟统计
        MobclickAgent.onEvent(this, "HouseCalc");
        // The housing-fund panel is checked first, then the combined panel, and the commercial
        // branch is the fallback. Amount fields are multiplied by 10000. An empty field leaves the
        // principal at 0, and non-numeric text makes parseInt throw. Entries above 214748 overflow
        // int when multiplied and wrap to a wrong value.
        String years, selectType;
        int loanMonth, loanTotal = 0;
        double loanRate = 0, monthPay = 0, firstMonth = 0, lastMonth = 0, loanPay = 0;

        //组合贷款
        int loanTotal2 = 0;
        double loanRate2 = 0;
        double monthPay2 = 0, firstMonth2 = 0, lastMonth2 = 0, loanPay2 = 0;

        // onClick only calls count() after initView has run, so the views are bound here.
        if (llPublic.getVisibility() == View.VISIBLE) {
            //公积金贷款
            selectType = tvPublicType.getText().toString();
            if (!TextUtils.isEmpty(etPublicNum.getText().toString())) {
                loanTotal = Integer.parseInt(etPublicNum.getText().toString()) * 10000;
            }
            loanRate = publicRate;

            years = tvPublicYear.getText().toString();

            //计算期数
            loanMonth = getMonthNum(years);

            // Only this branch turns its annual base rate into a monthly one itself. The combined
            // loan's commercial part and the commercial branch get an already monthly rate from
            // getRate.
            double y = loanRate / 12;

            if ("等额本金".equals(selectType)) {//等额本金
                // 每月还款额=贷款本金÷还款月数+（贷款本金-已归还贷款本金累计额）×月利率
                for (int i = 1; i <= loanMonth; i++) {
                    // Each month repays loanTotal / loanMonth, an int division, plus interest on
                    // what is still owed. For 1200000 over 120 months at y = 0.003125, the first
                    // month is 10000 + 3750 = 13750, the last is 10000 + 31.25 = 10031.25, and
                    // loanPay sums every month.
                    monthPay = loanTotal / loanMonth + (loanTotal - loanTotal / loanMonth * (i - 1)) * y;
                    if (i == 1) {
                        firstMonth = monthPay;
                    }
                    if (i == loanMonth) {
                        lastMonth = monthPay;
                    }
                    loanPay += monthPay;
                }

                MyLogger.getLogger().i("每个月还款额为：" + loanPay + "首月还款额为：" + firstMonth + "末月还款额为：" + lastMonth);
            } else {// 等额本息：每月还款额=本金 * 贷款月利率 * （1+贷款月利率）^n/[（1+贷款月利率）^n-1]
                // Worked example: 1000000 over 360 months at y = 0.003125 gives (1+y)^360 ≈
                // 3.0748, so monthPay ≈ 3125 × 3.0748 / 2.0748 ≈ 4631 and loanPay ≈ 1667000. A
                // monthly rate of 0 makes the divisor 0, and the result is NaN. firstMonth and
                // lastMonth stay 0 in this branch.
                monthPay = loanTotal * y * (Math.pow((y + 1), loanMonth)) / (Math.pow(y + 1, loanMonth) - 1);
                loanPay = monthPay * loanMonth;
                MyLogger.getLogger().i("每个月还款额为：" + monthPay);
            }
            // The LoanBean takes the label, principal, both base rates, total repaid, term in
            // months, first and last month, monthly payment and repayment type.
            new LoanBean("公积金贷款", loanTotal, publicRate, businessRate, loanPay, loanMonth, firstMonth, lastMonth, monthPay, selectType);

        } else if (llGroup != null && llGroup.getVisibility() == View.VISIBLE) {
            //组合贷款
            selectType = tvGroupType.getText().toString();
            if (!TextUtils.isEmpty(etGroupNum.getText().toString())) {
                loanTotal = Integer.parseInt(etGroupNum.getText().toString()) * 10000;
            }
            if (!TextUtils.isEmpty(etGroupPublicNum.getText().toString())) {
                loanTotal2 = Integer.parseInt(etGroupPublicNum.getText().toString()) * 10000;
            }

            years = tvGroupYear.getText().toString();
            loanMonth = getMonthNum(years);
            // The commercial part of the combined loan takes its monthly rate from the group rate
            // label through getRate on businessRate. The housing-fund part uses publicRate / 12.
            // Both parts share the one term from tvGroupYear.
            loanRate = getRate(tvGroupRate.getText().toString(), businessRate);

            loanRate2 = publicRate;
            // getRate 已返回月利率
            double y = loanRate;
            double y2 = loanRate2 / 12;

            // Both parts run through the same equal-principal formula month by month. Their
            // figures are added together only when logging and when building the LoanBean.
            if ("等额本金".equals(selectType)) {
                for (int i = 1; i <= loanMonth; i++) {
                    monthPay = loanTotal / loanMonth + (loanTotal - loanTotal / loanMonth * (i - 1)) * y;
                    monthPay2 = loanTotal2 / loanMonth + (loanTotal2 - loanTotal2 / loanMonth * (i - 1)) * y2;
                    if (i == 1) {
                        firstMonth = monthPay;
                        firstMonth2 = monthPay2;
                    }
                    if (i == loanMonth) {
                        lastMonth = monthPay;
                        lastMonth2 = monthPay2;
                    }
                    loanPay += monthPay;
                    loanPay2 += monthPay2;
                }
                MyLogger.getLogger().i("每个月还款额为：" + (loanPay + loanPay2) + "首月还款额为：" + (firstMonth + firstMonth2) + "末月还款额为：" + (lastMonth + lastMonth2));
            } else {
                // In the equal-installment case, firstMonth and lastMonth of both parts stay 0, so
                // the log and the LoanBean carry 0 for them. The combined monthly payment is
                // monthPay + monthPay2.
                monthPay = loanTotal * y * (Math.pow((y + 1), loanMonth)) / (Math.pow(y + 1, loanMonth) - 1);
                monthPay2 = loanTotal2 * y2 * (Math.pow((y2 + 1), loanMonth)) / (Math.pow(y2 + 1, loanMonth) - 1);
                MyLogger.getLogger().i("每个月还款额为：" + (monthPay + monthPay2) + "首月还款额为：" + (firstMonth + firstMonth2) + "末月还款额为：" + (lastMonth + lastMonth2));
                loanPay = monthPay * loanMonth;
                loanPay2 = monthPay2 * loanMonth;
            }
            new LoanBean("组合贷款", loanTotal + loanTotal2, publicRate, businessRate, loanPay + loanPay2, loanMonth, (firstMonth + firstMonth2), (lastMonth + lastMonth2), (monthPay + monthPay2), selectType);
        } else {
            //商业贷款
            selectType = tvBusinessType.getText().toString();
            if (!TextUtils.isEmpty(etBusinessNum.getText().toString())) {
                loanTotal = Integer.parseInt(etBusinessNum.getText().toString()) * 10000;
            }
            // businessRate is only the base handed to getRate, which replaces loanRate with a
            // monthly rate from the commercial rate label.
            loanRate = businessRate;

            years = tvBusinessYear.getText().toString();
            //计算期数
            loanMonth = getMonthNum(years);

            // getRate 已返回月利率
            loanRate = getRate(tvBusinessRate.getText().toString(), loanRate);

            if ("等额本金".equals(selectType)) {// 等额本金
                for (int i = 1; i <= loanMonth; i++) {
                    monthPay = loanTotal / loanMonth + (loanTotal - loanTotal / loanMonth * (i - 1)) * loanRate;
                    if (i == 1) {
                        firstMonth = monthPay;
                    }
                    if (i == loanMonth) {
                        lastMonth = monthPay;
                    }
                    loanPay += monthPay;
                }
                MyLogger.getLogger().i("每个月还款额为：" + loanPay + "首月还款额为：" + firstMonth + "末月还款额为：" + lastMonth);
            } else {// 等额本息
                monthPay = loanTotal * loanRate * (Math.pow((loanRate + 1), loanMonth)) / (Math.pow(loanRate + 1, loanMonth) - 1);
                MyLogger.getLogger().i("每个月还款额为：" + monthPay + "首月还款额为：" + firstMonth + "末月还款额为：" + lastMonth);
                loanPay = monthPay * loanMonth;
            }
            new LoanBean("商业贷款", loanTotal, publicRate, businessRate, loanPay, loanMonth, firstMonth, lastMonth, monthPay, selectType);
        }
    }

    /**
     * Gson fills buRate and hfRate from the response data. onNormalResult treats both as
     * percentages and divides them by 100.
     */
    public class RateBean {
        private double buRate;
        private double hfRate;

        public double getBuRate() {
            return buRate;
        }

        public double getHfRate() {
            return hfRate;
        }
    }

    /**
     * The digits before the first 年 are taken as years, so "30年（36期）" gives 12 × 30 = 360. Null,
     * or text without 年, gives 1 month. A non-numeric prefix makes parseInt throw
     * NumberFormatException.
     */
    private int getMonthNum(String years) {
        int monthNum = 1;
        if (years != null && years.contains("年")) {
            monthNum = 12 * Integer.parseInt(years.substring(0, years.indexOf("年")));
        }
        return monthNum;
    }

    /**
     * 获取当前贷款月利率
     */
    public static double getRate(String rateStatus, double businesRate) {
        // The label is looked up in Constant.rateTexts at indices 0–4 and 6–8. Any other text,
        // including null, uses rateValues[5]. The chosen multiplier scales the annual base and the
        // product is divided by 12, so a multiplier of 1.1 on 0.0565 gives about 0.00518 a month.
        double rateTmp = 0;
        if (Constant.rateTexts[0].equals(rateStatus)) {
            rateTmp = Constant.rateValues[0];
        } else if (Constant.rateTexts[1].equals(rateStatus)) {
            rateTmp = Constant.rateValues[1];
        } else if (Constant.rateTexts[2].equals(rateStatus)) {
            rateTmp = Constant.rateValues[2];
        } else if (Constant.rateTexts[3].equals(rateStatus)) {
            rateTmp = Constant.rateValues[3];
        } else if (Constant.rateTexts[4].equals(rateStatus)) {
            rateTmp = Constant.rateValues[4];
        } else if (Constant.rateTexts[6].equals(rateStatus)) {
            rateTmp = Constant.rateValues[6];
        } else if (Constant.rateTexts[7].equals(rateStatus)) {
            rateTmp = Constant.rateValues[7];
        } else if (Constant.rateTexts[8].equals(rateStatus)) {
            rateTmp = Constant.rateValues[8];
        } else {
            rateTmp = Constant.rateValues[5];
        }
        return (rateTmp * businesRate / 12);
    }
}
