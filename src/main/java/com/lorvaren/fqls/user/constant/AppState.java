/*
 * Holds process-wide readiness, token and user code as mutable static fields.
 */
package com.lorvaren.fqls.user.constant;

public class AppState {
    public static boolean isReady = false;
    public static String token = "";
    public static String userCode = "";
}
