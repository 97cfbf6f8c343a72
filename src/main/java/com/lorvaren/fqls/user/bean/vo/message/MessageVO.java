/*
 * Read-only message whose type decides which other field matters. content needs HTML rendering
 * rather than plain text, and object_id, an int, reads 0 when the answer leaves it out.
 */
package com.lorvaren.fqls.user.bean.vo.message;

/**
 * A message; type 2 links to link_address, 5 is about the order object_id, 6 about the
 * balance. content is HTML.
 */
public class MessageVO {

    private int type;
    private String content;
    private String link_address;
    private int object_id;
    private String ctime_date;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getLink_address() {
        return link_address;
    }

    public int getObject_id() {
        return object_id;
    }

    public String getCtime_date() {
        return ctime_date;
    }
}
