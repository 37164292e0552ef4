/*
 * Gives bus-pass screens the data they observe by forwarding every call to the shared
 * BusPassesRepository and returning its LiveData as is. The calls cover the pass and ID-type
 * lists, submitting pass details with an image, creating a payment transaction, looking up a pass
 * and validating a pass. No state is held besides the repository reference.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.bus_passes.BusPasses;
import com.teltevo.prileria.models.bus_passes.IDType;
import com.teltevo.prileria.models.bus_passes.PassDetails;
import com.teltevo.prileria.models.bus_passes.TxnObj;
import com.teltevo.prileria.models.bus_passes.ValidateBusPassRequest;
import com.teltevo.prileria.networking.BusPassesRepository;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BusPassViewModel extends ViewModel {

    private final BusPassesRepository busPassesRepository = BusPassesRepository.getInstance();


    public LiveData<ArrayList<BusPasses>> getBusPassesLiveData() {
        return busPassesRepository.getBusPasses();
    }

    public LiveData<ArrayList<IDType>> getIdTypesLiveData() {
        return busPassesRepository.getIdTypes();
    }

    public LiveData<PassDetails> sendPassDetailsLiveData(MultipartBody.Part image, Map<String, RequestBody> inputDetails) {
        return busPassesRepository.sendPassDetails(image, inputDetails);
    }

    /**
     * Despite the getter name, this calls createPaymentTxn, so it produces a payment transaction
     * for the pass id.
     */
    public LiveData<TxnObj> getTransactionDetails(String passId) {
        return busPassesRepository.createPaymentTxn(passId);
    }

    /**
     * Confirmation here means fetching the stored pass details for the id through getPassDetails.
     */
    public LiveData<PassDetails> confirmPassDetails(String id) {
        return busPassesRepository.getPassDetails(id);
    }

    public LiveData<Boolean> validateVehicle(String passNumber, ValidateBusPassRequest validateBusPassRequest) {
        return busPassesRepository.validatePass(passNumber, validateBusPassRequest);
    }

}
