package com.teltevo.prileria.networking;

import com.teltevo.prileria.models.ErrorResponse;
import com.teltevo.prileria.models.bus_passes.BusPasses;
import com.teltevo.prileria.models.bus_passes.IDType;
import com.teltevo.prileria.models.bus_passes.PassDetails;
import com.teltevo.prileria.models.bus_passes.TxnObj;
import com.teltevo.prileria.models.bus_passes.ValidateBusPassRequest;
import com.teltevo.prileria.models.metro.PaymentMode;
import com.prileria.secure.AppLogger;
import com.prileria.secure.PassService;
import com.prileria.secure.d10;
import com.prileria.secure.ii3;
import com.prileria.secure.kq3;
import com.prileria.secure.tv4;
import com.prileria.secure.x00;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Uses the header-only client, so every request carries that client's fixed header.
 */
public class BusPassesRepository {

    public static BusPassesRepository instance;
    public final PassService busPassService = ApiClient.createHeaderOnlyService(PassService.class);

    /**
     * Created on first call and reused afterwards, with no locking around the null check.
     */
    public static BusPassesRepository getInstance() {
        if (instance == null) instance = new BusPassesRepository();
        return instance;
    }

    public final ii3<PassDetails> getPassDetails(String passId) {
        ii3<PassDetails> result = new ii3<>();
        busPassService.confirmPass(passId).hi(new d10<>() {
            @Override
            public void b(x00<PassDetails> call, tv4<PassDetails> response) {
                // Null covers both a false g() and the failure callback, so callers cannot tell
                // them apart from the value alone.
                result.q(response.g() ? response.a() : null);
            }

            @Override
            public void a(x00<PassDetails> call, Throwable t) {
                result.q(null);
            }
        });
        return result;
    }

    public final ii3<TxnObj> createPaymentTxn(String passId) {
        ii3<TxnObj> result = new ii3<>();
        PaymentMode paymentMode = new PaymentMode("");
        busPassService.getPassTransaction(passId,paymentMode).hi(new d10<>() {
            @Override
            public void b(x00<TxnObj> call, tv4<TxnObj> response) {
                // Same rule as getPassDetails: null for a false g() or a failure.
                result.q(response.g() ? response.a() : null);
            }

            @Override
            public void a(x00<TxnObj> call, Throwable t) {
                result.q(null);
            }
        });
        return result;
    }

    public final ii3<Boolean> validatePass(String passId, ValidateBusPassRequest validateBusPassRequest) {
        ii3<Boolean> result = new ii3<>();
        PaymentMode paymentMode = new PaymentMode("");
        busPassService.validateVehicle(passId,validateBusPassRequest).hi(new d10<>() {
            @Override
            public void b(x00<Boolean> call, tv4<Boolean> response) {
                result.q(response.g() ? response.a() : null);
            }

            @Override
            public void a(x00<Boolean> call, Throwable t) {
                result.q(null);
            }
        });
        return result;
    }

    public ii3<ArrayList<BusPasses>> getBusPasses() {
        ii3<ArrayList<BusPasses>> result = new ii3<>();
        busPassService.getCustomPassTypes().hi(new d10<>() {
            @Override
            public void b(@kq3 x00<ArrayList<BusPasses>> call, @kq3 tv4<ArrayList<BusPasses>> response) {
                // Null here can also come from the failure callback, which additionally logs the
                // throwable.
                result.q(response.g() ? response.a() : null);
            }

            @Override
            public void a(@kq3 x00<ArrayList<BusPasses>> call, @kq3 Throwable t) {
                result.q(null);
                AppLogger.log("getBusPasses Exception", "Failed: " + t.toString());
            }
        });

        return result;
    }

    public ii3<ArrayList<IDType>> getIdTypes() {
        ii3<ArrayList<IDType>> result = new ii3<>();
        busPassService.getIdTypes().hi(new d10<>() {
            @Override
            public void b(@kq3 x00<ArrayList<IDType>> call, @kq3 tv4<ArrayList<IDType>> response) {
                result.q(response.g() ? response.a() : null);
            }

            @Override
            public void a(@kq3 x00<ArrayList<IDType>> call, @kq3 Throwable t) {
                result.q(null);
                AppLogger.log("getIdTypes Exception", "Failed: " + t.toString());
            }
        });

        return result;
    }

    public ii3<PassDetails> sendPassDetails(MultipartBody.Part part, Map<String, RequestBody> map) {
        ii3<PassDetails> result = new ii3<>();
        busPassService.createCustomPass(part,map).hi(new d10<>() {
            @Override
            public void b(@kq3 x00<PassDetails> call, @kq3 tv4<PassDetails> response) {
                result.q(response.g() ? response.a() : null);
            }

            @Override
            public void a(@kq3 x00<PassDetails> call, @kq3 Throwable t) {
                result.q(null);
                AppLogger.log("sendPassDetails Exception", "Failed: " + t.toString());
            }
        });

        return result;
    }

    /**
     * Values of b() from 400 to 499 fill errorResponse from the JSON keys "message" and
     * "description" and post it. Any other value posts null. For example, 404 with both keys posts
     * the filled object, while 500 posts null.
     */
    public final <T extends ErrorResponse> void handleErrorResponse(tv4<?> response, ii3<T> errorLiveData, T errorResponse) {
        final String TAG;
        if (response.b() >= 500 || response.b() < 400) {
            errorLiveData.q(null);
            TAG = "Server Error";
        } else {
            try {
                // A malformed body or a missing key throws. Then null is posted, even if
                // errorResponse already holds the message.
                JSONObject errorBody = new JSONObject(response.e().string());
                errorResponse.setMessage(errorBody.getString("message"));
                errorResponse.setDescription(errorBody.getString("description"));
                errorLiveData.q(errorResponse);
            } catch (Exception exception) {
                System.out.println(exception.toString());
                errorLiveData.q(null);
                AppLogger.logException(exception, "Resp: " + response.toString());
            }
            // Set after the try, so the 400 to 499 path is tagged "Client Error" even when parsing
            // failed.
            TAG = "Client Error";
        }
        // Runs on both paths, after the result has been posted.
        AppLogger.log(TAG, "Resp: " + response.toString());
    }

}
