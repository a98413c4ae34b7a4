// Part of the stand-in for the z.td component library: sends a request over HTTP off the main thread and
// hands the parsed reply to its callback on the main thread.
package z.td.component.protocol.publics.protocol;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.Background;

public class UnionNetProtocol<T> implements IProtNetAble<T> {

    private String url;
    private Map<String, String> postParams;
    private Class<T> responseClass;
    private IBaseCall<T> listener;

    @Override
    public IProtNetAble<T> setReqUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public IProtNetAble<T> setPostParams(Map<String, String> params) {
        this.postParams = params;
        return this;
    }

    @Override
    public IProtNetAble<T> setResponseClazz(Class<T> responseClass) {
        this.responseClass = responseClass;
        return this;
    }

    @Override
    public IProtNetAble<T> setListener(IBaseCall<T> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void loadData() {
        Class<T> type = responseClass;
        if (type == null && listener instanceof ZBaseCallImpl) {
            type = ((ZBaseCallImpl<T>) listener).getResponseClazz();
        }
        load(url, postParams, type, listener);
    }

    /** Fetches url (a POST when form fields are given) and delivers the reply to listener. */
    public static <R> void load(final String url, final Map<String, String> form, final Class<R> type,
                                final IBaseCall<R> listener) {
        listener.onRequestPre();
        Background.run(new Background.Task<String>() {
            @Override
            public String work() throws Exception {
                return fetch(url, form);
            }

            @Override
            public void done(String body, Exception error) {
                try {
                    deliver(body, error, type, listener);
                } finally {
                    listener.onRequestAfter();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <R> void deliver(String body, Exception error, Class<R> type, IBaseCall<R> listener) {
        if (error != null) {
            listener.onErrorResponse(-1, String.valueOf(error.getMessage()));
            return;
        }
        if (type == null || type == String.class) {
            listener.onResponseClass((R) body);
            return;
        }
        R response;
        com.alibaba.fastjson.JSONObject envelope;
        try {
            envelope = JSON.parseObject(body);
            response = type == org.json.JSONObject.class ? (R) new org.json.JSONObject(body)
                    : JSON.parseObject(body, type);
        } catch (Exception e) {
            listener.onErrorResponse(-1, "unreadable reply: " + e.getMessage());
            return;
        }
        String code = envelope.getString("code");
        if ("1".equals(code)) {
            listener.onResponseClass(response);
        } else {
            int number = -1;
            try {
                number = Integer.parseInt(code);
            } catch (NumberFormatException ignored) {
                // not a number: -1
            }
            listener.onErrorResponse(number, envelope.getString("desc"));
        }
    }

    private static String fetch(String url, Map<String, String> form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        if (form != null) {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> field : form.entrySet()) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
            }
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new java.io.IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
