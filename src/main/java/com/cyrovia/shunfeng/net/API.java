/*
 * Server addresses: the base URL comes from the system property shunfeng.baseUrl, with a local
 * default, and the agreement pages are built from it. The values are fixed when the class first
 * loads.
 */
package com.cyrovia.shunfeng.net;

public class API {
    public static final String BASE_URL = System.getProperty("shunfeng.baseUrl", "http://localhost:8089/");
    /**
     * Plain concatenation, so the base URL has to end with a slash.
     */
    public static final String PLATFORM = BASE_URL + "resources/agreement/platform.html";
    public static final String ABOUT_US = BASE_URL + "resources/agreement/about_us.html";
    public static final String SPECIAL_CAR = BASE_URL + "resources/agreement/special_car.html";
}
