// Stand-in for parkingwang okhttp3-loginterceptor: an OkHttp interceptor that logs each request and response through a Logger.
package com.parkingwang.okhttp3.LogInterceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LogInterceptor implements Interceptor {

    /** Receives every log line. */
    public interface Logger {
        void log(String message);
    }

    private static final long MAX_BODY_BYTES = 64 * 1024;

    private final Logger logger;

    public LogInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        appendHeaders(sb, request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            MediaType type = requestBody.contentType();
            if (isText(type) && requestBody.contentLength() <= MAX_BODY_BYTES) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                sb.append(buffer.readString(charset(type))).append('\n');
            } else {
                sb.append("(").append(requestBody.contentLength()).append("-byte body)\n");
            }
        }
        sb.append("--> END ").append(request.method());
        logger.log(sb.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        sb.setLength(0);
        sb.append("<-- ").append(response.code());
        if (!response.message().isEmpty()) {
            sb.append(' ').append(response.message());
        }
        sb.append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)\n");
        appendHeaders(sb, response.headers());
        ResponseBody body = response.body();
        if (body != null) {
            MediaType type = body.contentType();
            if (isText(type)) {
                ResponseBody peek = response.peekBody(MAX_BODY_BYTES);
                sb.append(peek.string()).append('\n');
            } else {
                sb.append("(").append(body.contentLength()).append("-byte body)\n");
            }
        }
        sb.append("<-- END HTTP");
        logger.log(sb.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder sb, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            sb.append(headers.name(i)).append(": ").append(headers.value(i)).append('\n');
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("javascript");
    }

    private static Charset charset(MediaType type) {
        Charset cs = type != null ? type.charset(StandardCharsets.UTF_8) : null;
        return cs != null ? cs : StandardCharsets.UTF_8;
    }
}
