package com.teltevo.prileria.networking;

import android.util.Log;

import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro.TokenResponse;
import com.teltevo.prileria.models.micromobility.AllTicketsResponse;
import com.teltevo.prileria.models.micromobility.CancelRequest;
import com.teltevo.prileria.models.micromobility.EstimateRequest;
import com.teltevo.prileria.models.micromobility.EstimateResponse;
import com.teltevo.prileria.models.micromobility.InitiateRequest;
import com.teltevo.prileria.models.micromobility.InitiateResponse;
import com.teltevo.prileria.models.micromobility.LocationUpdates;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.prileria.secure.LiveResult;
import com.prileria.secure.MicromobilityApi;
import com.prileria.secure.StringDecryptor;

import org.json.JSONObject;

/**
 * Micromobility calls. A 4xx error body is parsed into the response's message and description;
 * other failures deliver null.
 */
public class MicromobilityService {
    public static MicromobilityService instance;
    public final MicromobilityApi api;

    /**
     * The constructor is public, so other instances can be made beside the shared one. Each builds
     * its own api through ApiClient.
     */
    public MicromobilityService() {
        this.api = ApiClient.createMicroMobilityService(MicromobilityApi.class);
    }

    /**
     * The first call creates the service and later calls return that same object. Because the
     * field is public and not final, whatever is assigned to it is what this returns.
     */
    public static MicromobilityService getInstance() {
        if (MicromobilityService.instance == null) {
            MicromobilityService.instance = new MicromobilityService();
        }
        return MicromobilityService.instance;
    }

    public ii3Placeholder dummy;
}
