/*
 * Adds the ConfigVO payload to BaseResult's status, code and message.
 */
package com.lorvaren.fqls.user.bean.vo.init;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;

/**
 * An answer that carries the server's settings for the app.
 */
public class ConfigResult extends BaseResult {

    private ConfigVO config;

    public ConfigVO getConfig() {
        return config;
    }
}
