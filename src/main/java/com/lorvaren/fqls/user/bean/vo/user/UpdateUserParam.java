/*
 * Write-only profile change. gender is an Integer although setGender takes int, so it stays null
 * until set and is autoboxed when set. nickname and age likewise stay null until their setters
 * run.
 */
package com.lorvaren.fqls.user.bean.vo.user;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;

/**
 * Changes the user's profile.
 */
public class UpdateUserParam extends BaseParam {

    private String nickname;
    /** Only the fields set are sent (1 male, 2 female; an age group such as "80后"). */
    private Integer gender;
    private String age;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
