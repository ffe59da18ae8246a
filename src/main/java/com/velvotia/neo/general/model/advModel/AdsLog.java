/*
 * Declares an empty type with no fields or methods, so its instances carry no data.
 */
package com.velvotia.neo.general.model.advModel;

public class AdsLog {
}
