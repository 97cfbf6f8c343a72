/*
 * Read-only holder for one promotion as parsed from the server: its id, title, content, time text
 * and cover, each exposed through a getter.
 */
package com.lorvaren.fqls.user.bean;

/**
 * A promotion (activity) from the activity list and detail requests.
 */
public class ActivityBean {

    private String activity_id;
    private String title;
    private String content;
    private String activityTime;
    private String cover;

    public String getActivity_id() {
        return activity_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getCover() {
        return cover;
    }
}
