/*
 * Exposes the transport API as methods that each start one asynchronous Retrofit call through a
 * shared TransportApiService and return a LiveData that is filled later. A caller gets the single
 * repository from getInstance, calls a method, and observes the returned object; the value arrives
 * once, from onResponse or onFailure. A 2xx response passes its parsed body through. The booking,
 * new-fare, payment-item and validation calls turn a 4xx error body into a result object carrying
 * the server's message. fetchPass turns a JSON 4xx into a Pass marked not valid for bus, and the
 * remaining calls report every failure as null, most of them also logging it through AppLogger.
 */
package com.teltevo.prileria.networking;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.payment.CustomPaymentItem;
import com.teltevo.prileria.models.ticket_v4.AllBookings;
import com.teltevo.prileria.models.ticket_v4.ConfirmBookingRequest;
import com.teltevo.prileria.models.ticket_v4.ConfirmBookingResponse;
import com.teltevo.prileria.models.ticket_v4.CreateBookingRequest;
import com.teltevo.prileria.models.ticket_v4.CreateBookingResponse;
import com.teltevo.prileria.models.ticket_v4.NewFareDiscovery;
import com.teltevo.prileria.models.ticket_v4.NewFareOptions;
import com.teltevo.prileria.models.ticket_v4.NewValidate;
import com.teltevo.prileria.models.ticket_v4.ViewBooking;
import com.teltevo.prileria.pass.AllPasses;
import com.teltevo.prileria.pass.DailyPass;
import com.teltevo.prileria.pass.LastPass;
import com.teltevo.prileria.pass.LastPassRequest;
import com.teltevo.prileria.pass.Pass;
import com.teltevo.prileria.pass.PassRequest;
import com.teltevo.prileria.pass.PassTxnToken;
import com.teltevo.prileria.pass.PassTxnTokenRequest;
import com.teltevo.prileria.pass.ValidatePass;
import com.teltevo.prileria.pass.ValidatePassRequest;
import com.teltevo.prileria.ticket.AllTickets;
import com.teltevo.prileria.ticket.FareDiscovery;
import com.teltevo.prileria.ticket.FareDiscoveryRequest;
import com.teltevo.prileria.ticket.FareOptions;
import com.teltevo.prileria.ticket.FareOptionsRequest;
import com.teltevo.prileria.ticket.InitUser;
import com.teltevo.prileria.ticket.InitUserRequest;
import com.teltevo.prileria.ticket.Issue;
import com.teltevo.prileria.ticket.IssueRequest;
import com.teltevo.prileria.ticket.LastTicket;
import com.teltevo.prileria.ticket.Ticket;
import com.teltevo.prileria.ticket.TicketRequest;
import com.teltevo.prileria.ticket.TxnToken;
import com.teltevo.prileria.ticket.TxnTokenRequest;
import com.teltevo.prileria.ticket.ValidateRequest;
import com.prileria.secure.AppLogger;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.TransportApiService;
import retrofit2.Callback;
import androidx.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;
import retrofit2.Response;
import retrofit2.Call;

import org.json.JSONObject;

/**
 * Wraps the TransportApiService calls. Each method makes a fresh MutableLiveData, passes a Callback to the
 * call's enqueue, and returns that MutableLiveData; a value is set on it only inside the callback's onResponse or onFailure. Most
 * failure branches set null, so callers must handle a null result.
 */
public class TransportRepository {

   /**
    * Holds the repository that getInstance hands out. It stays null until the first getInstance
    * call and is reused afterwards, so callers going through getInstance share one apiService.
    */
   public static TransportRepository instance;
    /**
     * Built once in the constructor and never reassigned. Every method takes a Retrofit Call from
     * it and enqueues that call.
     */
    public final TransportApiService apiService;

    public TransportRepository(){
        // ApiClient supplies the service implementation. Calling this constructor directly gives a
        // repository with its own service instead of the shared one.
        apiService = ApiClient.createApiKeyService(TransportApiService.class);
    }

    /**
     * Returns the stored instance, first creating it when the field is still null. The first call
     * pays for building the service, and later calls reuse it.
     */
    public static TransportRepository getInstance(){
        if(instance==null){
            instance = new TransportRepository();
        }
        return instance;
    }


    /**
     * Yields the bookings body when isSuccessful() is true; for code() from 400 to 499, an AllBookings holding
     * the error body's message and description; otherwise null.
     */
    public MutableLiveData<AllBookings> fetchAllBookings(String Authorization, String Language)
    {
        // Starts with no value, so observers see nothing until a callback below sets one. setValue
        // is LiveData's main-thread setter, so these callbacks have to run on the main thread.
        // Each call to this method makes a separate request and a separate object.
        MutableLiveData<AllBookings> result = new MutableLiveData<>();

        // enqueue returns at once and the request runs in the background, so this method returns
        // before any result is known.
        apiService.getAllBookings(Authorization,Language).enqueue(new Callback<AllBookings>()
        {

            @Override

            public void onFailure(Call<AllBookings> call, Throwable t)
            {
                // A network or conversion failure gives the same null as an unreadable error body,
                // so the caller cannot tell the two apart. Nothing is logged here.
                result.setValue(null);
            }

            @Override

            public void onResponse(@NonNull Call<AllBookings> call, @NonNull Response<AllBookings> response) {
                // isSuccessful() holds for codes 200 to 299, and the parsed body is passed on as
                // it is.
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else {
                    // Any code() outside 400 to 499 ends here with null, so the body parse below runs
                    // for that range only.
                    if (response.code() >= 500 || response.code() < 400) {
                        // For example, 503 and 302 both stop here with null; only 400 to 499 go on
                        // to read the error body.
                        result.setValue(null);
                        return;
                    }

                    // 4xx: the error body carries a message and a description
                    try {

                        // errorBody().string() reads the whole error body as text. Any failure
                        // from here on is caught below and yields null: an unreadable body, text
                        // that is not a JSON object, or a missing key.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        AllBookings allBookings = new AllBookings();
                        // getString throws when its key is absent. So an error body lacking either
                        // of the two keys ends in the catch with null, never in a half-filled
                        // object.
                        allBookings.setMessage(jObjError.getString(StringDecryptor.a(-57272401237831L)));
                        allBookings.setDescription(jObjError.getString(StringDecryptor.a(-57306760976199L)));
                        // The caller gets a new AllBookings holding the two error fields; its
                        // other fields keep whatever the no-argument constructor gives them.
                        result.setValue(allBookings);

                    } catch (Exception e) {
                        result.setValue(null);
                    }



                }
            }
        });
        return result;
    }


    /**
     * Declared as LiveData, which MutableLiveData has to extend for this return to compile; callers receive it
     * through the LiveData type only.
     */
    public LiveData<ConfirmBookingResponse> confirmBooking(ConfirmBookingRequest confirmBookingRequest, String Authorization) {
        // Same flow as the other calls: the value is set once, from one of the callbacks below.
        MutableLiveData<ConfirmBookingResponse> confirmBookingMLD = new MutableLiveData<>();
        apiService.confirmBooking(confirmBookingRequest, Authorization).enqueue(new Callback<ConfirmBookingResponse>() {
            @Override

            public void onFailure(Call<ConfirmBookingResponse> call, Throwable t)
            {
                // A transport failure gives null and, unlike fetchTicket, is not logged.
                confirmBookingMLD.setValue(null);
            }

            @Override
            public void onResponse(Call<ConfirmBookingResponse> call, Response<ConfirmBookingResponse> response)
            {

                // Three-way split written as an else-if chain: 2xx gives the body, 400 to 499
                // gives the parsed error, and anything else gives null.
                if (response.isSuccessful())
                {
                    confirmBookingMLD.setValue(response.body());
                }
                else if (response.code() < 500 && response.code() >= 400) {
                    // Only the message key is read here, so a 4xx body carrying just that key is
                    // enough. A body without it, or one that is not JSON, gives null.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        ConfirmBookingResponse cbr = new ConfirmBookingResponse();
                        cbr.setMessage(jObjError.getString(StringDecryptor.a(-43910757979975L)));
                        confirmBookingMLD.setValue(cbr);
                    } catch (Exception e) {
                        confirmBookingMLD.setValue(null);
                    }
                }
                else {
                    // Codes such as 500 or 304 land here with null.
                    confirmBookingMLD.setValue(null);
                }
            }
        });
        return confirmBookingMLD;
    }

    /**
     * Yields the ticket when isSuccessful() is true and null otherwise; failures are logged but no error body
     * is handed to the caller.
     */
    public MutableLiveData<Ticket> fetchTicket(TicketRequest ticketRequest){
        final MutableLiveData<Ticket> ticketipt = new MutableLiveData<>();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals. The array reference stays fixed while its single slot is rebuilt by appending
        // error details.
        final String[] errorString = {StringDecryptor.a(-45478421043015L)};
        apiService.getTicket(ticketRequest).enqueue(new Callback<Ticket>() {
            @Override
            public void onFailure(@NonNull Call<Ticket> call, @NonNull Throwable t) {
                // A transport failure logs the throwable's text and yields null.
                AppLogger.log(StringDecryptor.a(-47351026784071L), StringDecryptor.a(-47449811031879L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<Ticket> call, @NonNull Response<Ticket> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // Collect error details for the log
                    try {
                        // A 400 appends errorBody() to the message; any other status appends the booking
                        // id, the whole request and the response instead.
                        if (response.code() == 400)
                        {
                            // Only code 400 takes this branch. Codes such as 401 or 500 go to the
                            // else branch, which adds booking and request details.
                            errorString[0] = errorString[0] + String.format(StringDecryptor.a(-46431903782727L), response.errorBody());
                        }
                        else
                        {
                            // The format string is decoded at runtime and receives three
                            // arguments: the booking id, the request's toString(), and the
                            // response's toString().
                            errorString[0] = errorString[0] + String.format(StringDecryptor.a(-46569342736199L), ticketRequest.getBooking_id(), ticketRequest.toString(), response.toString());
                        }

                        // Logged only when the try finishes without an exception. It carries the
                        // response alone; errorString is logged separately below.
                        AppLogger.log(StringDecryptor.a(-46831335741255L), StringDecryptor.a(-46930119989063L) + response.toString());
                    } catch (Exception e) {
                        // If building the detail above throws, the same three items are appended
                        // here, so errorString still gains detail before it is logged.
                        errorString[0] = errorString[0] + String.format(StringDecryptor.a(-46960184760135L), ticketRequest.getBooking_id(), ticketRequest.toString(), response.toString());
                    }
                    // Runs on every unsuccessful response, whichever path above was taken, so the
                    // accumulated text is always written to the log once.
                    AppLogger.log(StringDecryptor.a(-47222177765191L), StringDecryptor.a(-47320962012999L) + errorString[0]);
                    // The caller gets null for every non-2xx code; the detail reaches only the
                    // log.
                    ticketipt.setValue(null);
                }
            }
        });
        return ticketipt;
    }


    /**
     * Yields the daily pass when isSuccessful() is true and null otherwise; both the failure and the
     * unsuccessful response are logged.
     */
    public MutableLiveData<DailyPass> fetchDailyPass(PassRequest passRequest){
        // Same shape as fetchTicket without the detail building: the body on 2xx, and null with a
        // log line otherwise.
        final MutableLiveData<DailyPass> ticketipt = new MutableLiveData<>();
        apiService.getDailyPass(passRequest).enqueue(new Callback<DailyPass>() {
            @Override
            public void onFailure(@NonNull Call<DailyPass> call, @NonNull Throwable t) {
                // A transport failure logs the throwable and gives null.
                AppLogger.log(StringDecryptor.a(-67790776145735L), StringDecryptor.a(-67928215099207L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<DailyPass> call, @NonNull Response<DailyPass> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {

                    // No status range check here: 400, 500 and 302 all log the response and give
                    // null.
                    AppLogger.log(StringDecryptor.a(-67623272421191L), StringDecryptor.a(-67760711374663L) + response.toString());
                    ticketipt.setValue(null);
                }
            }
        });
        return ticketipt;
    }
    /**
     * For code() from 400 to 499 the result is a CreateBookingResponse carrying only the error body's
     * message field.
     */
    public MutableLiveData<CreateBookingResponse> createBooking(String Authorization, CreateBookingRequest createBookingRequest) {

        // Empty until one of the callbacks sets it; each call sends a new booking request.
        MutableLiveData<CreateBookingResponse> createBookingResponseMLD = new MutableLiveData<>();
        apiService.createBooking(Authorization, createBookingRequest).enqueue(new Callback<CreateBookingResponse>()
        {

            @Override

            public void onFailure(Call<CreateBookingResponse> call, Throwable t)
            {
                // A transport failure gives null with no log line.
                createBookingResponseMLD.setValue(null);
            }

            @Override
            public void onResponse(Call<CreateBookingResponse> call, Response<CreateBookingResponse> response)
            {

                if (response.isSuccessful()) {
                    createBookingResponseMLD.setValue(response.body());
                } else if (response.code() < 500 && response.code() >= 400) {
                    // As in confirmBooking, only the message key is copied. A missing key or a
                    // non-JSON body ends in the catch with null.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        CreateBookingResponse cbr = new CreateBookingResponse();
                        cbr.setMessage(jObjError.getString(StringDecryptor.a(-43464081381191L)));
                        createBookingResponseMLD.setValue(cbr);
                    } catch (Exception e) {
                        createBookingResponseMLD.setValue(null);
                    }
                } else {
                    // Codes outside 200 to 299 and 400 to 499, for example 500, give null.
                    createBookingResponseMLD.setValue(null);
                }
            }
        });
        return createBookingResponseMLD;
    }

    /**
     * Passes Authorization, origin_uuid, Limit and Offset through unchanged and adds a fixed 99 as
     * the fifth argument, which callers cannot change. Outcomes: the body on 2xx, a
     * NewFareDiscovery holding only the error message on 4xx, and null otherwise. No path here
     * logs through AppLogger.
     */
    public MutableLiveData<NewFareDiscovery> fetchNewFareDiscovery(String Authorization, String origin_uuid, Integer Limit ,Integer Offset) {
        MutableLiveData<NewFareDiscovery> newFareDiscoveryLiveData = new MutableLiveData<>();
        apiService.getNewFareDiscovery(Authorization, origin_uuid, Limit, Offset, 99).enqueue(new Callback<NewFareDiscovery>()
        {
            @Override

            public void onFailure(Call<NewFareDiscovery> call, Throwable t)
            {
                // A transport failure gives null silently.
                newFareDiscoveryLiveData.setValue(null);
            }

            @Override
            public void onResponse(Call<NewFareDiscovery> call, Response<NewFareDiscovery> response) {

                if (response.isSuccessful()) {
                    newFareDiscoveryLiveData.setValue(response.body());
                } else {
                    // The early return keeps the parse below to 400 to 499; for example, a 500
                    // returns here with null.
                    if (response.code() >= 500 || response.code() < 400) {
                        newFareDiscoveryLiveData.setValue(null);
                        return;
                    }
                    try {
                        // A body that is not JSON, or one without the key, throws into the catch
                        // below.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        NewFareDiscovery newFareDiscovery = new NewFareDiscovery();
                        newFareDiscovery.setMessage(jObjError.getString(StringDecryptor.a(-46341709469511L)));
                        newFareDiscoveryLiveData.setValue(newFareDiscovery);
                    } catch (Exception e) {
                        // This parse failure also prints its stack trace, which the other booking
                        // calls do not do.
                        e.printStackTrace();
                        newFareDiscoveryLiveData.setValue(null);
                    }
                }
            }
        });
        return newFareDiscoveryLiveData;
    }

    /**
     * Sends the FareDiscoveryRequest as given. It yields the body on 2xx and null for any other
     * code or transport failure, logging each failure.
     */
    public MutableLiveData<FareDiscovery> fetchFareDiscovery(FareDiscoveryRequest fareDiscoveryRequest){
        final MutableLiveData<FareDiscovery> ticketipt = new MutableLiveData<>();
        apiService.getFareDiscovery(fareDiscoveryRequest).enqueue(new Callback<FareDiscovery>() {
            @Override
            public void onFailure(@NonNull Call<FareDiscovery> call, @NonNull Throwable t) {
                AppLogger.log(StringDecryptor.a(-43322347460423L), StringDecryptor.a(-43425426675527L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<FareDiscovery> call, @NonNull Response<FareDiscovery> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // Any non-2xx code, 4xx included, is logged with the whole response and gives
                    // null; the error body is not read.
                    AppLogger.log(StringDecryptor.a(-43189203474247L), StringDecryptor.a(-43292282689351L) + response.toString());
                    ticketipt.setValue(null);
                }
            }
        });
        return ticketipt;
    }

    /**
     * Yields the pass when isSuccessful() is true; a 4xx with a JSON body becomes a Pass marked not valid for
     * bus; everything else gives null.
     */
    public MutableLiveData<Pass> fetchPass(String PassId, String Authorization){
        // Unlike most 4xx handlers here, the error body's content is not copied into the result.
        final MutableLiveData<Pass> ticketipt = new MutableLiveData<>();
        apiService.getPass(PassId, Authorization).enqueue(new Callback<Pass>() {
            @Override
            public void onFailure(@NonNull Call<Pass> call, @NonNull Throwable t) {
                AppLogger.log(StringDecryptor.a(-60291763246919L), StringDecryptor.a(-60442087102279L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<Pass> call, @NonNull Response<Pass> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // Codes outside 400 to 499, for example 500 or 302, give null and return
                    // before the log line at the end, so they are not logged.
                    if (response.code() >= 500 || response.code() < 400)
                    {
                        ticketipt.setValue(null);
                        return;
                    }

                    // 4xx with a readable body: report the pass as not valid
                    try {
                        // The parsed object is discarded; parsing only checks that the error body
                        // is a JSON object. For example, a 404 with a JSON body gives a Pass with
                        // is_valid_bus false, while a 404 with plain text ends in the catch with
                        // null.
                        new JSONObject(response.errorBody().string());
                        Pass passResponse = new Pass();
                        // Only this flag is set, so callers should rely on nothing else in the
                        // returned Pass.
                        passResponse.setIs_valid_bus(false);
                        ticketipt.setValue(passResponse);
                    } catch (Exception e) {
                        ticketipt.setValue(null);
                        // The exception is printed to standard output and also logged with the
                        // response.
                        System.out.println(e.toString());
                        AppLogger.logException(e,StringDecryptor.a(-60081309849415L) + response.toString());

                    }
                    // Outside the try, so every 4xx response is logged, whichever value was set
                    // above.
                    AppLogger.log(StringDecryptor.a(-60111374620487L), StringDecryptor.a(-60261698475847L) + response.toString());

                }
            }
        });
        return ticketipt;
    }


    /**
     * Yields the token on 2xx and null otherwise. Both failure paths set null first and log
     * afterwards.
     */
    public MutableLiveData<TxnToken> fetchTxnToken(TxnTokenRequest txnTokenRequest){
        final MutableLiveData<TxnToken> ticketipt = new MutableLiveData<>();

        apiService.getTxnToken(txnTokenRequest).enqueue(new Callback<TxnToken>() {

            @Override

            public void onFailure(@NonNull Call<TxnToken> call, @NonNull Throwable t) {
                // The throwable's message goes to standard output before the log line below.
                System.out.println(t.getMessage());
                ticketipt.setValue(null);
                AppLogger.log(StringDecryptor.a(-45633039865671L), StringDecryptor.a(-45753298949959L) + t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<TxnToken> call, @NonNull Response<TxnToken> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // The error body is not read; every non-2xx code gives null.
                    ticketipt.setValue(null);
                    AppLogger.log(StringDecryptor.a(-45482716010311L), StringDecryptor.a(-45602975094599L) + response.toString());

                }
            }
        });
        return ticketipt;
        }

    /**
     * Yields the token when isSuccessful() is true and null otherwise, with each failure logged.
     */
    public MutableLiveData<PassTxnToken> fetchPassTxnToken(PassTxnTokenRequest passTxnTokenRequest){
        // Empty until a callback sets it; one new request per call.
        final MutableLiveData<PassTxnToken> ticketipt = new MutableLiveData<>();
        apiService.getPassTxnToken(passTxnTokenRequest).enqueue(new Callback<PassTxnToken>() {
            @Override
            public void onFailure(@NonNull Call<PassTxnToken> call, @NonNull Throwable t) {
                // A transport failure is logged and gives null.
                AppLogger.log(StringDecryptor.a(-61288195659591L), StringDecryptor.a(-61447109449543L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<PassTxnToken> call, @NonNull Response<PassTxnToken> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // Any non-2xx code is logged with the response and gives null.
                    AppLogger.log(StringDecryptor.a(-61099217098567L), StringDecryptor.a(-61258130888519L) + response.toString());
                    ticketipt.setValue(null);
                }
            }
        });
        return ticketipt;
    }


    /**
     * Yields the passes on 2xx. Transport failures and non-2xx codes are logged and give null;
     * error bodies are not read.
     */
    public MutableLiveData<AllPasses> fetchAllPasses(String Authorization){
        final MutableLiveData<AllPasses> ticketipt = new MutableLiveData<>();
        apiService.getAllPasses(Authorization).enqueue(new Callback<AllPasses>() {
            @Override
            public void onFailure(@NonNull Call<AllPasses> call, @NonNull Throwable t) {
                AppLogger.log(StringDecryptor.a(-65578867988295L), StringDecryptor.a(-65669062301511L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<AllPasses> call, @NonNull Response<AllPasses> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // No distinction by status: 401 and 500 both give null.
                    AppLogger.log(StringDecryptor.a(-65458608904007L), StringDecryptor.a(-65548803217223L) + response.toString());
                    ticketipt.setValue(null);
                }
            }
        });
        return ticketipt;
    }

    /**
     * Forwards Authorization, FareOptionProjection, Limit and destination, with a fixed 99 placed
     * between Limit and destination, which callers cannot change. Outcomes: the body on 2xx, a
     * NewFareOptions holding only the error message on 4xx, and null otherwise, with no logging.
     */
    public MutableLiveData<NewFareOptions> fetchNewFareOptions(String Authorization, String FareOptionProjection, Integer Limit, String destination)
    {
        MutableLiveData<NewFareOptions> newFareOptionsMLD = new MutableLiveData<>();

        apiService.getNewFareOptions(Authorization, FareOptionProjection, Limit, 99, destination).enqueue(new Callback<NewFareOptions>()
        {
            @Override

            public void onFailure(Call<NewFareOptions> call, Throwable t)
            {
                newFareOptionsMLD.setValue(null);
            }

            @Override
            public void onResponse(Call<NewFareOptions> call, Response<NewFareOptions> response)
            {

                if (response.isSuccessful())
                {
                    newFareOptionsMLD.setValue(response.body());
                }
                else if (response.code() < 500 && response.code() >= 400)
                {
                    //Error case

                    try {
                        // A body that is not JSON, or one missing the key, ends in the catch with
                        // null.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        NewFareOptions newFareOptions = new NewFareOptions();
                        newFareOptions.setMessage(jObjError.getString(StringDecryptor.a(-45791953655623L)));
                        newFareOptionsMLD.setValue(newFareOptions);
                    } catch (Exception e) {
                        newFareOptionsMLD.setValue(null);
                    }
                }
                else
                {
                    // For example, a 500 or a 302 gives null here.
                    newFareOptionsMLD.setValue(null);
                }
            }
        });
        return newFareOptionsMLD;
    }

    /**
     * Yields the tickets on 2xx. Transport failures and non-2xx codes are logged and give null.
     */
    public MutableLiveData<AllTickets> fetchAllTickets(String Authorization){
        final MutableLiveData<AllTickets> ticketipt = new MutableLiveData<>();
        apiService.getAllTickets(Authorization).enqueue(new Callback<AllTickets>() {
            @Override
            public void onFailure(@NonNull Call<AllTickets> call, @NonNull Throwable t) {
                AppLogger.log(StringDecryptor.a(-47621609723719L), StringDecryptor.a(-47724688938823L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<AllTickets> call, @NonNull Response<AllTickets> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // Every non-2xx code is logged with the whole response; the error body is not
                    // read.
                    AppLogger.log(StringDecryptor.a(-47488465737543L), StringDecryptor.a(-47591544952647L) + response.toString());
                    ticketipt.setValue(null);
                }
            }
        });
        return ticketipt;
    }

    /**
     * Sends the FareOptionsRequest as given. It yields the body on 2xx and null otherwise, logging
     * each failure.
     */
    public MutableLiveData<FareOptions> fetchFareOptions(FareOptionsRequest fareOptionsRequest){
        final MutableLiveData<FareOptions> ticketipt = new MutableLiveData<>();
        apiService.getFareOptions(fareOptionsRequest).enqueue(new Callback<FareOptions>() {
            @Override
            public void onFailure(@NonNull Call<FareOptions> call, @NonNull Throwable t) {
                AppLogger.log(StringDecryptor.a(-57495739537223L), StringDecryptor.a(-57603113719623L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<FareOptions> call, @NonNull Response<FareOptions> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // Here null is set before the log line, which is the reverse of
                    // fetchFareDiscovery's order; the value the caller sees is the same.
                    ticketipt.setValue(null);
                    AppLogger.log(StringDecryptor.a(-57358300583751L), StringDecryptor.a(-57465674766151L) + response.toString());
                }

            }
        });
        return ticketipt;
    }

    /**
     * For code() from 400 to 499, the result carries the error body's message and description; both
     * keys must be present or the result is null.
     */
    public MutableLiveData<CustomPaymentItem> fetchCustomPaymentItem(String Authorization, String booking_id)
    {
        // Empty until one of the callbacks sets it; each call makes a new request for the given
        // booking_id.
        MutableLiveData<CustomPaymentItem> cpItemLD = new MutableLiveData<>();
        apiService.getCustomPaymentItem(Authorization, booking_id).enqueue(new Callback<CustomPaymentItem>()
        {

            @Override
            public void onFailure(@NonNull Call<CustomPaymentItem> call, @NonNull Throwable t)
            {
                // Unlike the other booking-style calls, a transport failure here is logged before
                // null is set.
                AppLogger.log(StringDecryptor.a(-64079924401991L), StringDecryptor.a(-64200183486279L) + t.toString());
                cpItemLD.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<CustomPaymentItem> call, @NonNull Response<CustomPaymentItem> response)
            {

                if (response.isSuccessful())
                {
                    cpItemLD.setValue(response.body());
                }
                else if (response.code() < 500 && response.code() >= 400)
                {

                    try {

                        // For example, a 402 whose body is a JSON object with both keys gives a
                        // filled CustomPaymentItem. A 402 with a plain-text body gives null.
                        JSONObject responseJSONObj = new JSONObject(response.errorBody().string());
                        CustomPaymentItem cpItem = new CustomPaymentItem();
                        cpItem.setMessage(responseJSONObj.getString(StringDecryptor.a(-63813636429639L)));
                        cpItem.setDescription(responseJSONObj.getString(StringDecryptor.a(-63847996168007L)));
                        cpItemLD.setValue(cpItem);
                    }
                    catch (Exception e)
                    {
                        // A parse failure or missing key is logged together with the response, and
                        // the caller gets null.
                        AppLogger.logException(e, StringDecryptor.a(-63899535775559L) + response.toString());
                        cpItemLD.setValue(null);
                    }
                    // Outside the try, so every 4xx is logged whether or not its body parsed.
                    AppLogger.log(StringDecryptor.a(-63929600546631L), StringDecryptor.a(-64049859630919L) + response.toString());
                }
                else
                {
                    // Codes outside 200 to 299 and 400 to 499 give null without a log line.
                    cpItemLD.setValue(null);
                }
            }
        });
        return cpItemLD;
    }

    /**
     * Yields the InitUser body on 2xx. Both failure paths set null and then log.
     */
    public MutableLiveData<InitUser> initUser(InitUserRequest initUserRequest){
        final MutableLiveData<InitUser> ticketipt = new MutableLiveData<>();
        apiService.initUser(initUserRequest).enqueue(new Callback<InitUser>() {
            @Override
            public void onFailure(@NonNull Call<InitUser> call, @NonNull Throwable t) {
                ticketipt.setValue(null);
                AppLogger.log(StringDecryptor.a(-42437584197447L), StringDecryptor.a(-42562138249031L) + t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<InitUser> call, @NonNull Response<InitUser> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    ticketipt.setValue(null);
                    // The error body is not read; the whole response goes to the log.
                    AppLogger.log(StringDecryptor.a(-42321620080455L), StringDecryptor.a(-42407519426375L) + response.toString());
                }
            }
        });
        return ticketipt;
    }

    /**
     * Yields the issued ticket when isSuccessful() is true and null otherwise; error bodies are not read.
     */
    public MutableLiveData<Issue> issueTicket(IssueRequest issueRequest){
        // Empty until a callback sets it; each call issues a new request.
        final MutableLiveData<Issue> ticketipt = new MutableLiveData<>();
        apiService.issueTicket(issueRequest).enqueue(new Callback<Issue>() {
            @Override
            public void onFailure(@NonNull Call<Issue> call, @NonNull Throwable t) {
                // A transport failure is logged and gives null.
                AppLogger.log(StringDecryptor.a(-64938917861191L), StringDecryptor.a(-65033407141703L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<Issue> call, @NonNull Response<Issue> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    AppLogger.log(StringDecryptor.a(-64814363809607L), StringDecryptor.a(-64908853090119L) + response.toString());
                    ticketipt.setValue(null);
                }
            }
        });
        return ticketipt;
    }


    /**
     * Yields the LastPass body on 2xx. Transport failures and non-2xx codes are logged and give
     * null.
     */
    public MutableLiveData<LastPass> fetchLastPass(LastPassRequest lastPassRequest){
        final MutableLiveData<LastPass> ticketipt = new MutableLiveData<>();
        apiService.getLastPass(lastPassRequest).enqueue(new Callback<LastPass>() {
            @Override
            public void onFailure(@NonNull Call<LastPass> call, @NonNull Throwable t) {
                AppLogger.log(StringDecryptor.a(-70183072929607L), StringDecryptor.a(-70281857177415L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<LastPass> call, @NonNull Response<LastPass> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // The response is logged before null is set; error bodies are not read.
                    AppLogger.log(StringDecryptor.a(-70054223910727L), StringDecryptor.a(-70153008158535L) + response.toString());
                    ticketipt.setValue(null);
                }
            }
        });
        return ticketipt;
    }


    /**
     * Takes only the Authorization value. It yields the LastTicket body on 2xx and logs each
     * failure before or after setting null.
     */
    public MutableLiveData<LastTicket> fetchLastTicket(String Authorization){
        final MutableLiveData<LastTicket> ticketipt = new MutableLiveData<>();
        apiService.getLastTicket(Authorization).enqueue(new Callback<LastTicket>() {
            @Override
            public void onFailure(@NonNull Call<LastTicket> call, @NonNull Throwable t) {
                AppLogger.log(StringDecryptor.a(-70891742533447L), StringDecryptor.a(-70999116715847L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<LastTicket> call, @NonNull Response<LastTicket> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // Every non-2xx code gives null.
                    ticketipt.setValue(null);
                    AppLogger.log(StringDecryptor.a(-70754303579975L), StringDecryptor.a(-70861677762375L) + response.toString());
                }
            }
        });
        return ticketipt;
    }


    /**
     * Only code() from 400 to 499 yields a Validate built from the error body; other failures give
     * null and are logged here.
     */
    public MutableLiveData<NewValidate> validateTicket(ValidateRequest validateRequest){
        final MutableLiveData<NewValidate> ticketipt = new MutableLiveData<>();
        apiService.validateTicket(validateRequest).enqueue(new Callback<NewValidate>() {
            @Override
            public void onFailure(@NonNull Call<NewValidate> call, @NonNull Throwable t) {
                // The message goes to standard output as well as to the log line below.
                System.out.println(t.getMessage());
                ticketipt.setValue(null);
                AppLogger.log(StringDecryptor.a(-58827179398983L), StringDecryptor.a(-58908783777607L) + t.toString());
            }

            @Override
            public void onResponse(@NonNull Call<NewValidate> call, @NonNull Response<NewValidate> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // Codes outside 400 to 499 are logged here and return. For example, a 500
                    // gives null and skips the log line at the end.
                    if (response.code() >= 500 || response.code() < 400)
                    {
                        ticketipt.setValue(null);
                        AppLogger.log(StringDecryptor.a(-58689740445511L), StringDecryptor.a(-58788524693319L) + response.toString());
                        return;
                    }

                    // 4xx: the error body carries a message and a description
                    try {
                        // Both keys must be present; a missing one, or a body that is not JSON,
                        // ends in the catch.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        NewValidate response1 = new NewValidate();
                        response1.setMessage(jObjError.getString(StringDecryptor.a(-58328963192647L)));
                        response1.setDescription(jObjError.getString(StringDecryptor.a(-58363322931015L)));
                        ticketipt.setValue(response1);
                    } catch (Exception e) {
                        // The parse exception is logged, then null is set.
                        AppLogger.log(StringDecryptor.a(-58414862538567L), StringDecryptor.a(-58513646786375L) + e.toString());
                        ticketipt.setValue(null);
                    }
                    // Outside the try, so every 4xx is logged with the response, whether it parsed
                    // or not.
                    AppLogger.log(StringDecryptor.a(-58552301492039L), StringDecryptor.a(-58651085739847L) + response.toString());

                }
            }
        });
        return ticketipt;
    }

    /**
     * Three outcomes: the body when isSuccessful() is true, null for code() outside 400 to 499, or a NewValidate
     * holding the error message and description.
     */
    public MutableLiveData<NewValidate> validateNewTicket(String Authorization, String booking_id, String stop_id) {

        // Same outcomes as validateTicket, but taking Authorization, booking_id and stop_id
        // directly, and with no logging on any path.
        MutableLiveData<NewValidate> newValidateMLD = new MutableLiveData<>();

        apiService.validateNewTicket(Authorization, booking_id, stop_id).enqueue(new Callback<NewValidate>()
        {
            @Override

            public void onFailure(Call<NewValidate> call, Throwable t)
            {
                // A transport failure gives null silently.
                newValidateMLD.setValue(null);
            }

            @Override
            public void onResponse(Call<NewValidate> call, Response<NewValidate> response) {

                if (response.isSuccessful())
                {
                    newValidateMLD.setValue(response.body());
                }
                else if (response.code() >= 500 || response.code() < 400)
                {
                    // For example, 500 and 302 give null here.
                    newValidateMLD.setValue(null);
                }
                else
                {
                    try
                    {
                        // getString throws when either key is missing, and the catch below turns
                        // that into null.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        NewValidate newValidate = new NewValidate();
                        newValidate.setMessage(jObjError.getString(StringDecryptor.a(-72515240171335L)));
                        newValidate.setDescription(jObjError.getString(StringDecryptor.a(-72549599909703L)));
                        newValidateMLD.setValue(newValidate);
                    }
                    catch (Exception e)
                    {
                        newValidateMLD.setValue(null);
                    }
                }
            }
        });
        return newValidateMLD;
    }


    /**
     * Yields the validation result when isSuccessful() is true and null otherwise; unlike validateTicket, no
     * error body is parsed.
     */
    public MutableLiveData<ValidatePass> validatePass(ValidatePassRequest validatePassRequest){
        // Empty until a callback sets it; each call makes a new validation request.
        final MutableLiveData<ValidatePass> ticketipt = new MutableLiveData<>();
        apiService.validatePass(validatePassRequest).enqueue(new Callback<ValidatePass>() {
            @Override
            public void onFailure(@NonNull Call<ValidatePass> call, @NonNull Throwable t) {
                AppLogger.log(StringDecryptor.a(-68920352544583L), StringDecryptor.a(-69070676399943L) + t.toString());
                ticketipt.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<ValidatePass> call, @NonNull Response<ValidatePass> response) {
                if (response.isSuccessful()) {
                    ticketipt.setValue(response.body());
                } else {
                    // Every non-2xx code is logged and gives null.
                    AppLogger.log(StringDecryptor.a(-68770028689223L), StringDecryptor.a(-68890287773511L) + response.toString());
                    ticketipt.setValue(null);
                }
            }
        });
        return ticketipt;
    }

    /**
     * As with the other booking calls, code() from 400 to 499 becomes a ViewBooking with message and
     * description; any other failure gives null.
     */
    public MutableLiveData<ViewBooking> fetchViewBooking(String Authorization, String booking_id)
    {

        // Empty until one of the callbacks sets it; each call fetches booking_id afresh.
        MutableLiveData<ViewBooking> viewBoookingMLD = new MutableLiveData<>();

        apiService.getViewBooking(Authorization, booking_id).enqueue(new Callback<ViewBooking>() {
            @Override

            public void onFailure(Call<ViewBooking> call, Throwable t)
            {
                viewBoookingMLD.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<ViewBooking> call, @NonNull Response<ViewBooking> response)
            {
                if (response.isSuccessful())
                {
                    // Any exception thrown while setting the 2xx body is caught, and null is set
                    // instead.
                    try {
                        viewBoookingMLD.setValue(response.body());
                    } catch (Exception e) {
                        viewBoookingMLD.setValue(null);
                    }
                }
                else if (response.code() < 500 && response.code() >= 400)
                {
                    try
                    {
                        // Both keys are required. A body lacking either one, or one that is not
                        // JSON, gives null through the catch below.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        ViewBooking viewBooking = new ViewBooking();
                        viewBooking.setMessage(jObjError.getString(StringDecryptor.a(-57942416136007L)));
                        viewBooking.setDescription(jObjError.getString(StringDecryptor.a(-57976775874375L)));
                        viewBoookingMLD.setValue(viewBooking);
                    }
                    catch (Exception e)
                    {
                        viewBoookingMLD.setValue(null);
                    }
                }
                else {
                    // Codes such as 500 or 302 give null, and nothing is logged on any path of
                    // this method.
                    viewBoookingMLD.setValue(null);
                }
            }
        });
        return viewBoookingMLD;
    }
}
