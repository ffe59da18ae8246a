/*
 * Pairs the transactions screen with its loader: the presenter fetches and cancels, and the view
 * receives the loaded list.
 */
package com.velvotia.neo.main.transactions;

import com.velvotia.neo.main.transactions.model.Transaction;

import java.util.List;

public interface TransactionsContract {
    interface View {
        void onTransactionsLoaded(List<Transaction> transactionList);
    }

    interface Presenter {
        void getTransactions();
        void destroy();
    }
}
