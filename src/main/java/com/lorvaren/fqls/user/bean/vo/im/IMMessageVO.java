/*
 * Chat message with the sending side, the body text, the send time as text and the lawyer record.
 * Writing it to a stream also writes its LawyerVO, so that class must be Serializable too.
 */
package com.lorvaren.fqls.user.bean.vo.im;

import com.lorvaren.fqls.user.bean.vo.lawyer.LawyerVO;

import java.io.Serializable;

/**
 * A chat message of an order with the lawyer of the conversation; send_type tells which side
 * sent it.
 */
public class IMMessageVO implements Serializable {

    private int send_type;
    private String body;
    private String send_time;
    private LawyerVO lawyerVO;

    public int getSend_type() {
        return send_type;
    }

    public String getBody() {
        return body;
    }

    public String getSend_time() {
        return send_time;
    }

    public LawyerVO getLawyerVO() {
        return lawyerVO;
    }
}
