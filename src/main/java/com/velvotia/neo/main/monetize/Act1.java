/*
 * Generic one-argument callback interface, usable as a lambda.
 */
package com.velvotia.neo.main.monetize;

@FunctionalInterface
public interface Act1<X> {
    void call(X x);
}
