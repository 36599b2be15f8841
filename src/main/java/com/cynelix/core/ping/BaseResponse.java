package com.cynelix.core.ping;

/**
 * Common base of the app's Gson answer models.
 */
public class BaseResponse {
}
