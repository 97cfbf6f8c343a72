/*
 * Write-only evaluation request. The ids, star count, tag text and content are set before sending,
 * along with the common fields from BaseParam.
 */
package com.lorvaren.fqls.user.bean.vo.evaluate;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;

/**
 * An evaluation of the lawyer of an order.
 */
public class AddEvaluateParam extends BaseParam {

    private int evaluate_source;
    private int source_id;
    private int lawyer_id;
    private int star;
    /**
     * A single string holds all the chosen tags; the caller decides how several are joined.
     */
    private String tag;
    private String content;

    public void setEvaluate_source(int evaluate_source) {
        this.evaluate_source = evaluate_source;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public void setLawyer_id(int lawyer_id) {
        this.lawyer_id = lawyer_id;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
