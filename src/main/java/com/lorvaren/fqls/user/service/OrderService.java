/*
 * Only onBind is overridden and it returns null; any start of this service runs the default
 * Service behavior.
 */
package com.lorvaren.fqls.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service of a user's running order, stopped at logout (SetActivity). Nothing in
 * this version starts it, so it offers no binding and does no work of its own.
 */
public class OrderService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
