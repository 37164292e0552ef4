/*
 * A cache key built from either a URL string or a URL object, plus a header set. equals and
 * hashCode use the plain URL string and the headers, while the digest uses only the URL string's
 * bytes. Derived values (the bytes, the encoded string, the URL object and the hash) are computed
 * on first use and then reused.
 */
package com.prileria.secure;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class UrlCacheKey implements DigestKey {
    /**
     * Characters that getSafeStringUrl leaves unescaped; every other non-alphanumeric character is
     * percent-encoded.
     */
    public static final String SAFE_CHARACTERS = "@#&=*+-_.,:!?()/~'%;$";

    public final @MaybeNull
    String stringUrl;
    public final @MaybeNull
    URL urlValue;
    public final HeaderSet headers;

    public @MaybeNull
    String safeStringUrl;

    public @MaybeNull
    volatile byte[] keyBytes;
    public @MaybeNull
    URL url;

    public int hashCode;


    public UrlCacheKey(String stringUrl) {
        this(stringUrl, HeaderSet.DEFAULT);
    }

    public UrlCacheKey(String stringUrl, HeaderSet headers) {
        // Exactly one of stringUrl and urlValue is non-null; getUrlString and getSafeStringUrl
        // pick whichever was given.
        this.urlValue = null;
        this.stringUrl = ArgumentChecks.checkNotEmpty(stringUrl);
        this.headers = ArgumentChecks.checkNotNull(headers);
    }

    public UrlCacheKey(URL url) {
        this(url, HeaderSet.DEFAULT);
    }

    public UrlCacheKey(URL url, HeaderSet headers) {
        this.urlValue = ArgumentChecks.checkNotNull(url);
        this.stringUrl = null;
        this.headers = ArgumentChecks.checkNotNull(headers);
    }

    @Override
    public void updateDigest(@NonNullType MessageDigest digest) {
        digest.update(getKeyBytes());
    }

    public String getUrlString() {
        return stringUrl != null ? stringUrl : ArgumentChecks.checkNotNull(urlValue).toString();
    }

    public final byte[] getKeyBytes() {
        // Concurrent first calls may each compute the bytes, but they get the same result, and
        // volatile makes the stored array visible to other threads.
        if (keyBytes == null) {
            keyBytes = getUrlString().getBytes(CHARSET);
        }
        return keyBytes;
    }

    public Map<String, String> getHeaders() {
        return headers.getHeaders();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UrlCacheKey) {
            UrlCacheKey other = (UrlCacheKey) o;
            return getUrlString().equals(other.getUrlString()) && headers.equals(other.headers);
        }
        return false;
    }

    public final String getSafeStringUrl() {
        if (TextUtils.isEmpty(safeStringUrl)) {
            String unsafeStringUrl = this.stringUrl;
            if (TextUtils.isEmpty(unsafeStringUrl)) {
                unsafeStringUrl = ArgumentChecks.checkNotNull(urlValue).toString();
            }
            safeStringUrl = Uri.encode(unsafeStringUrl, SAFE_CHARACTERS);
        }
        return safeStringUrl;
    }

    public final URL getUrl() throws MalformedURLException {
        if (url == null) {
            // Throws MalformedURLException if the encoded string is not a valid URL; nothing is
            // cached then, so the next call tries again.
            url = new URL(getSafeStringUrl());
        }
        return url;
    }

    public String toStringUrl() {
        return getSafeStringUrl();
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed, so a key whose real hash is 0 is recomputed on
        // each call.
        if (hashCode == 0) {
            hashCode = getUrlString().hashCode();
            hashCode = 31 * hashCode + headers.hashCode();
        }
        return hashCode;
    }

    public URL toURL() throws MalformedURLException {
        return getUrl();
    }

    @Override
    public String toString() {
        return getUrlString();
    }
}
