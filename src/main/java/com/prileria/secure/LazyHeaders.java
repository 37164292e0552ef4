package com.prileria.secure;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An implementation of {@link Headers} that generates the String headers for each header field from
 * a list of {@link HeaderFactory}s.
 */
public final class LazyHeaders implements Headers {
    public final Map<String, List<HeaderFactory>> headers;
    /**
     * Built on the first getHeaders call; volatile so the double-checked lock publishes the
     * finished map to other threads.
     */
    public volatile Map<String, String> cachedHeaders;

    public LazyHeaders(Map<String, List<HeaderFactory>> headers) {
        // Wraps without copying; build() marks the builder's map as shared, so later builder
        // writes go to a fresh copy.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @NotNullable
    public final String joinHeaderValues(@NotNullable List<HeaderFactory> headerFactories) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0, size = headerFactories.size(); i < size; i++) {
            HeaderFactory headerFactory = headerFactories.get(i);
            String headerPart = headerFactory.getValue();
            if (!TextUtils.isEmpty(headerPart)) {
                sb.append(headerPart);
                if (i != headerFactories.size() - 1) {
                    sb.append(',');
                }
            }
        }

        return sb.toString();
    }

    /**
     * A field whose joined value is empty is left out of the map entirely.
     */
    public final Map<String, String> buildHeaderMap() {
        Map<String, String> combinedHeaders = new HashMap<>();
        for (Map.Entry<String, List<HeaderFactory>> entry : headers.entrySet()) {
            String value = joinHeaderValues(entry.getValue());
            if (!TextUtils.isEmpty(value)) {
                combinedHeaders.put(entry.getKey(), value);
            }
        }
        return combinedHeaders;
    }

    /**
     * Lazily creates and caches a map of headers.
     */
    @Override
    public Map<String, String> getHeaders() {
        // Double-checked locking: once the map exists, readers skip the lock.
        if (cachedHeaders == null) {
            synchronized (this) {
                if (cachedHeaders == null) {
                    cachedHeaders = Collections.unmodifiableMap(buildHeaderMap());
                }
            }
        }
        return cachedHeaders;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders other = (LazyHeaders) o;
            // Equality compares factory lists, not generated strings, so factories yielding equal
            // values can still compare unequal.
            return headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }

    @Override
    public String toString() {
        return "LazyHeaders{"
                + "headers=" + headers
                + '}';
    }

    public static final class Builder {
        public static final String USER_AGENT_KEY = "User-Agent";
        /**
         * Static fields initialize in textual order, so this is set before the static block reads
         * it; null when http.agent is unset.
         */
        public static final String DEFAULT_USER_AGENT = getSanitizedUserAgent();
        public static final Map<String, List<HeaderFactory>> DEFAULT_HEADERS;

        static {
            Map<String, List<HeaderFactory>> temp = new HashMap<>(2);
            // Without a usable agent property the default header map is empty.
            if (!TextUtils.isEmpty(DEFAULT_USER_AGENT)) {
                temp.put(USER_AGENT_KEY, Collections.<HeaderFactory>singletonList(new StringHeaderFactory(DEFAULT_USER_AGENT))
                );
            }

            DEFAULT_HEADERS = Collections.unmodifiableMap(temp);
        }

        /**
         * True while headers may be shared with DEFAULT_HEADERS or a built LazyHeaders, so the
         * first write must copy.
         */
        public boolean copyRequired = true;
        public Map<String, List<HeaderFactory>> headers = DEFAULT_HEADERS;
        public boolean defaultUserAgentEnabled = true;

        /**
         * Returns the system's http.agent property with control and non-ASCII characters replaced by '?'.
         */
        @KeepMember
        public static String getSanitizedUserAgent() {
            String defaultUserAgent = System.getProperty("http.agent");
            // A null or empty property is returned unchanged.
            if (TextUtils.isEmpty(defaultUserAgent)) {
                return defaultUserAgent;
            }
            int length = defaultUserAgent.length();
            StringBuilder sb = new StringBuilder(defaultUserAgent.length());
            for (int i = 0; i < length; i++) {
                char c = defaultUserAgent.charAt(i);
                // Keeps tab and printable ASCII 0x20 to 0x7e; anything else, including non-ASCII,
                // becomes '?', e.g. "a\nb" gives "a?b".
                if ((c > 0x1f || c == 0x9) && c < 0x7f) {
                    sb.append(c);
                } else {
                    sb.append('?');
                }
            }
            return sb.toString();
        }

        /**
         * Adds the given factory to the list of factories for the given header field. While the
         * default User-Agent is still in use, a User-Agent header replaces it instead.
         *
         * @param name    The header field.
         * @param factory The factory to generate a string header value.
         * @see #setHeader(String, HeaderFactory)
         */
        public Builder addHeader(@NotNullable String name, @NotNullable HeaderFactory factory) {
            // Matched case-insensitively. While the default agent is active, adding User-Agent
            // replaces it rather than appending, so default and custom values never combine.
            if (defaultUserAgentEnabled && USER_AGENT_KEY.equalsIgnoreCase(name)) {
                return setHeader(name, factory);
            }

            ensureHeadersCopied();
            List<HeaderFactory> factoryList = getHeaderList(name);
            factoryList.add(factory);
            return this;
        }

        /**
         * Adds the given value to the list of values for the given header field. While the
         * default User-Agent is still in use, a User-Agent header replaces it instead.
         *
         * @param name  The header field.
         * @param value The value for the header field.
         * @see #setHeader(String, HeaderFactory)
         */
        public Builder addHeader(@NotNullable String name, @NotNullable String value) {
            return addHeader(name, new StringHeaderFactory(value));
        }

        /**
         * Returns a new {@link LazyHeaders} object with the set headers.
         */
        public LazyHeaders build() {
            // Marks the map as shared so later builder changes copy it instead of altering this
            // built instance.
            copyRequired = true;
            return new LazyHeaders(headers);
        }

        /**
         * Each list is copied too, because factories are appended to lists in place; the factories
         * themselves are shared.
         */
        public final Map<String, List<HeaderFactory>> copyHeaders() {
            Map<String, List<HeaderFactory>> result = new HashMap<>(headers.size());
            for (Map.Entry<String, List<HeaderFactory>> entry : headers.entrySet()) {
                List<HeaderFactory> valueFromEntry = entry.getValue();
                List<HeaderFactory> valueForResult = new ArrayList<>(valueFromEntry);
                result.put(entry.getKey(), valueForResult);
            }
            return result;
        }

        public final void ensureHeadersCopied() {
            if (copyRequired) {
                copyRequired = false;
                headers = copyHeaders();
            }
        }

        /**
         * Callers must copy first: put fails on the unmodifiable DEFAULT_HEADERS or a built map.
         * Keys match exactly, so differently cased names are separate fields.
         */
        public final List<HeaderFactory> getHeaderList(String name) {
            List<HeaderFactory> headerFactories = headers.get(name);
            if (headerFactories == null) {
                headerFactories = new ArrayList<>();
                headers.put(name, headerFactories);
            }
            return headerFactories;
        }

        /**
         * Replaces all the currently set {@link HeaderFactory}s for this field with the given factory,
         * or removes the field if the factory is null. Setting User-Agent disables the default one.
         *
         * @param name    The header field to add the factory to.
         * @param factory The factory to add.
         * @see #addHeader(String, HeaderFactory)
         */
        public Builder setHeader(@NotNullable String name, @MaybeNull HeaderFactory factory) {
            ensureHeadersCopied();

            // A null factory removes the field; for User-Agent this also disables the default, so
            // no agent header is sent at all.
            if (factory == null) {
                headers.remove(name);
            } else {
                List<HeaderFactory> factoryList = getHeaderList(name);
                factoryList.clear();
                factoryList.add(factory);
            }

            if (defaultUserAgentEnabled && USER_AGENT_KEY.equalsIgnoreCase(name)) {
                defaultUserAgentEnabled = false;
            }

            return this;
        }

        /**
         * Replaces all the currently set values for this field with the given value, or removes the
         * field if the value is null.
         *
         * @param name  The header field to add the factory to.
         * @param value The value of the header.
         * @see #addHeader(String, String)
         * @see #setHeader(String, HeaderFactory)
         */
        public Builder setHeader(@NotNullable String name, @MaybeNull String value) {
            HeaderFactory factory = value == null ? null : new StringHeaderFactory(value);
            return setHeader(name, factory);
        }

    }

    public static final class StringHeaderFactory implements HeaderFactory {
        @NotNullable
        public final String value;

        public StringHeaderFactory(@NotNullable String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof StringHeaderFactory) {
                StringHeaderFactory other = (StringHeaderFactory) o;
                return value.equals(other.value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return "StringHeaderFactory{" + "value='" + value + '\'' + '}';
        }
    }
}
