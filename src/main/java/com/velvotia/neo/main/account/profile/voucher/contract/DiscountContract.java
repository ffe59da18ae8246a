/*
 * Pairs a presenter that checks a discount code for a package and auth code with a view told of
 * the response or an error message.
 */
package com.velvotia.neo.main.account.profile.voucher.contract;

import com.velvotia.neo.main.account.profile.voucher.model.CheckDiscountResponse;

public interface DiscountContract {

    interface DiscountPresenter {
        void destroy();

        void checkCode(String code, String package_id, String auth_code);

    }

    interface DiscountView {
        void discountChecked(CheckDiscountResponse periodList);

        void discountErrorOccurred(String message);
    }
}
