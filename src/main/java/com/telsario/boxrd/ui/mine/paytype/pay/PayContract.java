/*
 * Declares the two sides of the recharge screen: PayActivity implements PayView and receives the
 * amount list, and PayPresenterImpl implements PayPresenter to fetch amounts and create orders.
 * The interfaces are package-private, so both sides must stay in this package.
 */
package com.telsario.boxrd.ui.mine.paytype.pay;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.MoneyData;

import java.util.List;

/**
 * 类说明：充值界面
 */
public class PayContract {
    interface PayPresenter extends LoadingHandler {
        /**
         * 加载金额
         * @param payWay
         */
        void loadMoneyList(String payWay);

        /**
         * 创建订单
         */
        void createOrder(MoneyData moneyData, String payType, String payWay, String paynowType);
    }

    interface PayView extends BaseView {
        /**
         * 显示充值金额数据
         *
         * @param moneyList
         */
        void showMoneyList(List<MoneyData> moneyList);
    }
}
