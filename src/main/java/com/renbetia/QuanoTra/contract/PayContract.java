package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

/**
 * Contract for buying services through Alipay or WeChat Pay.
 */
public interface PayContract {

    /**
     * Results of a purchase; both payment paths end in the same two callbacks.
     */
    interface View extends BaseView<PayContract.Presenter> {

        //支付宝微信统一回调
        void onBuySuccess(Object object);

        /**
         * errorMsg is the text shown to the user.
         */
        void onBuyFailed(String errorMsg);
    }

    /**
     * Payment requests started from the UI.
     */
    interface Presenter extends BasePresenter {

        //购买
        void buyByAlipay(String devId, String cloudPlanId, int month);

        /**
         * month is how many months of the plan are bought.
         */
        void buyByWeChat(String devId, String cloudPlanId, int month);

    }

}
