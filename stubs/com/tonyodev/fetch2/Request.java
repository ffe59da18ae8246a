// Stand-in for com.tonyodev.fetch2.Request (Fetch 2 download library): the url and target file of
// one download, with a free tag.
package com.tonyodev.fetch2;

public class Request {
    private final String url;
    private final String file;
    private String tag;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    /**
     * The same url and file always give the same id.
     */
    public int getId() {
        return (url + file).hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
