/*
 * Groups thirteen double fees: four families (voice_platform, voice_time, net_platform, net_time)
 * each numbered 1 to 3, plus lawyer_date_fee. Every accessor simply reads or writes its field, so
 * no total or tier choice is computed here and callers pick the numbered variant they need. All
 * fields start at 0.0, so an unset fee reads as zero rather than as missing.
 */
package com.lorvaren.fqls.user.bean;

public class PriceBean {

    /**
     * Fees are binary doubles, so sums may not be exact in decimal: 0.1 + 0.2 gives
     * 0.30000000000000004, so round or format before display or comparison with ==.
     */
    private double voice_platform_fee1;
    private double voice_platform_fee2;
    private double voice_platform_fee3;
    private double voice_time_fee1;
    private double voice_time_fee2;
    private double voice_time_fee3;
    /**
     * The net families mirror the voice families name for name, so code that switches between the
     * two must read the matching numbered field from the other group.
     */
    private double net_platform_fee1;
    private double net_platform_fee2;
    private double net_platform_fee3;
    private double net_time_fee1;
    private double net_time_fee2;
    private double net_time_fee3;
    /**
     * Stands apart from the numbered families: a single value with no 1 to 3 variants.
     */
    private double lawyer_date_fee;

    public double getVoice_platform_fee1() {
        return voice_platform_fee1;
    }

    public void setVoice_platform_fee1(double voice_platform_fee1) {
        this.voice_platform_fee1 = voice_platform_fee1;
    }

    public double getVoice_platform_fee2() {
        return voice_platform_fee2;
    }

    public void setVoice_platform_fee2(double voice_platform_fee2) {
        this.voice_platform_fee2 = voice_platform_fee2;
    }

    public double getVoice_platform_fee3() {
        return voice_platform_fee3;
    }

    public void setVoice_platform_fee3(double voice_platform_fee3) {
        this.voice_platform_fee3 = voice_platform_fee3;
    }

    public double getVoice_time_fee1() {
        return voice_time_fee1;
    }

    public void setVoice_time_fee1(double voice_time_fee1) {
        this.voice_time_fee1 = voice_time_fee1;
    }

    public double getVoice_time_fee2() {
        return voice_time_fee2;
    }

    public void setVoice_time_fee2(double voice_time_fee2) {
        this.voice_time_fee2 = voice_time_fee2;
    }

    public double getVoice_time_fee3() {
        return voice_time_fee3;
    }

    public void setVoice_time_fee3(double voice_time_fee3) {
        this.voice_time_fee3 = voice_time_fee3;
    }

    public double getNet_platform_fee1() {
        return net_platform_fee1;
    }

    public void setNet_platform_fee1(double net_platform_fee1) {
        this.net_platform_fee1 = net_platform_fee1;
    }

    public double getNet_platform_fee2() {
        return net_platform_fee2;
    }

    public void setNet_platform_fee2(double net_platform_fee2) {
        this.net_platform_fee2 = net_platform_fee2;
    }

    public double getNet_platform_fee3() {
        return net_platform_fee3;
    }

    public void setNet_platform_fee3(double net_platform_fee3) {
        this.net_platform_fee3 = net_platform_fee3;
    }

    public double getNet_time_fee1() {
        return net_time_fee1;
    }

    public void setNet_time_fee1(double net_time_fee1) {
        this.net_time_fee1 = net_time_fee1;
    }

    public double getNet_time_fee2() {
        return net_time_fee2;
    }

    public void setNet_time_fee2(double net_time_fee2) {
        this.net_time_fee2 = net_time_fee2;
    }

    public double getNet_time_fee3() {
        return net_time_fee3;
    }

    public void setNet_time_fee3(double net_time_fee3) {
        this.net_time_fee3 = net_time_fee3;
    }

    public double getLawyer_date_fee() {
        return lawyer_date_fee;
    }

    public void setLawyer_date_fee(double lawyer_date_fee) {
        this.lawyer_date_fee = lawyer_date_fee;
    }
}
