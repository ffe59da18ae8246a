/*
 * Links the purchased-items screen to its presenter. The presenter loads items and hands them back
 * through onTransactionsLoaded; destroy ends any pending load.
 */
package com.velvotia.neo.main.purchased;

import com.velvotia.neo.main.purchased.model.Purchased;

import java.util.List;

public interface PurchasedContract {
    interface View {
        void onTransactionsLoaded(List<Purchased> transactions);
    }

    interface Presenter {
        void getTransactions();

        void destroy();
    }
}
