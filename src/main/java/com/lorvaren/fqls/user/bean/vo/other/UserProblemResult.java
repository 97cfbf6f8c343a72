/*
 * Read-only answer holding the list of common questions, each a UserProblemVO; no paging fields
 * exist.
 */
package com.lorvaren.fqls.user.bean.vo.other;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;

import java.util.List;

/**
 * The common questions.
 */
public class UserProblemResult extends BaseResult {

    private List<UserProblemVO> userProblemList;

    public List<UserProblemVO> getUserProblemList() {
        return userProblemList;
    }
}
