/*
 * Read-only lawyer profile nested in InstantvoiceVO. It implements Serializable because
 * serializing a consultation writes its lawyer too, and that would fail otherwise.
 */
package com.lorvaren.fqls.user.bean.vo.lawyer;

import java.io.Serializable;

/**
 * The lawyer of a consultation or chat message. evaluate is the rating out of 100.
 */
public class LawyerVO implements Serializable {

    private String accid;
    private String avator;
    private String rname;
    private String lawyer_level;
    private int practice_year;
    /**
     * An int, so a rating such as 87 keeps no fraction; dividing by 20 gives 4.35 on a five-point
     * scale.
     */
    private int evaluate;
    /** The number bound for the consultation, which the user dials. */
    private String virtualmobile;

    public String getAccid() {
        return accid;
    }

    public String getAvator() {
        return avator;
    }

    public String getRname() {
        return rname;
    }

    public String getLawyer_level() {
        return lawyer_level;
    }

    public int getPractice_year() {
        return practice_year;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public String getVirtualmobile() {
        return virtualmobile;
    }
}
