/*
 * Sends the SDK init request over HTTP. initSdk puts the app id and SDK version in a map and hands
 * it to postRequest, which writes the body built by encodeParams as a text/plain POST and reads
 * the whole reply back as a UTF-8 string. encodeParams turns the non-null map entries into JSON
 * string values and passes the JSON text through YLPacker.a, whose result is what gets written.
 */
package qn.scale.core;

import com.yl.pack.YLPacker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkClient {
    private static String BASE_URL = "https://sdk.vendor.example/";

    public static String initSdk(String appId) throws IOException {
        Map<String, Object> params = new HashMap<>();

        String sdkVersion = "0.1.0";
        params.put("business_app_id", appId);
        params.put("current_sdk_version", sdkVersion);
        SdkLog.logDebug("QNNetUtils", "请求参数:", appId + ";" + sdkVersion);

        String url = buildUrl("/open_api/sdk/init");
        return postRequest(url, params);
    }

    private static String buildUrl(String path) {
        return BASE_URL + path;
    }

    public static String postRequest(String strUrl, Map<String, Object> params) throws IOException {
        String data = null;
        HttpURLConnection conn = null;
        try {
            URL url=new URL(strUrl);
            conn=(HttpURLConnection)url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Allows 30 s to connect and 10 s for each read.
            conn.setConnectTimeout(30*1000);
            conn.setReadTimeout(10*1000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "text/plain");
            // The output stream is closed before getInputStream, which waits for the server's
            // reply.
            try (OutputStream os = conn.getOutputStream()) {
                String encoded = encodeParams(params);
                SdkLog.logDebug("QNNetUtils", "请求参数加密:", encoded);
                os.write(encoded.getBytes("UTF-8"));
                os.flush();
            }

            try (InputStream is = conn.getInputStream()) {
                byte[] buf = readFully(is);
                data = new String(buf, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and rethrown; catching Exception still fits the throws
            // IOException clause because the body throws only IOException or unchecked exceptions.
            throw e;
        } finally {
            // disconnect runs on both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    static String encodeParams(Map<String, Object> params) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry: params.entrySet()) {
            // Null values are left out and the others are stored as their toString text, so
            // numbers become JSON strings.
            if (entry.getValue() != null) {
                try {
                    json.put(entry.getKey(), entry.getValue().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String jsonStr = json.toString();
        return YLPacker.a(jsonStr);
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1, then closes both streams itself.
     */
    static byte[] readFully(InputStream in) throws IOException {
        byte[] buf = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int len = 0;
        byte[] chunk = new byte[1 * 1024];
        while ((len=in.read(chunk)) != -1) {
            os.write(chunk, 0, len);
        }

        buf = os.toByteArray();
        os.close();
        in.close();
        return buf;
    }
}
