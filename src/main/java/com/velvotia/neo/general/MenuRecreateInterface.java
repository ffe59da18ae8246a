/*
 * Callback for an object that can rebuild its menu on request.
 */
package com.velvotia.neo.general;

public interface MenuRecreateInterface {
    void recreateMenu();
}
