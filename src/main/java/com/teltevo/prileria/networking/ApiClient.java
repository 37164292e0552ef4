package com.teltevo.prileria.networking;

import com.teltevo.prileria.receivers.MyApplication;
import com.prileria.secure.PreferenceStore;
import com.prileria.secure.StringDecryptor;
import androidx.annotation.NonNull;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds one shared client per backend, each with its own interceptor chain. Every builder, client
 * and Retrofit instance is created once during class initialization and reused for all services made
 * from it.
 */
class ApiClient {

    /**
     * Resolved once during class initialization, in declaration order, before the native library
     * in the static block is loaded.
     */
    public static final String urlConstantA = StringDecryptor.decrypt(-50812770424647L);
    public static final String urlConstantB = StringDecryptor.decrypt(-50967389247303L);
    public static final String urlConstantC = StringDecryptor.decrypt(-51134892971847L);
    public static final String urlConstantD = StringDecryptor.decrypt(-51315281598279L);
    public static final String urlConstantE = StringDecryptor.decrypt(-51444130617159L);
    public static final String urlConstantF = StringDecryptor.decrypt(-51581569570631L);
    public static final String urlConstantG = StringDecryptor.decrypt(-51701828654919L);
    public static final String urlConstantH = StringDecryptor.decrypt(-51856447477575L);
    public static final String urlConstantI = StringDecryptor.decrypt(-52011066300231L);
    public static final String urlConstantJ = StringDecryptor.decrypt(-52242994534215L);
    public static final String urlConstantK = StringDecryptor.decrypt(-52406203291463L);
    public static final String urlConstantL = StringDecryptor.decrypt(-52595181852487L);
    public static final String urlConstantM = StringDecryptor.decrypt(-52792750348103L);
    public static final String urlConstantN = StringDecryptor.decrypt(-52981728909127L);
    public static final String urlConstantO = StringDecryptor.decrypt(-53183592372039L);
    public static final String urlConstantP = StringDecryptor.decrypt(-53406930671431L);
    public static final String urlConstantQ = StringDecryptor.decrypt(-53540074657607L);

    /**
     * Shared by most clients below. Where it sits in each chain decides whether it sees the
     * headers that the key interceptors add.
     */
    public static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);

    /**
     * No write timeout is set, so OkHttp's default of 10 seconds applies here and in every builder
     * below. Read and connect waits are each capped at 60 seconds.
     */
    public static final OkHttpClient.Builder baseClientBuilder = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS);
    public static final Retrofit baseRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-53789182760775L))
            .client(baseClientBuilder.build())
            .build();
    /**
     * Application interceptors run in the order they were added, so loggingInterceptor sees the
     * request before the key header is attached. retryOnConnectionFailure(true) is also OkHttp's
     * default.
     */
    public static final OkHttpClient.Builder apiKeyClientBuilder = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(chain -> apiKeyInterceptor(chain));
    public static final Retrofit apiKeyRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-53969571387207L))
            .client(new OkHttpClient())
            .client(apiKeyClientBuilder.build())
            .build();
    /**
     * The key interceptor is added before loggingInterceptor here, so loggingInterceptor sees the
     * request with the key header. This is the reverse of the main API key client.
     */
    public static final OkHttpClient.Builder evClientBuilder = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(new Interceptor() {
                @Override
                @NonNull
                public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
                    Request original = chain.request();
                    // The native key is read on every request, not cached. String.replace swaps
                    // every literal occurrence and does not treat its argument as a pattern.
                    String apikey = getEVApiKey().replace(StringDecryptor.decrypt(-46376069207879L), StringDecryptor.decrypt(-46384659142471L));
                    Request.Builder requestBuilder = original.newBuilder()
                            .addHeader(StringDecryptor.decrypt(-46388954109767L), apikey);
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            })
            .addInterceptor(loggingInterceptor);

    public static final Retrofit evRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-54124190209863L))
            .client(evClientBuilder.build())
            .build();

    public static final OkHttpClient.Builder timeoutClientBuilder = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS);
    public static final Retrofit timeoutRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-54253039228743L))
            .client(timeoutClientBuilder.build())
            .build();

    public static final OkHttpClient.Builder loggedClientBuilder = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS);
    public static final Retrofit loggedRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-54390478182215L))
            .client(loggedClientBuilder.build())
            .build();

    public static final OkHttpClient.Builder retryClientBuilder = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .retryOnConnectionFailure(true);
    public static final Retrofit retryRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-54545097004871L))
            .client(retryClientBuilder.build())
            .build();

    /**
     * addNetworkInterceptor runs after all application interceptors, so loggingInterceptor sees
     * the basic auth header. It also runs once per network attempt and is skipped when a response
     * comes from cache.
     */
    public static final OkHttpClient.Builder freshdeskClientBuilder = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor(loggingInterceptor)
            .addInterceptor(chain -> freshdeskInterceptor(chain));
    public static final Retrofit freshdeskRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-54665356089159L))
            .client(freshdeskClientBuilder.build())
            .build();

    /**
     * Same network interceptor placement as the Freshdesk client, so the OTP header is visible to
     * loggingInterceptor.
     */
    public static final OkHttpClient.Builder otpClientBuilder = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor(loggingInterceptor)
            .addInterceptor(chain -> otpInterceptor(chain));
    public static final Retrofit otpRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-54832859813703L))
            .client(otpClientBuilder.build())
            .build();

    public static final OkHttpClient.Builder plainClientBuilder = new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS);
    public static final Retrofit plainRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-54987478636359L))
            .client(plainClientBuilder.build())
            .build();

    public static final OkHttpClient.Builder loggingClientBuilder = new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS);
    public static final Retrofit loggingRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-55219406870343L))
            .client(loggingClientBuilder.build())
            .build();

    /**
     * loggingInterceptor is added first, so it sees requests before the DMRC headers. The Micro
     * Mobility, static header, ONDC and header-only builders below follow the same order.
     */
    public static final OkHttpClient.Builder dmrcClientBuilder = new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(chain -> dmrcInterceptor(chain));
    public static final OkHttpClient.Builder microMobilityClientBuilder = new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(chain -> microMobilityInterceptor(chain));
    public static final Retrofit dmrcRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-55382615627591L))
            .client(dmrcClientBuilder.build())
            .build();
    public static final Retrofit microMobilityRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-55580184123207L))
            .client(microMobilityClientBuilder.build())
            .build();

    public static final OkHttpClient.Builder staticHeaderClientBuilder = new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(chain -> staticHeaderInterceptor(chain));

    public static final OkHttpClient.Builder ondcClientBuilder = new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(chain -> ondcInterceptor(chain));

    public static final Retrofit ondcRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-55769162684231L))
            .client(ondcClientBuilder.build())
            .build();

    public static final OkHttpClient.Builder headerOnlyClientBuilder = new OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(chain -> headerOnlyInterceptor(chain));

    public static final Retrofit staticHeaderRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-55971026147143L))
            .client(staticHeaderClientBuilder.build())
            .build();

    public static final Retrofit headerOnlyRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-56194364446535L))
            .client(headerOnlyClientBuilder.build())
            .build();

    public static final OkHttpClient.Builder feedbackClientBuilder = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .retryOnConnectionFailure(true)
            .addInterceptor(chain -> feedbackInterceptor(chain));
    /**
     * Only this instance also passes RxJava2CallAdapterFactory.create() to addCallAdapterFactory(). A service moved to another client here loses
     * it.
     */
    public static final Retrofit feedbackRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-56327508432711L))
            .client(feedbackClientBuilder.build())
            .build();

    public static final OkHttpClient.Builder appVersionClientBuilder = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .retryOnConnectionFailure(true)
            .addInterceptor(chain -> appVersionInterceptor(chain));
    public static final Retrofit appVersionRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(StringDecryptor.decrypt(-56516486993735L))
            .client(appVersionClientBuilder.build())
            .build();

    static {
        // Runs after every static field above has been initialized. The native getters are only
        // reached from interceptors at request time, and by then the library is loaded. If loading
        // fails, class initialization fails, and any later use of ApiClient throws
        // NoClassDefFoundError.
        System.loadLibrary(StringDecryptor.decrypt(-56765595096903L));
    }

    public ApiClient() {   }

    /**
     * Creates an API service on the base client with 60 second read and connect timeouts
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createBaseService(final Class<S> serviceClass) {
        return baseRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service whose requests carry the main API key header
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createApiKeyService(final Class<S> serviceClass) {
        return apiKeyRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service on a logged client with 60 second read and connect timeouts
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createTimeoutService(final Class<S> serviceClass) {
        return timeoutRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service on a logged client with 60 second read and connect timeouts
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createLoggedService(final Class<S> serviceClass) {
        return loggedRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service whose requests carry Freshdesk basic auth credentials
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createFreshdeskService(final Class<S> serviceClass) {
        return freshdeskRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service on a logged client that retries on connection failure
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createRetryService(final Class<S> serviceClass) {
        return retryRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service whose requests carry the OTP token header
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createOtpService(final Class<S> serviceClass) {
        return otpRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service on a logged client with 60 second read and connect timeouts
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createPlainService(final Class<S> serviceClass) {
        return plainRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service on a logged client with 60 second read and connect timeouts
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createLoggingService(final Class<S> serviceClass) {
        return loggingRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service whose requests carry the EV API key header
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createEvService(final Class<S> serviceClass) {
        return evRetrofit.create(serviceClass);
    }

    /**
     * Method to create an API service for DMRC APIs
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createDmrcService(final Class<S> serviceClass) {
        return dmrcRetrofit.create(serviceClass);
    }

    /**
     * Method to create an API service for Micro Mobility
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createMicroMobilityService(final Class<S> serviceClass) {
        return microMobilityRetrofit.create(serviceClass);
    }

    /**
     * Method to create an API service for ONDC APIs
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createOndcService(final Class<S> serviceClass) {
        return ondcRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service whose requests carry a fixed header value
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createStaticHeaderService(final Class<S> serviceClass) {
        return staticHeaderRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service whose requests carry a fixed header value
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createHeaderOnlyService(final Class<S> serviceClass) {
        return headerOnlyRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service whose requests carry the feedback key header
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createFeedbackService(final Class<S> serviceClass) {
        return feedbackRetrofit.create(serviceClass);
    }

    /**
     * Creates an API service whose requests carry a fixed key and the application info header
     * @param serviceClass The API service class
     * @return The API service with which the API requests can be made
     */
    public static <S> S createAppVersionService(final Class<S> serviceClass) {
        return appVersionRetrofit.create(serviceClass);
    }

    /**
     * Interceptor to inject API key into all network requests
     * Retrieves the API key from native code and adds it as a header
     */
    public static Response apiKeyInterceptor(Interceptor.Chain chain) throws IOException {
        // The native key is read on every request; no value is kept between calls.
        String apiKey = ApiClient.getApiKey();
        // String.replace swaps every literal occurrence, not a pattern match.
        apiKey = apiKey.replace(StringDecryptor.decrypt(-50542187484999L), StringDecryptor.decrypt(-50550777419591L));

        // Replaces the key when the configured string matches
        if (StringDecryptor.decrypt(-50555072386887L).contains(StringDecryptor.decrypt(-50709691209543L))) {
            apiKey = StringDecryptor.decrypt(-50744050947911L);
        }

        // addHeader appends, so a same-named header declared on a service method is sent alongside
        // this one.
        Request request = chain.request()
                .newBuilder()
                .addHeader(StringDecryptor.decrypt(-50769820751687L), apiKey)
                .build();

        return chain.proceed(request);
    }

    /**
     * Interceptor to inject Freshdesk API key into all network requests
     * Uses HTTP basic authentication with the Freshdesk API key
     */
    public static Response freshdeskInterceptor(Interceptor.Chain chain) throws IOException {
        // The Freshdesk key is the user name and the second string is the password.
        // Credentials.basic joins them with a colon and Base64-encodes the result after a "Basic "
        // prefix. For example, user k and password x give "Basic " plus Base64 of "k:x".
        Request request = chain.request()
                .newBuilder()
                .addHeader(StringDecryptor.decrypt(-50482057942855L), Credentials.basic(ApiClient.getFreshdeskApiKey(),StringDecryptor.decrypt(-50473468008263L)))
                .build();

        return chain.proceed(request);
    }

    /**
     * Interceptor to inject OTP token into all network requests
     * Retrieves the OTP token from native code and adds it, after a prefix, as a header
     */
    public static Response otpInterceptor(Interceptor.Chain chain) throws IOException {
        // The header value is a fixed prefix followed directly by the native token, with no
        // separator added here.
        Request request = chain.request()
                .newBuilder()
                .addHeader(StringDecryptor.decrypt(-50378978727751L), StringDecryptor.decrypt(-50439108269895L)+ApiClient.getOtpToken())
                .build();

        return chain.proceed(request);

    }

    /**
     * Interceptor to inject DMRC API key into all network requests
     * Adds a second header built from the stored value when that value is set
     */
    public static Response dmrcInterceptor(Interceptor.Chain chain) throws IOException {
        // The native key is read per request. The test below uses only fixed strings, so it swaps
        // in the fixed key either on every call or on none.
        String apiKey = ApiClient.getDMRCApiKey();
        if (StringDecryptor.decrypt(-49962366900039L).contains(StringDecryptor.decrypt(-50159935395655L))) {
            apiKey = StringDecryptor.decrypt(-50177115264839L);
        }
        // The second header is sent only when getSecondValue() is non-null and non-empty.
        // Otherwise the request carries the key header alone.
        if(PreferenceStore.getSecondValue() != null && !PreferenceStore.getSecondValue().isEmpty()) {
            Request request = chain.request()
                    .newBuilder()
                    .addHeader(StringDecryptor.decrypt(-50198590101319L), apiKey)
                    .addHeader(StringDecryptor.decrypt(-50241539774279L), StringDecryptor.decrypt(-50301669316423L)+PreferenceStore.getSecondValue())
                    .build();

            return chain.proceed(request);
        } else {
            Request request = chain.request()
                    .newBuilder()
                    .addHeader(StringDecryptor.decrypt(-50336029054791L), apiKey)
                    .build();
            return chain.proceed(request);
        }
    }

    /**
     * Interceptor to inject Micro Mobility API key into all network requests
     * Adds a second header built from the stored value when that value is not empty
     */
    public static Response microMobilityInterceptor(Interceptor.Chain chain) throws IOException {
        // Same key selection as the DMRC interceptor: the native key is read per request, and the
        // fixed-string test has one outcome on every call.
        String apiKey = ApiClient.getMicroMobilityKey();
        if (StringDecryptor.decrypt(-49554345006919L).contains(StringDecryptor.decrypt(-49743323567943L))) {
            apiKey = StringDecryptor.decrypt(-49760503437127L);
        }
        // The prefixed second header is added only when getFirstValue() is not empty.
        if(!PreferenceStore.getFirstValue().isEmpty()) {
            Request request = chain.request()
                    .newBuilder()
                    .addHeader(StringDecryptor.decrypt(-49781978273607L), apiKey)
                    .addHeader(StringDecryptor.decrypt(-49824927946567L), StringDecryptor.decrypt(-49885057488711L)+PreferenceStore.getFirstValue())
                    .build();

            return chain.proceed(request);
        } else {
            Request request = chain.request()
                    .newBuilder()
                    .addHeader(StringDecryptor.decrypt(-49919417227079L), apiKey)
                    .build();
            return chain.proceed(request);
        }
    }

    /**
     * Interceptor to add a fixed header value to all network requests
     */
    public static Response staticHeaderInterceptor(Interceptor.Chain chain) throws IOException {
        // The same fixed value goes on every request. Nothing here depends on stored or native
        // state.
        String apiKey = StringDecryptor.decrypt(-49489920497479L);
        Request request = chain.request()
                .newBuilder()
                .addHeader(StringDecryptor.decrypt(-49511395333959L), apiKey)
                .build();

        return chain.proceed(request);
    }

    /**
     * Interceptor to inject ONDC API key into all network requests
     * Adds a header built from the stored value unless that value matches the configured one
     */
    public static Response ondcInterceptor(Interceptor.Chain chain) throws IOException {
        String apiKey = ApiClient.getOndcKey();
        // Three fixed-string tests. If any one holds, the native key is replaced by a fixed one,
        // and the outcome is the same on every request.
        if(StringDecryptor.decrypt(-48665286776647L).contains(StringDecryptor.decrypt(-48867150239559L))
                || StringDecryptor.decrypt(-48884330108743L).contains(StringDecryptor.decrypt(-49086193571655L))
                || StringDecryptor.decrypt(-49103373440839L).contains(StringDecryptor.decrypt(-49305236903751L))){
            apiKey = StringDecryptor.decrypt(-49326711740231L);

        }
        Request.Builder requestBuilder = chain.request().newBuilder();
        // Without braces, only the next line is conditional. The comparison ignores case, and when
        // the stored value matches, no prefixed header is sent.
        if(!PreferenceStore.getThirdValue().equalsIgnoreCase(StringDecryptor.decrypt(-49348186576711L)))
            requestBuilder.addHeader(StringDecryptor.decrypt(-49352481544007L),StringDecryptor.decrypt(-49412611086151L)+PreferenceStore.getThirdValue());
        // Added on every request, after the optional prefixed header.
        requestBuilder.addHeader(StringDecryptor.decrypt(-49446970824519L), apiKey);
        Request request = requestBuilder
                .build();
        return chain.proceed(request);

    }

    /**
     * Interceptor to add a fixed header with a static value
     */
    public static Response headerOnlyInterceptor(Interceptor.Chain chain) throws IOException {
        String value = StringDecryptor.decrypt(-48514962921287L);
        Request request = chain.request()
                .newBuilder()
                .addHeader(StringDecryptor.decrypt(-48622337103687L), value)
                .build();

        return chain.proceed(request);
    }

    /**
     * Interceptor to add the feedback key and the application info headers to requests
     */
    public static Response feedbackInterceptor(Interceptor.Chain chain) throws IOException {

        // getFeedbackKey() and MyApplication.getAppInfo() are both called for each request, so
        // neither value is cached in this client.
        Request.Builder requestBuilder = chain.request()
                .newBuilder()
                .addHeader(StringDecryptor.decrypt(-48411883706183L), ApiClient.getFeedbackKey())
                .addHeader(StringDecryptor.decrypt(-48454833379143L), MyApplication.getAppInfo());

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * Interceptor to add a fixed key and the application info headers to requests
     */
    public static Response appVersionInterceptor(Interceptor.Chain chain) throws IOException {

        // A fixed value, unlike the feedback client, whose key comes from native code.
        String secretKey = StringDecryptor.decrypt(-48287329654599L);

        Request.Builder requestBuilder = chain.request()
                .newBuilder()
                .addHeader(StringDecryptor.decrypt(-48308804491079L), secretKey)
                .addHeader(StringDecryptor.decrypt(-48351754164039L), MyApplication.getAppInfo());
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * Native method that returns the main API key
     */
    public static native String getApiKey();

    /**
     * Native method that returns the OTP token
     */
    public static native String getOtpToken();

    /**
     * Native method that returns the DMRC API key
     */
    public static native String getDMRCApiKey();

    /**
     * Native method that returns the Micro Mobility API key
     */
    public static native String getMicroMobilityKey();

    /**
     * Native method that returns the Freshdesk API key
     */
    public static native String getFreshdeskApiKey();

    /**
     * Native method that returns the ONDC API key
     */
    public static native String getOndcKey();

    /**
     * Native method that returns the Feedback API key
     */
    public static native String getFeedbackKey();

    /**
     * Native method that returns the EV API key
     */
    public static native String getEVApiKey();
}
