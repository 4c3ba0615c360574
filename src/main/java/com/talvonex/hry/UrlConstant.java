package com.talvonex.hry;

/**
 * The backend's address. The system property hry.domain points the app at another server (the
 * backend stand-in of stubs/backend); otherwise the production domain is used.
 */
public class UrlConstant {
    public static String getUrl() {
        return System.getProperty("hry.domain", "https://api.example/");
    }
}
