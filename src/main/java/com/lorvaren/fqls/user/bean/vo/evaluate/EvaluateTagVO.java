/*
 * Holds one evaluation tag's text inside EvaluateVO's tag list.
 */
package com.lorvaren.fqls.user.bean.vo.evaluate;

/**
 * A tag of an evaluation.
 */
public class EvaluateTagVO {

    private String tag;

    public String getTag() {
        return tag;
    }
}
