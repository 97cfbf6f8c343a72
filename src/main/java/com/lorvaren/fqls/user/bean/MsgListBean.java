/*
 * Message row with an id, a numeric type and a title from the server. It also has isOpen, which
 * starts false on each parsed message and changes only through setIsOpen.
 */
package com.lorvaren.fqls.user.bean;

/**
 * A message of the message centre. isOpen is a client-side flag for an expanded row.
 */
public class MsgListBean {

    private String id;
    private int type;
    private String title;
    private boolean isOpen;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
