/*
 * Holds two int flags, isocuppy and isovertime, and a list of MOrderBean records named receive;
 * the outer and nested classes are both Serializable. The int fields read as 0 until a setter is
 * called, while receive stays null until set. Each MOrderBean is a flat set of string fields with
 * plain accessors, so times, status and the other values are kept exactly as given. Unlike in
 * CheckvorderBean, isocuppy here is an int, so moving a value between the two classes needs a
 * conversion.
 */
package com.lorvaren.fqls.user.bean;

import java.io.Serializable;
import java.util.List;

public class IsHaveOrderBean implements Serializable {

    private int isocuppy;
    private int isovertime;
    /**
     * setReceive stores the list it is given and getReceive returns that same list, so a change
     * made through either reference shows through the other.
     */
    private List<MOrderBean> receive;

    public int getIsocuppy() {
        return isocuppy;
    }

    public int getIsovertime() {
        return isovertime;
    }

    public void setIsovertime(int isovertime) {
        this.isovertime = isovertime;
    }

    public void setIsocuppy(int isocuppy) {
        this.isocuppy = isocuppy;
    }

    public List<MOrderBean> getReceive() {
        return receive;
    }

    public void setReceive(List<MOrderBean> receive) {
        this.receive = receive;
    }

    @Override
    public String toString() {
        return "IsHaveOrderBean{" +
                "isocuppy=" + isocuppy +
                ", receive=" + receive +
                '}';
    }

    /**
     * Static nested and Serializable, so a list of these can travel inside a serialized
     * IsHaveOrderBean; every field is a string with no parsing, so callstart, callanswer, callend
     * and timestamp must be converted by the caller before any time arithmetic.
     */
    public static class MOrderBean implements Serializable {

        private String rid;
        private String seqid;
        private String from;
        private String to;
        private String dm;
        private String callstart;
        private String callanswer;
        private String callend;
        private String mid;
        private String fmblong;
        private String call;
        private String status;
        private String noanswerreason;
        private String ext;
        private String sign;
        private String timestamp;
        private String virtualmobile;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getSeqid() {
            return seqid;
        }

        public void setSeqid(String seqid) {
            this.seqid = seqid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getVirtualmobile() {
            return virtualmobile;
        }

        public void setVirtualmobile(String virtualmobile) {
            this.virtualmobile = virtualmobile;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getDm() {
            return dm;
        }

        public void setDm(String dm) {
            this.dm = dm;
        }

        public String getCallstart() {
            return callstart;
        }

        public void setCallstart(String callstart) {
            this.callstart = callstart;
        }

        public String getCallanswer() {
            return callanswer;
        }

        public void setCallanswer(String callanswer) {
            this.callanswer = callanswer;
        }

        public String getCallend() {
            return callend;
        }

        public void setCallend(String callend) {
            this.callend = callend;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getFmblong() {
            return fmblong;
        }

        public void setFmblong(String fmblong) {
            this.fmblong = fmblong;
        }

        public String getCall() {
            return call;
        }

        public void setCall(String call) {
            this.call = call;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNoanswerreason() {
            return noanswerreason;
        }

        public void setNoanswerreason(String noanswerreason) {
            this.noanswerreason = noanswerreason;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
