package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.promo.Md5Util;

/**
 * Builds a GET address from a base ending in "?" and URL-encoded parameters.
 */
public final class RequestBuilder {
    private final StringBuilder url;
    private boolean first = true;

    public RequestBuilder(String baseUrl) {
        this.url = new StringBuilder(baseUrl);
    }

    public RequestBuilder addParam(String name, String value) {
        try {
            url.append(first ? "" : "&").append(name).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        first = false;
        return this;
    }

    /** Signs the request: the time in seconds and the MD5 of it. */
    public RequestBuilder addSignature() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        return addParam("Time", time).addParam("Signature", Md5Util.md5(time));
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
