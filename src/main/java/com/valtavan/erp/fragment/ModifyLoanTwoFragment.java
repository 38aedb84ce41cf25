/*
 * Shows a loan calculation summary and posts it to the save-loan endpoint when the confirm text is
 * tapped. onCreateView binds the views. refreshData then stores a LoanJsBean and initData formats
 * its fields into those views, so refreshData has to come after onCreateView. saveLoan reads the
 * same stored bean to build its parameters, so a non-null bean must be set before confirm is
 * tapped. The repayment value decides whether the monthly-decrease row is shown and whether it is
 * sent.
 */
package com.valtavan.erp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.AnalyticsFragment;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.constant.ERPUrls;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class ModifyLoanTwoFragment extends AnalyticsFragment {

    /**
     * Static, so it holds the activity last attached to any instance of this class. saveLoan
     * passes it to the request.
     */
    static BaseActivity mActivity;
    private TextView mTvConfirm;
    private TextView mTvtotalMoney;
    private TextView mTvInterestRate;
    private TextView mTvYears;
    private TextView mTvFistpaymentMoney;
    private TextView mTvMonthSupply;
    private TextView mTvMonthlydiminishing;
    private LinearLayout mLlMonthlyDiminishing;
    private TextView mTvMonthSupplyName;
    /**
     * Set by refreshData and shared by initData (display) and saveLoan (request parameters).
     */
    ModelWrapper.LoanJsBean mLoanJsBean;

    public static ModifyLoanTwoFragment newInstance() {
        ModifyLoanTwoFragment fragment = new ModifyLoanTwoFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_loan_two, null);

        mLlMonthlyDiminishing = (LinearLayout) view.findViewById(R.id.ll_monthly_diminishing);
        mTvtotalMoney = (TextView) view.findViewById(R.id.tv_total_money);
        mTvFistpaymentMoney = (TextView) view.findViewById(R.id.tv_fistpayment_money);
        mTvYears = (TextView) view.findViewById(R.id.tv_years);
        mTvInterestRate = (TextView) view.findViewById(R.id.tv_interest_rate);
        mTvMonthSupplyName = (TextView) view.findViewById(R.id.tv_month_supply_name);
        mTvMonthSupply = (TextView) view.findViewById(R.id.tv_month_supply);
        mTvMonthlydiminishing = (TextView) view.findViewById(R.id.tv_monthly_diminishing);
        mTvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLoan();
            }
        });
        return view;
    }

    public void saveLoan() {
        String url = BaseActivity.ip + ERPUrls.SAVE_LOAN;
        // The URL is the server address from BaseActivity plus the save-loan path.
        QFBaseOkhttpRequest<Boolean> request = new QFBaseOkhttpRequest<Boolean>(mActivity, url, 0) {
            @Override
            public Type genParseType() {
                // The TypeToken keeps the generic type at runtime, so the response is parsed as
                // PortReturnResult<Boolean>.
                return new TypeToken<PortReturnResult<Boolean>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Values are sent as the bean's raw strings, not the formatted text shown on
                // screen.
                params.put("id", mLoanJsBean.id);
                params.put("fistPayment", mLoanJsBean.firstPayment);
                params.put("years", mLoanJsBean.years);
                params.put("interestRate", mLoanJsBean.interestRate);
                params.put("loanAmount", mLoanJsBean.loanAmount);
                params.put("firstMonthSupply", mLoanJsBean.firstMonthSupply);
                // monthlyDiminishing is added only when repayment equals the EP enum's name.
                // TextUtils.equals returns false for a null repayment, so the key is left out
                // then.
                if(TextUtils.equals(ModelWrapper.RepaymentEnum.EP.name(),mLoanJsBean.repayment)){
                    params.put("monthlyDiminishing", mLoanJsBean.monthlyDiminishing);
                }
                return params;
            }

            @Override
            protected void onNormalResult(PortReturnResult<Boolean> result) {
                if (result.isSucceed() && result.getData() != null && result.getData()) {
                }
            }

            @Override
            protected void handleException(Exception ex) {
                super.handleException(ex);
            }

        };
        request.execute();
    }

    /**
     * A null bean is stored but leaves the views as they were.
     */
    public void refreshData(ModelWrapper.LoanJsBean data) {
        this.mLoanJsBean = data;
        if (mLoanJsBean != null) {
            initData();
        }
    }

    private void initData() {
        // A non-numeric firstPayment or totalMoney throws here. The catch below swallows it, so
        // views not yet set keep their previous text.
        try {
            // Example: firstPayment "3" gives 30, displayed as "30%".
            Float fistPayment = Float.parseFloat(mLoanJsBean.firstPayment) * 10;
            Double fistPaymentMoney = null;
            // With totalMoney "100" and firstPayment "3", the amount is 100 × 3 × 0.1 = 30, shown
            // as "/30万". An empty totalMoney leaves it null, and only the percentage is shown.
            if (!TextUtils.isEmpty(mLoanJsBean.totalMoney)) {
                fistPaymentMoney = Float.parseFloat(mLoanJsBean.totalMoney) * Float.parseFloat(mLoanJsBean.firstPayment) * 0.1;
            }
            mTvtotalMoney.setText(mLoanJsBean.totalMoney+"万");
            // "#.##" keeps at most two decimals and drops trailing zeros, so 30.0 prints "30" and
            // 12.5 prints "12.5".
            String fistPaymentStr = new DecimalFormat("#.##").format(fistPayment) + "%";
            String fistPaymentMoneyStr = fistPaymentMoney == null ? "" : "/" + new DecimalFormat("#.##").format(fistPaymentMoney) + "万";
            mTvFistpaymentMoney.setText(fistPaymentStr + fistPaymentMoneyStr);
            mTvYears.setText(mLoanJsBean.years + "年");
            mTvInterestRate.setText(mLoanJsBean.interestRate + "%");
            mTvMonthSupply.setText(mLoanJsBean.firstMonthSupply + "元");

            // For EP, the payment label reads "首月还款" and the monthly-decrease row is shown. Any
            // other value labels it "月供" and hides the row.
            if (TextUtils.equals(ModelWrapper.RepaymentEnum.EP.name(), mLoanJsBean.repayment)) {
                mLlMonthlyDiminishing.setVisibility(View.VISIBLE);
                mTvMonthSupplyName.setText("首月还款");
                mTvMonthlydiminishing.setText(mLoanJsBean.monthlyDiminishing + "元");
            } else {
                mTvMonthSupplyName.setText("月供");
                mLlMonthlyDiminishing.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }

    }

}
