/*
 * Wraps one mutable boolean that is set in the constructor, can be changed through setCanShow and
 * is read back through canShow.
 */
package com.velvotia.neo.general.model.advModel;

public class AdsShowMessage {

    private boolean canShow;

    public AdsShowMessage(boolean canShow){
        this.canShow = canShow;
    }

    public boolean canShow() {
        return canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }
}
