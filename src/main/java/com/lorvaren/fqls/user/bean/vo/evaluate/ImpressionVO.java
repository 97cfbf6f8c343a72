/*
 * Impression tag with an id, a name and a type that selects its star band. For example, a 4-star
 * rating uses type 1 tags.
 */
package com.lorvaren.fqls.user.bean.vo.evaluate;

/**
 * An impression tag to pick when evaluating; type 1 is for more than 3 stars, 2 for 3 stars,
 * 3 for fewer.
 */
public class ImpressionVO {

    private int id;
    private int type;
    private String name;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
