/*
 * Builds one Volley request from chained setters and runs it. The builder keeps headers, an
 * optional form body, the url, a parse mode and an optional Gson target type. execute copies these
 * into a LayerRequest, wraps the caller's RequestCallback in a LayerListener and queues the
 * request. On Volley's worker thread, LayerRequest decodes the body into an Outcome: either a
 * value or a server refusal. Volley then hands that Outcome, or a VolleyError, to the
 * LayerListener, which calls onRequestSuccess or onRequestError. Setters may come in any order
 * before execute, and the last call for each field wins.
 */
package com.pelrezo.framework.network.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrezo.framework.network.error.NetworkErrorCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

/**
 * One request, built step by step: headers (and a form body, which makes it a POST), the url,
 * how to read the answer, then execute(tag, callback), which queues it on VolleyManager's queue.
 * <ul>
 * <li>fromStr: the body text as it came.</li>
 * <li>fromJSONString: the body text, which must be JSON.</li>
 * <li>fromJsonObject: a JSON object whose "code", when present, must be 0; any other code goes to
 * onRequestError with that code and "msg". The object is then mapped by Gson into the type given
 * to mappingInto (the JSONObject itself without one).</li>
 * </ul>
 * Transport failures come back as NET_CONNECTION_ERROR, unreadable answers as JSON_PARASE_ERROR.
 * The several names of each step are the names the callers of the different modules use.
 */
public class RequestBuilder {

    /**
     * Shared by every request; a Gson instance may be used from several threads at once, which
     * matters because parsing runs on Volley's worker threads.
     */
    private static final Gson GSON = new Gson();

    private enum ParseMode {
        STRING, JSON_STRING, JSON_OBJECT
    }

    private HttpHeaders headers;

    private FormBody body;

    /**
     * Starts with Volley's default timeout and retry count; setConfig replaces it, and execute
     * reads it only at the moment it builds the request.
     */
    private RequestConfig config = new RequestConfig.Builder().build();

    private String url;

    /**
     * STRING unless one of the from methods picks another mode; the last one called wins.
     */
    private ParseMode parseMode = ParseMode.STRING;

    /**
     * Read only in JSON_OBJECT mode; left null, that mode returns the JSONObject itself.
     */
    private Type mappingType;

    RequestBuilder() {
    }

    public RequestBuilder noHeaders() {
        // Clears the body as well, so a builder that had post(...) goes back to a bodiless GET.
        this.headers = null;
        this.body = null;
        return this;
    }

    public RequestBuilder headers(HttpHeaders headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder withHeaders(HttpHeaders headers) {
        return headers(headers);
    }

    public RequestBuilder setHeader(HttpHeaders headers) {
        return headers(headers);
    }

    public RequestBuilder get(HttpHeaders headers) {
        // Dropping the body is what makes this a GET, because LayerRequest picks the method only
        // from whether a body is set.
        this.body = null;
        return headers(headers);
    }

    public RequestBuilder request() {
        return noHeaders();
    }

    public RequestBuilder request(HttpHeaders headers) {
        return headers(headers);
    }

    /**
     * A null body here still gives a GET.
     */
    public RequestBuilder post(HttpHeaders headers, FormBody body) {
        this.headers = headers;
        this.body = body;
        return this;
    }

    public RequestBuilder withHeadersAndBody(HttpHeaders headers, FormBody body) {
        return post(headers, body);
    }

    public RequestBuilder request(HttpHeaders headers, FormBody body) {
        return post(headers, body);
    }

    public RequestBuilder setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public RequestBuilder pathUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder fromStr() {
        parseMode = ParseMode.STRING;
        return this;
    }

    public RequestBuilder fromJSONString() {
        parseMode = ParseMode.JSON_STRING;
        return this;
    }

    public RequestBuilder fromJsonObject() {
        parseMode = ParseMode.JSON_OBJECT;
        return this;
    }

    public RequestBuilder mappingInto(TypeToken<?> typeToken) {
        // typeToken must not be null; its Type is kept so Gson can build generic results such as a
        // list of beans.
        mappingType = typeToken.getType();
        return this;
    }

    public <T> void request(Object tag, RequestCallback<T> callback) {
        execute(tag, callback);
    }

    public <T> void execute(Object tag, final RequestCallback<T> callback) {
        // Each call copies the current fields into a new request, so calling execute twice queues
        // two separate requests, and later setter calls don't touch one already queued.
        LayerRequest request = new LayerRequest(url, body, headers, parseMode, mappingType, new LayerListener<T>(callback));
        // Requests carrying the same tag can be found together on the queue, for example to cancel
        // them all at once.
        request.setTag(tag);
        // Only the timeout and retry count come from the config; the backoff multiplier stays
        // Volley's default.
        request.setRetryPolicy(new DefaultRetryPolicy(config.getTimeoutMs(), config.getMaxRetries(),
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * What the worker thread made of an answer: a value for onRequestSuccess, or a code and text
     * for onRequestError.
     */
    private static final class Outcome {
        /**
         * On success code is 0 and msg is null; on error value is null.
         */
        final boolean success;
        final Object value;
        final int code;
        final String msg;

        private Outcome(boolean success, Object value, int code, String msg) {
            this.success = success;
            this.value = value;
            this.code = code;
            this.msg = msg;
        }

        static Outcome success(Object value) {
            return new Outcome(true, value, 0, null);
        }

        static Outcome error(int code, String msg) {
            return new Outcome(false, null, code, msg);
        }
    }

    private static final class LayerListener<T> implements Response.Listener<Outcome>, Response.ErrorListener {
        private final RequestCallback<T> callback;

        LayerListener(RequestCallback<T> callback) {
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(Outcome outcome) {
            // A null callback is allowed: the answer is still fetched and parsed, but nobody is
            // told.
            if (callback == null) {
                return;
            }
            if (outcome.success) {
                // The value's real type comes from the parse mode, not from T: a String for STRING
                // and JSON_STRING, and a JSONObject or the mapped type for JSON_OBJECT.
                callback.onRequestSuccess((T) outcome.value);
            } else {
                callback.onRequestError(outcome.code, outcome.msg);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (callback == null) {
                return;
            }
            // ParseError is raised only by parseNetworkResponse, so it means the answer arrived
            // but could not be read. Timeouts, no connection and HTTP error statuses all take the
            // other branch.
            if (error instanceof ParseError) {
                callback.onRequestError(NetworkErrorCode.JSON_PARASE_ERROR.getCode(),
                        NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
            } else {
                callback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                        NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
            }
        }
    }

    private static final class LayerRequest extends Request<Outcome> {
        private final FormBody body;
        private final HttpHeaders headers;
        private final ParseMode parseMode;
        private final Type mappingType;
        private final LayerListener<?> listener;

        LayerRequest(String url, FormBody body, HttpHeaders headers, ParseMode parseMode, Type mappingType, LayerListener<?> listener) {
            // The method follows the body alone: post(headers, null) still sends a GET.
            super(body == null ? Method.GET : Method.POST, url, listener);
            this.body = body;
            this.headers = headers;
            this.parseMode = parseMode;
            this.mappingType = mappingType;
            this.listener = listener;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Missing headers become an empty map rather than null when Volley asks for them.
            return headers == null ? Collections.<String, String>emptyMap() : headers.toMap();
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // A null map makes Volley send no body; for a POST, Volley form-encodes this map.
            return body == null ? null : body.toMap();
        }

        @Override
        protected Response<Outcome> parseNetworkResponse(NetworkResponse response) {
            String text;
            try {
                // The charset comes from the Content-Type header, for example charset=GBK, and
                // falls back to UTF-8 when the header names none.
                text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            }
            Outcome outcome;
            try {
                outcome = read(text);
            } catch (JSONException | RuntimeException e) {
                return Response.error(new ParseError(e));
            }
            // The cache headers are passed along so Volley's cache can store the answer.
            return Response.success(outcome, HttpHeaderParser.parseCacheHeaders(response));
        }

        private Outcome read(String text) throws JSONException {
            switch (parseMode) {
                case JSON_STRING: {
                    // nextValue reads only the first value, so the text must start with an object
                    // or an array; a bare string, a number or an empty body fails here.
                    Object json = new JSONTokener(text).nextValue();
                    if (!(json instanceof JSONObject) && !(json instanceof JSONArray)) {
                        throw new JSONException("not a JSON answer");
                    }
                    // An array carries no code, so it always passes; on success the raw text is
                    // returned, not the parsed value.
                    Outcome refusal = json instanceof JSONObject ? refusal((JSONObject) json) : null;
                    return refusal != null ? refusal : Outcome.success(text);
                }
                case JSON_OBJECT: {
                    // Throws for an array or anything else that is not an object, which ends as
                    // JSON_PARASE_ERROR.
                    JSONObject json = new JSONObject(text);
                    if (refusal(json) != null) {
                        return refusal(json);
                    }
                    if (mappingType == null) {
                        return Outcome.success(json);
                    }
                    // Gson parses the text a second time into the target type; a mismatch throws
                    // JsonSyntaxException, a RuntimeException that parseNetworkResponse catches.
                    return Outcome.success(GSON.fromJson(text, mappingType));
                }
                default:
                    return Outcome.success(text);
            }
        }

        /** A non-zero "code" is the server's refusal, with its "msg"; null when the answer is a success. */
        private Outcome refusal(JSONObject json) throws JSONException {
            if (json.has("code") && !json.isNull("code")) {
                // getString also accepts a number, so both 0 and "0" pass; " 12 " trims to 12 and
                // becomes a refusal with code 12.
                int code = Integer.parseInt(json.getString("code").trim());
                if (code != 0) {
                    String msg = json.optString("msg");
                    // An empty or missing msg is replaced: {"code":5} reports code 5 with the
                    // connection-error text.
                    return Outcome.error(code, TextUtils.isEmpty(msg)
                            ? NetworkErrorCode.NET_CONNECTION_ERROR.getDescription() : msg);
                }
            }
            return null;
        }

        @Override
        protected void deliverResponse(Outcome outcome) {
            // Gets the Outcome from Volley's delivery step and passes it to the same LayerListener
            // that receives transport errors.
            listener.onResponse(outcome);
        }
    }
}
