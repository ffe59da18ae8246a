/*
 * Pairs a presenter that checks gift-card codes with the view, implemented by
 * VoucherFragmentDialog, that receives the response or an error message.
 */
package com.velvotia.neo.main.account.profile.voucher.contract;

import com.velvotia.neo.main.account.profile.voucher.model.GiftCardResponse;

public interface GiftCardContract {

    interface GiftCardPresenter {

        void checkGiftCardCode(String code);

        void destroy();
    }

    interface GiftCardView {
        void onGiftCodeChecked(GiftCardResponse model);

        void onErrorOccurred(String message);
    }
}
