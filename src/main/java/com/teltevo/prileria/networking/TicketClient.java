/*
 * Creates tickets and sends logs through TicketApi, whose service is built by
 * ApiClient.createRetryService and shared through a lazily created singleton. Each method enqueues
 * its call and returns a MutableLiveData that later holds the 2xx response body. After a network
 * failure or non-2xx status it holds null instead, and the failure is passed to AppLogger.
 */
package com.teltevo.prileria.networking;

import com.teltevo.prileria.ticket.SendLog;
import com.teltevo.prileria.ticket.SendLogResponse;
import com.teltevo.prileria.ticket.Ticket;
import com.teltevo.prileria.ticket.TicketRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.prileria.secure.AppLogger;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.TicketApi;

public class TicketClient {

    /**
     * Service proxy used by both request methods; it is fixed once the constructor runs.
     */
    public final TicketApi api;

    /**
     * Shared client set on the first getInstance call; it is public, so it can be replaced or
     * cleared.
     */
    public static TicketClient instance;

    public TicketClient() {
        this.api = ApiClient.createRetryService(TicketApi.class);
    }

    public static TicketClient getInstance() {
        if (instance == null) {
            instance = new TicketClient();
        }
        return instance;
    }

    /**
     * Returns at once with an empty LiveData; observers get the created Ticket, or null, once the
     * callback runs.
     */
    public MutableLiveData<Ticket> createTicket(TicketRequest request) {
        MutableLiveData<Ticket> liveData = new MutableLiveData<>();
        api.createTicket(request).enqueue(new Callback<Ticket>() {
            @Override
            public void onFailure(@NonNull Call<Ticket> call, @NonNull Throwable t) {
                liveData.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-57134962284359L), StringDecryptor.decrypt(-57233746532167L) + t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<Ticket> call, @NonNull Response<Ticket> response) {
                // A 2xx response may still have no body, which observers also receive as null.
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-57006113265479L), StringDecryptor.decrypt(-57104897513287L) + response.toString());

                }
            }
        });

        return liveData;
    }

    /**
     * Sends the SendLog payload with the same publish-or-null rule as createTicket, using
     * SendLogResponse as the result.
     */
    public MutableLiveData<SendLogResponse> sendLog(SendLog request) {
        MutableLiveData<SendLogResponse> liveData = new MutableLiveData<>();
        api.sendLog(request).enqueue(new Callback<SendLogResponse>() {
            @Override
            public void onFailure(@NonNull Call<SendLogResponse> call, @NonNull Throwable t) {
                liveData.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-44340254709575L), StringDecryptor.decrypt(-44421859088199L) + t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<SendLogResponse> call, @NonNull Response<SendLogResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-44228585559879L), StringDecryptor.decrypt(-44310189938503L) + response.toString());
                }
            }
        });

        return liveData;
    }
}
