package com.prileria.secure;

import com.teltevo.prileria.models.ondc.AuthResponse;
import com.teltevo.prileria.models.ondc.ConfirmResponse;
import com.teltevo.prileria.models.ondc.EstimateRequest;
import com.teltevo.prileria.models.ondc.EstimateResponse;
import com.teltevo.prileria.models.ondc.InitiatePassResponse;
import com.teltevo.prileria.models.ondc.InitiateRequest;
import com.teltevo.prileria.models.ondc.InitiateResponse;
import com.teltevo.prileria.models.ondc.PassTypes;
import com.teltevo.prileria.models.ondc.SelectPassRequest;
import com.teltevo.prileria.models.ondc.SelectPassResponse;
import com.teltevo.prileria.models.ondc.TransactionRequest;
import com.teltevo.prileria.models.ondc.TransactionResponse;
import com.teltevo.prileria.models.ondc.UserPasses;
import com.teltevo.prileria.models.ondc.UserProfile;
import com.teltevo.prileria.models.ondc.UserTickets;
import com.teltevo.prileria.models.ondc.ValidateQRRequest;
import com.teltevo.prileria.models.ondc.ValidateQRResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface OndcApi {
    @POST("api/v1/accounts/user/login/")
    Call<AuthResponse> authenticateUser(@Body UserProfile userProfile);

    @POST("api/v1/ondc/estimate/")
    Call<EstimateResponse> getEstimate(@Body EstimateRequest estimateRequest);

    @POST("api/v1/ondc/tickets/initiate/")
    Call<InitiateResponse> initiateOrder(@Body InitiateRequest initiateRequest);

    @GET("api/v1/ondc/tickets/{pnr}/")
    Call<InitiateResponse> getInitiateStatus(@Path("pnr") String pnr);

    @GET("api/v1/ondc/tickets/{pnr}/confirm/")
    Call<ConfirmResponse> confirmOrder(@Path("pnr") String pnr);

    @POST("api/v1/ondc/tickets/{pnr}/transaction/")
    Call<TransactionResponse> submitTransaction(@Path("pnr") String pnr, @Body TransactionRequest request);

    @GET("api/v1/ondc/tickets/")
    Call<UserTickets> getUserTickets(@Query("iot_account_id") int iotAccountId);

    @Streaming
    @GET("api/v1/ondc/data/")
    Call<ResponseBody> fetchRawBody();

    @GET("api/v1/ondc/pass-types/")
    Call<PassTypes> getPassTypes();

    @POST("api/v1/ondc/passes/select/")
    Call<SelectPassResponse> selectPass(@Body SelectPassRequest selectPassRequest);

    @Multipart
    @POST("api/v1/ondc/passes/initiate/")
    Call<InitiatePassResponse> initiatePass(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> parts);

    @POST("api/v1/ondc/passes/{pnr}/transaction/")
    Call<TransactionResponse> submitPassTransaction(@Path("pnr") String pnr, @Body TransactionRequest request);

    @GET("api/v1/ondc/passes/")
    Call<UserPasses> getUserPasses(@Query("page") int page);

    @POST("api/v1/ondc/tickets/validate/")
    Call<ValidateQRResponse> validateQR(@Body ValidateQRRequest validateQRRequest);
}
