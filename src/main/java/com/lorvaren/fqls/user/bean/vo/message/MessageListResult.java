/*
 * Read-only page of messages; total_page tells a pager how many pages exist, so it stops
 * requesting once that count is reached.
 */
package com.lorvaren.fqls.user.bean.vo.message;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageListResult extends BaseResult {

    private List<MessageVO> messageList;
    private int total_page;

    public List<MessageVO> getMessageList() {
        return messageList;
    }

    public int getTotal_page() {
        return total_page;
    }
}
