/*
 * Package-private callback with one method taking a goNext flag and a position.
 */
package com.velvotia.neo.main.singleNews;

interface PageSelectListener {
    void onSelected(boolean goNext, int position);
}
