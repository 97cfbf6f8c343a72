/*
 * Read-only evaluation: the star rating as a float, a list of tag objects and the written content.
 */
package com.lorvaren.fqls.user.bean.vo.evaluate;

import java.util.List;

/**
 * The user's evaluation of an order.
 */
public class EvaluateVO {

    private float star;
    private List<EvaluateTagVO> tagList;
    private String content;

    public float getStar() {
        return star;
    }

    public List<EvaluateTagVO> getTagList() {
        return tagList;
    }

    public String getContent() {
        return content;
    }
}
