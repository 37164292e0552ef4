/*
 * Creates, lists, replies to and updates tickets through FreshDeskApi, returning each result as a
 * MutableLiveData filled from Retrofit's asynchronous callback. The service comes from
 * ApiClient.createFreshdeskService, and getInstance shares one lazily created instance. Plain
 * requests hand their model objects to the service, while the attachment variants first assemble a
 * multipart form whose field names and media types come from StringDecryptor. Every method
 * publishes the body on a 2xx status and null otherwise. Most also log failures to AppLogger; the
 * reply methods only publish null, and replyToTicketWithAttachment also writes the throwable to
 * the Android debug log.
 */
package com.teltevo.prileria.networking;

import android.util.Log;

import com.teltevo.prileria.models.freshdesk.FreshDeskReplyRequest;
import com.teltevo.prileria.models.freshdesk.FreshDeskRequest;
import com.teltevo.prileria.models.freshdesk.FreshDeskTicketResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.prileria.secure.AppLogger;
import com.prileria.secure.FreshDeskApi;
import androidx.lifecycle.MutableLiveData;
import com.prileria.secure.StringDecryptor;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FreshDeskClient {

    /**
     * Service proxy shared by all calls of this instance.
     */
    public final FreshDeskApi api;

    /**
     * Holder for the shared client; it is public, so it can be reset to force a rebuild on the
     * next getInstance call.
     */
    public static FreshDeskClient instance;

    public FreshDeskClient() {
        this.api = ApiClient.createFreshdeskService(FreshDeskApi.class);
    }

    public static FreshDeskClient getInstance() {

        if (instance == null) {
            instance = new FreshDeskClient();
        }
        return instance;
    }

    /**
     * Sends the request object as is and publishes the created ticket, or null on a network
     * failure or non-2xx status.
     */
    public MutableLiveData<FreshDeskTicketResponse> createTicket(FreshDeskRequest request) {

        MutableLiveData<FreshDeskTicketResponse> liveData = new MutableLiveData<>();
        api.createTicket(request).enqueue(new Callback<FreshDeskTicketResponse>() {
            @Override
            public void onFailure(Call<FreshDeskTicketResponse> call, Throwable t) {
                liveData.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-66467926218567L), StringDecryptor.decrypt(-66622545041223L) + t.toString());
            }

            @Override
            public void onResponse(Call<FreshDeskTicketResponse> call, Response<FreshDeskTicketResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-66283242624839L), StringDecryptor.decrypt(-66437861447495L) + response.toString());
                }
            }
        });

        return liveData;
    }

    /**
     * Sends the same ticket fields as a multipart form so that a file can travel with them;
     * filePath must be non-null, because new File throws NullPointerException on null.
     */
    public MutableLiveData<FreshDeskTicketResponse> createTicketWithAttachment(FreshDeskRequest request, String filePath) {

        MutableLiveData<FreshDeskTicketResponse> liveData = new MutableLiveData<>();

        // File does not check that the path exists; the file is only read when OkHttp writes the
        // body, so a missing file shows up in onFailure rather than here.
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Optional fields: name and phone are added only when non-null and non-empty, so an empty
        // string sends no part at all rather than a blank one.
        if (request.getName() != null && !request.getName().isEmpty()) {
            builder.addFormDataPart(StringDecryptor.decrypt(-44546413139783L), request.getName());
        }
        // Subject, email and description are always added, and a null value for any of them throws
        // while the form is built, before any request is sent.
        builder.addFormDataPart(StringDecryptor.decrypt(-44567887976263L), request.getSubject());
        if (request.getPhone() != null && !request.getPhone().isEmpty()) {
        builder.addFormDataPart(StringDecryptor.decrypt(-44602247714631L), request.getPhone());
        }
        builder.addFormDataPart(StringDecryptor.decrypt(-44628017518407L), request.getEmail());
        builder.addFormDataPart(StringDecryptor.decrypt(-44653787322183L), request.getDescription());
        // String.valueOf turns each value into text, so a priority of 2 is sent as the part value
        // "2".
        builder.addFormDataPart(StringDecryptor.decrypt(-44705326929735L), String.valueOf(request.getPriority()));
        builder.addFormDataPart(StringDecryptor.decrypt(-44743981635399L), String.valueOf(request.getStatus()));
        builder.addFormDataPart(StringDecryptor.decrypt(-44774046406471L), String.valueOf(request.getSource()));
        // The file part uses the file's own name as the upload filename and a media type parsed
        // from a decrypted string.
        builder.addFormDataPart(StringDecryptor.decrypt(-44804111177543L), file.getName(), RequestBody.create(MediaType.parse(StringDecryptor.decrypt(-44864240719687L)), file));

        // Each tag becomes its own part under the same field name, so three tags send three parts;
        // a null tag list throws before any request is made.
        for (String tag : request.getTags()) {
            builder.addFormDataPart(StringDecryptor.decrypt(-44971614902087L), tag);
        }

        MultipartBody requestBody = builder.build();

        // Sends the prebuilt multipart body through createTicketBody instead of createTicket.
        api.createTicketBody(requestBody).enqueue(new Callback<FreshDeskTicketResponse>() {

            @Override
            public void onFailure(Call<FreshDeskTicketResponse> call, Throwable t) {
                liveData.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-62834383886151L), StringDecryptor.decrypt(-63049132250951L) + t.toString());

            }

            @Override
            public void onResponse(Call<FreshDeskTicketResponse> call, Response<FreshDeskTicketResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-62589570750279L), StringDecryptor.decrypt(-62804319115079L) + response.toString());
                }
            }
        });
        return liveData;
    }

    /**
     * tag_name is forwarded to listTickets unchanged; the published list is the response body, or
     * null on failure or a non-2xx status.
     */
    public MutableLiveData<List<FreshDeskTicketResponse>> getTickets(String tag_name) {
        MutableLiveData<List<FreshDeskTicketResponse>> liveData = new MutableLiveData<>();

        api.listTickets(tag_name).enqueue(new Callback<List<FreshDeskTicketResponse>>() {

            @Override
            public void onFailure(Call<List<FreshDeskTicketResponse>> call, Throwable t) {
                liveData.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-59527259068231L), StringDecryptor.decrypt(-59699057760071L) + t.toString());

            }

            @Override
            public void onResponse(Call<List<FreshDeskTicketResponse>> call, Response<List<FreshDeskTicketResponse>> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-59325395605319L), StringDecryptor.decrypt(-59497194297159L) + response.toString());
                }
            }
        });

        return liveData;

    }

    /**
     * ticketId is turned into its decimal string for the service call, so 1042 becomes "1042".
     */
    public MutableLiveData<FreshDeskTicketResponse> replyToTicket(long ticketId, FreshDeskReplyRequest message) {

        MutableLiveData<FreshDeskTicketResponse> liveData = new MutableLiveData<>();

        api.replyToTicket(String.valueOf(ticketId), message).enqueue(new Callback<FreshDeskTicketResponse>() {

            @Override
            public void onFailure(Call<FreshDeskTicketResponse> call, Throwable t) {
                liveData.setValue(null);
            }

            @Override
            public void onResponse(Call<FreshDeskTicketResponse> call, Response<FreshDeskTicketResponse> response) {
                // Success and non-success collapse into one setValue: the body on 2xx, otherwise
                // null, with nothing logged.
                liveData.setValue(response.isSuccessful() ? response.body() : null);
            }
        });

        return liveData;
    }


    /**
     * Sends the reply text and one file as a two-part multipart form. As in
     * createTicketWithAttachment, a missing file only shows up when the body is written, through
     * onFailure.
     */
    public MutableLiveData<FreshDeskTicketResponse> replyToTicketWithAttachment(long ticketId, FreshDeskReplyRequest message, String filePath) {

        MutableLiveData<FreshDeskTicketResponse> liveData = new MutableLiveData<>();

        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // message.getBody() must not be null, because a null part value throws while the form is
        // built.
        builder.addFormDataPart(StringDecryptor.decrypt(-45001679673159L), message.getBody());
        builder.addFormDataPart(StringDecryptor.decrypt(-45023154509639L), file.getName(), RequestBody.create(MediaType.parse(StringDecryptor.decrypt(-45083284051783L)), file));
        MultipartBody requestBody = builder.build();

        api.replyToTicketRaw(String.valueOf(ticketId), requestBody).enqueue(new Callback<FreshDeskTicketResponse>() {

            @Override
            public void onFailure(Call<FreshDeskTicketResponse> call, Throwable t) {
                // Failures go to the Android debug log under a decrypted tag rather than to
                // AppLogger.
                Log.d(StringDecryptor.decrypt(-68748553852743L), t.toString());
                liveData.setValue(null);
            }

            @Override
            public void onResponse(Call<FreshDeskTicketResponse> call, Response<FreshDeskTicketResponse> response) {
                liveData.setValue(response.isSuccessful() ? response.body() : null);
            }
        });

        return liveData;
    }


    /**
     * Builds a standalone RequestBody holding value's text, with its media type parsed from a
     * decrypted string.
     */
    public final RequestBody textPart(String value) {
        return RequestBody.create(MediaType.parse(StringDecryptor.decrypt(-45298032416583L)), value);
    }

    /**
     * Converts value with String.valueOf before wrapping it, so 5 becomes "5" and a null Integer
     * becomes the text "null".
     */
    public final RequestBody intPart(Integer value) {
        return RequestBody.create(MediaType.parse(StringDecryptor.decrypt(-45345277056839L)), String.valueOf(value));
    }

    /**
     * Wraps file as a request body whose content is read from disk only when the body is written.
     */
    public final RequestBody filePart(File file) {
        return RequestBody.create(MediaType.parse(StringDecryptor.decrypt(-45190658234183L)), file);
    }


    /**
     * Unlike the reply methods, ticketId is passed as a long, and both failure paths are logged to
     * AppLogger before null is published.
     */
    public MutableLiveData<FreshDeskTicketResponse> updateTicket(long ticketId, FreshDeskRequest request) {

        MutableLiveData<FreshDeskTicketResponse> liveData = new MutableLiveData<>();

        api.updateTicket(ticketId, request).enqueue(new Callback<FreshDeskTicketResponse>() {
            @Override
            public void onFailure(Call<FreshDeskTicketResponse> call, Throwable t) {
                liveData.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-68181618169671L), StringDecryptor.decrypt(-68366301763399L) + t.toString());
            }

            @Override
            public void onResponse(Call<FreshDeskTicketResponse> call, Response<FreshDeskTicketResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-67966869804871L), StringDecryptor.decrypt(-68151553398599L) + response.toString());
                }
            }
        });

        return liveData;
    }
}
