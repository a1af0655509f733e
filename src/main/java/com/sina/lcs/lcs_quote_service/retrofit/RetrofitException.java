package com.sina.lcs.lcs_quote_service.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitException extends RuntimeException {
    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        // For example "404 Not Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        // The message is null if the IOException had none. Url and response stay null for NETWORK
        // and UNEXPECTED.
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    /**
     * HttpException is checked first and becomes HTTP. Any IOException becomes NETWORK, and
     * everything else becomes UNEXPECTED.
     */
    public static RetrofitException from(Throwable throwable) {
        RetrofitException ex = null;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response response = httpException.response();
            // The URL comes from the raw request. Retrofit is null here, so getErrorBodyAs runs
            // with a null Retrofit.
            ex = RetrofitException.httpError(response.raw().request().url().toString(), response, null);
        } else if (throwable instanceof IOException) {
            ex = RetrofitException.networkError((IOException) throwable);
        } else {
            ex = RetrofitException.unexpectedError(throwable);
        }
        return ex;
    }

    /**
     * Identifies the event kind which triggered a {@link RetrofitException}.
     */
    public enum Kind {
        /**
         * An {@link IOException} occurred while communicating to the server.
         */
        NETWORK,
        /**
         * A non-200 HTTP status code was received from the server.
         */
        HTTP,
        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }

    private final String url;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    RetrofitException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    /**
     * The request URL which produced the error.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Response object containing status code, headers, body, etc.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * The event kind which triggered this error.
     */
    public Kind getKind() {
        return kind;
    }

    /**
     * The Retrofit this request was executed on
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * HTTP response body converted to specified {@code type}. {@code null} if there is no
     * response.
     *
     * @throws IOException if unable to convert the body to the specified {@code type}.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        // Gives null for NETWORK and UNEXPECTED errors, since they carry no response.
        if (response == null || response.errorBody() == null) {
            return null;
        }
        // Uses a default Gson, so custom adapters such as the DateTime deserializer do not apply.
        // Converting reads the error body stream, and an OkHttp body can be read only once.
        Converter<ResponseBody, ?> converter = GsonConverterFactory.create().responseBodyConverter(type, new Annotation[0], retrofit);
        return (T) converter.convert(response.errorBody());
    }
}
