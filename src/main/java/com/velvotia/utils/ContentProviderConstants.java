/*
 * Two public constants that hold RSA public key strings and can be read without creating an
 * instance.
 */
package com.velvotia.utils;

public class ContentProviderConstants {

    public static final String ArEsEy_cafebazaar = "YOUR_CAFEBAZAAR_RSA_PUBLIC_KEY";

    public static final String ArEsEy_charkhune = "YOUR_CHARKHUNE_RSA_PUBLIC_KEY";

}
