/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvotia.neo.main.singleNews;

public class ClosePlayer {
}
