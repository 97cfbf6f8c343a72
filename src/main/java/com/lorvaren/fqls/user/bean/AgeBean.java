/*
 * Pairs an age label with a selection flag. The label is fixed at construction, while the flag is
 * toggled through setSelected as the user picks.
 */
package com.lorvaren.fqls.user.bean;

/**
 * One age choice of the age picker; selected drives the row's checkbox.
 */
public class AgeBean {

    private String ageName;
    private boolean selected;

    public AgeBean(String ageName, boolean selected) {
        this.ageName = ageName;
        this.selected = selected;
    }

    public String getAgeName() {
        return ageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
