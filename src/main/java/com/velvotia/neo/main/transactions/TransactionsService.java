/*
 * Declares the single GET request, resolved against the Retrofit base URL, whose Observable emits
 * the transaction list.
 */
package com.velvotia.neo.main.transactions;

import com.velvotia.neo.main.transactions.model.Transaction;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface TransactionsService {
    @GET("v3/transactions")
    Observable<List<Transaction>> getTransactions();
}
