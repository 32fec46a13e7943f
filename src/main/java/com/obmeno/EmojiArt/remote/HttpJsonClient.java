package com.obmeno.EmojiArt.remote;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Objects;
import java.util.zip.InflaterInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so each call overwrites the result of the previous one.
 */
public final class HttpJsonClient {

    static InputStream responseStream = null;

    /**
     * Set to null when parsing fails, so a failure never returns an earlier call's object.
     */
    static JSONObject lastJson = null;
    static String lastBody = "";

    private static String inflateToString(byte[] data) {
        try {
            // Copies the input with one trailing zero byte, so 10 bytes become 11.
            byte[] buf = new byte[data.length + 1];
            System.arraycopy(data, 0, buf, 0, data.length);
            buf[data.length] = 0;

            InputStream is = new ByteArrayInputStream(buf);
            InflaterInputStream zipIn = new InflaterInputStream(is);
            ByteArrayOutputStream sos = new ByteArrayOutputStream(512);
            // ISO-8859-1 maps each byte to one char. readLine drops the line breaks, so the lines
            // come back joined with no separator.
            BufferedReader in = new BufferedReader(new InputStreamReader(zipIn, "ISO-8859-1"));
            String line;
            while ((line = in.readLine()) != null) sos.write(line.getBytes());
            sos.close();
            return (sos.toString("ISO-8859-1"));

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns null if inflating throws an IOException.
        return null;
    }

    /**
     * The return type lets callers write "throw rethrow(t)", so the compiler treats that branch as
     * ending there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    } // This is for throwing a checked exception from an unchecked context.

    /**
     * method must be exactly "POST" or "GET". Otherwise no request is sent and null is returned.
     * A failed request, read or parse also returns null.
     */
    public static JSONObject requestJson(String url, String method, List<NameValuePair> params) {
        try {

            if (Objects.equals(method, "POST")) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();

            } else if (Objects.equals(method, "GET")) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // Form-encodes params into the query string: base /list.php with q = "a b" becomes
                // /list.php?q=a+b.
                url += "?" + URLEncodedUtils.format(params, "utf-8");
                HttpGet httpGet = new HttpGet(url);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();

            }

        } catch (UnsupportedEncodingException e) {
            // writing error to Log
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            // writing exception to log
            e.printStackTrace();
            return null;
        }

        // The stream is closed when reading ends, also when it fails.
        try (InputStream stream = responseStream) {
            // Appends "\n" after every line, so the body always ends with a newline.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            lastBody = sb.toString();
        } catch (Exception e) {
            // A read failure is printed, and null is returned.
            System.out.println("Error converting result " + e.toString());
            return null;
        }

        // try to parse the string to a JSON object
        try {
            lastJson = new JSONObject(lastBody);
        } catch (JSONException e) {
            System.out.println("Error parsing data " + e.toString());
            lastJson = null;
        }

        return lastJson;
    }

    /**
     * Sends the given POST and expects the body to be Base64 text of deflate-compressed JSON.
     */
    public static JSONObject fetchCompressedJson(HttpPost httpPost) {
        try {

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            responseStream = httpEntity.getContent();

        } catch (IOException e) {
            // writing exception to log
            e.printStackTrace();
            throw rethrow(e);
        }

        // The stream is closed when reading ends, also when it fails.
        try (InputStream stream = responseStream) {
            BufferedReader reader;

            reader = new BufferedReader(new InputStreamReader(stream, "ISO-8859-1"), 8);

            // Lines are rejoined with "\n" before decoding.
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            // The body is Base64 of deflate-compressed JSON
            lastBody = inflateToString(Base64.decode(sb.toString().getBytes(), Base64.DEFAULT));

        } catch (Throwable throwable) {
            // Unlike requestJson, request, read and decode failures reach the caller here as
            // unchecked exceptions.
            throw rethrow(throwable);
        }

        // try to parse the string to a JSON object
        try {
            lastJson = new JSONObject(lastBody);
        } catch (JSONException e) {
            // A parse error gives null.
            lastJson = null;
        }

        return lastJson;
    }
}
