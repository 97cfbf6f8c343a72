/*
 * Evaluation tag name with an int id that doubles as the selected flag. Both fields have setters,
 * so the client can build tags and toggle them.
 */
package com.lorvaren.fqls.user.bean;

/**
 * An evaluation tag; id 1 marks a selected tag, 0 an unselected one.
 */
public class TagBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
