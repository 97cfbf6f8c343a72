/* Stand-in for the NetEase IM SDK's AbortableFuture (not served by any registry): a pending call
 * that can be dropped before it completes. */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {

    boolean abort();
}
