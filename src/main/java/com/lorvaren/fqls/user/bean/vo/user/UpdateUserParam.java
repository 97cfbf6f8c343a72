package com.lorvaren.fqls.user.bean.vo.user;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;

/**
 * Changes the user's profile.
 */
public class UpdateUserParam extends BaseParam {

    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
