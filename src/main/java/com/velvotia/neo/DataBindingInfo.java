package com.velvotia.neo;

/**
 * Empty marker class for data binding annotation processing.
 */
public class DataBindingInfo {
}
