/*
 * Single callback handed the freshly loaded UserVO.
 */
package com.lorvaren.fqls.user.listener;

import com.lorvaren.fqls.user.bean.vo.user.UserVO;

/**
 * Told when the user has been reloaded from the server (and stored).
 */
public interface UserInfoListener {

    void onUserUpdated(UserVO user);
}
