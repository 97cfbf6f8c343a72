/*
 * Server settings answer. The amounts are text, and user_rewards is one comma-separated string the
 * caller splits, for example "5,10,20" into three presets.
 */
package com.lorvaren.fqls.user.bean.vo.init;

import com.lorvaren.fqls.user.bean.vo.evaluate.ImpressionVO;

import java.util.List;

/**
 * The server's settings for the app: withdrawal minimum, reward presets (comma-separated) and
 * minimum, the user agreement's address, the evaluation tags and the case categories.
 */
public class ConfigVO {

    private String user_withdraw_min_amount;
    private String user_rewards;
    private String min_user_rewards;
    private String user_agreement_url;
    /**
     * Holds impression tags of all three types in one list, so callers filter by type to get the
     * tags for a star band.
     */
    private List<ImpressionVO> impression_list;
    /**
     * Uses CategoryVO rather than CategoryBean, so category ids here are ints.
     */
    private List<CategoryVO> categoryList;

    public String getUser_withdraw_min_amount() {
        return user_withdraw_min_amount;
    }

    public String getUser_rewards() {
        return user_rewards;
    }

    public String getMin_user_rewards() {
        return min_user_rewards;
    }

    public String getUser_agreement_url() {
        return user_agreement_url;
    }

    public List<ImpressionVO> getImpression_list() {
        return impression_list;
    }

    public List<CategoryVO> getCategoryList() {
        return categoryList;
    }
}
