/*
 * Builds OkHttp clients that report transfer progress and answer authentication challenges with
 * Basic credentials. createProgressClient copies a given client and adds two things: a network
 * interceptor that wraps each response body in ProgressResponseBody, and an authenticator that
 * loads the active SipProfile into the shared static profile on each challenge. wrapRequestBody
 * covers uploads by wrapping a request body in ProgressRequestBody. Both wrappers report to a
 * ProgressListener under the request's tag.
 */
package com.daldaren.component.commonlib.http;

import androidx.annotation.Nullable;

import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.CustomDistribution;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

public class ProgressHelper {
    public static final String TAG = "ProgressHelper";
    /**
     * Shared static state, overwritten on every authentication challenge, so it holds whichever
     * profile was active at the last challenge, or null.
     */
    public static SipProfile profile;

    public static SipProfile getProfile() {
        return profile;
    }

    public static SipProfile setProfile(SipProfile value) {
        ProgressHelper.profile = value;
        return value;
    }

    /**
     * newBuilder keeps the passed client's settings and interceptors. This method only sets retry
     * and a 15-second connect timeout, and adds the interceptor and the authenticator. The
     * argument itself is left unchanged and a new client is returned.
     */
    public static OkHttpClient createProgressClient(OkHttpClient client,final ProgressListener listener) {
        OkHttpClient progressClient = client.newBuilder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // As a network interceptor this runs once per network exchange, so a
                        // redirect or an authentication retry each gets its own wrapped body. The
                        // request tag is cast to String, so a tag of any other type makes the cast
                        // throw ClassCastException.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody((String) chain.request().tag(), response.body(), listener))
                                .build();
                    }
                }).authenticator(new Authenticator() {
                    @Nullable
                    @Override
                    public Request authenticate(Route route, Response response) throws IOException {

                        // The active profile is re-read on each challenge, so a profile switched
                        // since the last call is used for the retry.
                        ProgressHelper.setProfile(SipProfile.getActiveProfile());
                        String user = null;
                        String pwd = null;
                        String credential = null;
                        // With no active profile, user and pwd stay null and are still passed to
                        // Credentials.basic.
                        if (ProgressHelper.getProfile() != null) {
                            user = CustomDistribution.formatUsername(ProgressHelper.getProfile().username);
                            pwd = ProgressHelper.getProfile().data;
                        }
                        credential = Credentials.basic(user, pwd);

                        // Returns null when this credential was already sent and rejected, so the
                        // call ends with the server's response.
                        if (credential.equals(response.request().header("Authorization"))) {
                            return null;
                        }
                        return response.request().newBuilder().header("Authorization", credential).build();
                    }
                }).build();
        return progressClient;
    }

    /**
     * Counts the given response plus each one reached through priorResponse. Example: a 200 that
     * followed one 401 challenge has one prior response, so the result is 2; a response with none
     * gives 1.
     */
    public static int countPriorResponses(Response response){
        int count = 1;
        while ((response = response.priorResponse()) != null){
            count++;
        }
        return count;
    }


    /**
     * Tag and listener are stored unchanged; progress is reported only when OkHttp later writes
     * the wrapped body, not at wrapping time.
     */
    public static ProgressRequestBody wrapRequestBody(RequestBody requestBody, final ProgressListener listener,final String tag) {

        return new ProgressRequestBody(tag, requestBody, listener);
    }


}
