/*
 * Serializable data holder for a consultation order: name, avatar, star, level, year, consult id,
 * status, chat step and end time, plus five int switch flags. The constructor fills everything
 * except the switch flags, which stay 0 until their setters run. The getters and setters store and
 * return values without validation.
 */
package com.netease.nim.uikit.business.session.activity;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so the object can pass through Serializable channels
 * such as Intent extras.
 */
public class OrderInfo implements Serializable {

    private String name;
    private String avator;
    private float star;
    private String level;
    private String year;
    private int consult_id; //      问题id
    private int  orderStatus;
    private int chatStep;

    /**
     * These switch fields default to 0 and are set only through their setters.
     */
    private int video_switch;
    private int video_file_switch;
    private int pic_file_switch;
    private int voice_switch;
    private int audio_switch;

    /**
     * Stored as a plain int; this class applies no unit conversion.
     */
    private int endTime;

    /**
     * Argument order matters: name, avator, level and year are all Strings, and consult_id,
     * orderStatus, chatStep and endTime are all ints, so swapped arguments still compile.
     */
    public OrderInfo(String name, String avator, float star, String level, String year,int consult_id,int orderStatus,int chatStep, int endTime) {
        this.name = name;
        this.avator = avator;
        this.star = star;
        this.level = level;
        this.year = year;
        this.consult_id = consult_id;
        this.orderStatus = orderStatus;
        this.chatStep = chatStep;
        this.endTime = endTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getChatStep() {
        return chatStep;
    }

    public void setChatStep(int chatStep) {
        this.chatStep = chatStep;
    }

    public int getVoice_switch() {
        return voice_switch;
    }

    public void setVoice_switch(int voice_switch) {
        this.voice_switch = voice_switch;
    }

    public int getVideo_file_switch() {
        return video_file_switch;
    }

    public void setVideo_file_switch(int video_file_switch) {
        this.video_file_switch = video_file_switch;
    }

    public int getPic_file_switch() {
        return pic_file_switch;
    }

    public void setPic_file_switch(int pic_file_switch) {
        this.pic_file_switch = pic_file_switch;
    }

    public int getVideo_switch() {
        return video_switch;
    }

    public void setVideo_switch(int video_switch) {
        this.video_switch = video_switch;
    }

    public int getAudio_switch() {
        return audio_switch;
    }

    public void setAudio_switch(int audio_switch) {
        this.audio_switch = audio_switch;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getConsult_id() {
        return consult_id;
    }

    public void setConsult_id(int consult_id) {
        this.consult_id = consult_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
