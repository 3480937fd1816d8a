/*
 * Performs a blocking HTTP GET with URL-encoded query parameters and returns the response body as
 * one string, or an empty string on failure.
 */
package com.belrezo.helmet.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
    public static String httpGet(String url, Map<String, String> params) {
        String str = "&%s=%s";
        String strResult = "";
        BufferedReader bufferedReader = null;
        try {
            StringBuilder builder = new StringBuilder();
            // Each pair is encoded as UTF-8 and prefixed with an ampersand, in keySet order. A
            // null value makes the encoding throw, and the method then returns an empty string.
            for (String s : params.keySet()) {
                String value = params.get(s);
                builder.append(String.format(str, URLEncoder.encode(s, "utf-8"), URLEncoder.encode(value, "utf-8")));
            }
            // substring(1) drops the leading ampersand, so a then b with values 1 and "x y" give
            // url?a=1&b=x+y. An empty map makes substring throw, which ends in an empty result
            // with no request sent.
            URL url2 = new URL(String.format("%s?%s", url, builder.toString().substring(1)));
            HttpURLConnection httpURLConnection = (HttpURLConnection) url2.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            try {
                // getInputStream throws for error status codes, and the inner catch turns that
                // into an empty result.
                bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line != null) {
                        // Lines are joined without separators, so line breaks in the body are
                        // lost.
                        strResult = strResult + line;
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                // Keep whatever was read before the failure
                e.printStackTrace();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            // Only throwables that are not Exceptions reach here; the reader is closed before they
            // propagate.
            throw th;
        }
        return strResult;
    }
}
