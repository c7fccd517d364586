package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's ResponseInfo: the body of a successful answer.
 */
public final class ResponseInfo<T> {
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
