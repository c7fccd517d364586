package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2's HttpRequest: only the method names that this app sends.
 */
public class HttpRequest {
    public enum HttpMethod {
        GET
    }
}
