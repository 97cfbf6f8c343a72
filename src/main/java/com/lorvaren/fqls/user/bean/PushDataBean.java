/*
 * Push payload wrapper. The only content read is custom_content, whose type and source strings say
 * what the push is about and, for links, where to go.
 */
package com.lorvaren.fqls.user.bean;

/**
 * A push message; custom_content says what it is about.
 */
public class PushDataBean {

    private CustomContentBean custom_content;

    public CustomContentBean getCustom_content() {
        return custom_content;
    }

    /**
     * The push type and, for links, the address to open.
     */
    public static class CustomContentBean {

        private String type;
        private String source;

        public String getType() {
            return type;
        }

        public String getSource() {
            return source;
        }
    }
}
