package com.lorvaren.fqls.user.bean;

/**
 * A hot category tab. MainActivity only declares a list of it, so it has no members.
 */
public class HotTabBean {
}
