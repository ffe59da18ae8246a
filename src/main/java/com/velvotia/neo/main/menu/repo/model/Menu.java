package com.velvotia.neo.main.menu.repo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One drawer row from the menu endpoint. A "group" row carries its rows in children (an empty
 * list when it has none); level is the indent depth.
 */
public class Menu {

    /**
     * MenuPlus matches entries by this id, so ids must be unique among paged entries.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Null when the key is absent, despite the class note's empty list. Guard before iterating.
     */
    @SerializedName("children")
    @Expose
    private List<Menu> children;
    @SerializedName("level")
    @Expose
    private int level;
    /**
     * Drawer state only (whether a group row is expanded), never read from or written to JSON.
     */
    private transient boolean childrenVisible;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Menu> getChildren() {
        return children;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isChildrenVisible() {
        return childrenVisible;
    }

    public void setChildrenVisible(boolean childrenVisible) {
        this.childrenVisible = childrenVisible;
    }
}
