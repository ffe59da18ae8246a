// Stand-in for com.tonyodev.fetch2.Download (Fetch 2 download library): a download as reported by
// the download manager.
package com.tonyodev.fetch2;

public interface Download {
    Request getRequest();

    int getProgress();
}
