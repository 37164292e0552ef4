/*
 * Retrofit interface for the bus-pass API. Retrofit generates the implementation, and each method
 * returns a Call for listing pass types and ID types, creating a pass with a multipart upload,
 * confirming it, starting a payment transaction or validating a vehicle. The last three address an
 * existing pass through the pnr path segment.
 */
package com.prileria.secure;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.Call;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.Part;

import com.teltevo.prileria.models.bus_passes.BusPasses;
import com.teltevo.prileria.models.bus_passes.IDType;
import com.teltevo.prileria.models.bus_passes.PassDetails;
import com.teltevo.prileria.models.bus_passes.TxnObj;
import com.teltevo.prileria.models.bus_passes.ValidateBusPassRequest;
import com.teltevo.prileria.models.metro_ticketing.PaymentMode;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface PassService {
    @GET("api/otp/v3/custom-pass-types/")
    Call<ArrayList<BusPasses>> getCustomPassTypes();

    @GET("api/otp/v3/id-types/")
    Call<ArrayList<IDType>> getIdTypes();

    /**
     * The photo is sent as its own part, and each map entry becomes a part named by its key.
     */
    @Multipart
    @POST("api/otp/v3/custom-pass/")
    Call<PassDetails> createCustomPass(@Part MultipartBody.Part profilePhoto, @PartMap Map<String, RequestBody> bodyMap);

    /**
     * pnr is substituted into the URL path; confirmation is a GET with no body.
     */
    @GET("api/otp/v3/custom-pass/{pnr}/confirm/")
    Call<PassDetails> confirmPass(@Path("pnr") String pnr);

    /**
     * The PaymentMode is serialized as the request body by whatever converter the Retrofit
     * instance is configured with.
     */
    @POST("api/otp/v3/custom-pass/{pnr}/transaction/")
    Call<TxnObj> getPassTransaction(@Path("pnr") String pnr, @Body PaymentMode paymode);

    @POST("api/otp/v3/custom-pass/{pnr}/validate-vehicle/")
    Call<Boolean> validateVehicle(@Path("pnr") String pnr, @Body ValidateBusPassRequest validateBusPassRequest);

}
