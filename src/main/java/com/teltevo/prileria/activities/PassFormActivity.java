/*
 * Runs the daily bus pass purchase screen: it loads the pass form for a bus, lets the user pick an
 * AC or non-AC pass, checks the entered details with the server, gets a payment token and starts
 * the payment SDK, then hands the outcome to GeneratePassActivity. onCreate starts a 15-second
 * timeout and a loading dialog and asks TicketModel for the form, and showPassDetails fills the
 * shared formFields list and the fare labels. A pass-type tap sets selectedFare, payAmount and
 * passType, and Buy sends the adapter's form data through validatePass, whose success callback
 * calls startPayment. The payment outcome arrives either through the SDK callback or through
 * onActivityResult, and both paths end in launchGeneratePassActivity. A single timeoutTimer field
 * is shared, so each start replaces it and cancelTimeoutTimer stops whichever timer is current.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.pass.FormField;
import com.teltevo.prileria.pass.Pass;
import com.teltevo.prileria.pass.PassTxnToken;
import com.teltevo.prileria.pass.PassTxnTokenRequest;
import com.teltevo.prileria.pass.PassType;
import com.teltevo.prileria.pass.ValidatePass;
import com.teltevo.prileria.pass.ValidatePassRequest;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.prileria.secure.FormFieldAdapter;
import com.google.gson.JsonParser;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.prileria.secure.StringDecryptor;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Holds all flow state in public fields, because the LiveData observers and the payment callbacks
 * read and write them across separate steps.
 */
public class PassFormActivity extends BaseActivity {
    public Button buyButton;
    public TextView acPassText;
    public TextView nonAcPassText;
    public TextView totalFareText;
    /**
     * Fares copied from the server PassType in showPassDetails; nonAcFare becomes 0 when the
     * server sends no non-AC fare.
     */
    public float acFare;
    public float nonAcFare;
    /**
     * Created in onCreate and kept open until validatePass stores the user's name, age and one
     * more form value, then calls apply.
     */
    public SharedPreferences.Editor prefsEditor;
    public String mid;
    public String orderId;
    public String callbackUrl;
    public String transactionToken;
    /**
     * The map returned by FormFieldAdapter.getFormData on each Buy tap; a null here means the
     * adapter produced no data, and no request is sent.
     */
    public HashMap<String,Object> formData;
    public FormFieldAdapter formAdapter;
    /**
     * Set by the SDK callback or by onActivityResult and passed on to GeneratePassActivity; they
     * stay null until one of those runs.
     */
    public String paymentResult;
    public String paymentStatus;
    public ProgressDialog loadingDialog;
    public ProgressDialog paymentDialog;
    /**
     * The amount from the server's validation response, as text, for PaytmOrder; payAmount is the
     * locally selected fare sent with the token request.
     */
    public String amountPayable;
    public String userLoginId;
    public String passType;
    public String busNumber;
    public String validateMode;
    public String bookingId;
    public float payAmount;
    public String paymentHost;
    public TicketModel ticketModel;
    public  ArrayList<FormField> formFields;
    public ArrayList<Float> userLatLon;
    public ValidatePass validatedPass;
    public ValidatePassRequest validatePassRequest;
    /**
     * Stays 0 until the user taps a pass type; it is shown on the button and sent to
     * GeneratePassActivity.
     */
    public double selectedFare=0;
    public CountDownTimer timeoutTimer;
    /**
     * Used both to start the transaction and to match the result in onActivityResult.
     */
    public final int requestCode=2;

    /**
     * Handles three cases from the form-fields LiveData: null hides both pass options, an invalid
     * bus shows a message and closes the screen, and a valid bus fills the form and fares; each
     * case dismisses the loading dialog so the user is not left blocked.
     */
    private void showPassDetails (Pass pass){
        if(pass!=null) {
            if(!pass.getIs_valid_bus()){
                if(loadingDialog !=null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(PassFormActivity.this,StringDecryptor.decrypt(-152315732531015L),Toast.LENGTH_SHORT).show();
                cancelTimeoutTimer();
                finish();
            }else {
                // Appends to the same list object that the adapter was built on in onCreate, so
                // notifyDataSetChanged is enough to show the new fields.
                formFields.addAll(pass.getDailyPassForm().getForm_fields());
                formAdapter.notifyDataSetChanged();
                if(loadingDialog !=null) {
                    loadingDialog.dismiss();
                    // Stops the 15-second mode-0 timer from onCreate, which would otherwise close
                    // the activity after the form had already loaded.
                    cancelTimeoutTimer();
                }
                PassType temp = pass.getDailyPassForm().getPass_type();
                String acText = StringDecryptor.decrypt(-152371567105863L) + getResources().getString(R.string.rupees) + temp.getAc();
                // The label is built even when getNac is null; the view is hidden just below in
                // that case, so the text is never seen.
                String nonAcText = StringDecryptor.decrypt(-152418811746119L) + getResources().getString(R.string.rupees) + temp.getNac();
                acFare =temp.getAc();
                // getNac can be null, and unboxing it would throw, so 0 is used; for example a
                // pass type with ac 30 and no nac gives acFare 30 and nonAcFare 0.
                nonAcFare = temp.getNac() != null ? temp.getNac() : 0;
                if (temp.getNac() ==null) {
                    nonAcPassText.setVisibility(View.GONE);
                }
                acPassText.setText(acText);
                nonAcPassText.setText(nonAcText);
            }
        }else {
            if(loadingDialog !=null) {
                loadingDialog.dismiss();
                cancelTimeoutTimer();
            }
            acPassText.setVisibility(View.GONE);
            nonAcPassText.setVisibility(View.GONE);
        }
    }
    /**
     * Makes non-AC the selection: it copies nonAcFare into selectedFare and payAmount, sets
     * passType to the non-AC key, and restyles both boxes so only this one looks chosen.
     */
    private void selectNonAcPass(int padding, View view){
        hideKeyboard(this);
        selectedFare= nonAcFare;
        payAmount= nonAcFare;
        passType = StringDecryptor.decrypt(-152285667759943L);
        // selectedFare is a double, so the text keeps a decimal, for example a nonAcFare of 25
        // shows as the rupee string followed by 25.0.
        String rText= getResources().getString(R.string.rupees) + selectedFare ;
        totalFareText.setTextColor(getResources().getColor(R.color.comfort_green));
        totalFareText.setText(rText) ;
        acPassText.setBackground(getResources().getDrawable(R.drawable.pass_type_round_box));
        nonAcPassText.setBackground(getResources().getDrawable(R.drawable.selected_border_non_ac));
        nonAcPassText.setTextColor(getResources().getColor(R.color.white));
        acPassText.setTextColor(getResources().getColor(R.color.black));
        // setBackground can replace padding with the new drawable's own padding, so the 8 dp
        // padding is set again on both boxes after each swap.
        acPassText.setPadding(padding,padding,padding,padding);
        nonAcPassText.setPadding(padding,padding,padding,padding);
        // Shows the chosen amount on the Buy button through the pay_amount format string.
        buyButton.setText(getResources().getString(R.string.pay_amount, String.valueOf(selectedFare)));
    }
    /**
     * Mirror of selectNonAcPass for the AC pass, using acFare, the AC key and the red colour
     * scheme.
     */
    private void selectAcPass(int padding, View view){
        hideKeyboard(this);
        selectedFare= acFare;
        payAmount= acFare;
        passType= StringDecryptor.decrypt(-152272782858055L);
        String rText= getResources().getString(R.string.rupees) + String.valueOf(selectedFare) ;
        totalFareText.setText(rText);
        totalFareText.setTextColor(getResources().getColor(R.color.metro_red)) ;
        nonAcPassText.setBackground(getResources().getDrawable(R.drawable.pass_type_round_box));
        acPassText.setBackground(getResources().getDrawable(R.drawable.selected_border_ac));
        nonAcPassText.setTextColor(getResources().getColor(R.color.black));
        acPassText.setTextColor(getResources().getColor(R.color.white));
        acPassText.setPadding(padding,padding,padding,padding);
        nonAcPassText.setPadding(padding,padding,padding,padding);
        buyButton.setText(getResources().getString(R.string.pay_amount, String.valueOf(selectedFare)));
    }
    public static void hideKeyboard(Activity activity) {
        // Looks up the input method service by the name returned from StringDecryptor; the cast
        // yields null when no such service is returned.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecryptor.decrypt(-150503256332103L));
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Skips hiding when the service lookup returned nothing; a token from a new, unattached
        // View is null.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Sends the fare, status, a fixed flag, the transaction reference, the validated pass and the
     * original request to GeneratePassActivity; the last two must be Parcelable or Serializable
     * for these putExtra calls to compile.
     */
    public final void launchGeneratePassActivity(String txnObject,String txnStatus){
        Intent intent = new Intent(this, GeneratePassActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-151963545212743L),selectedFare);
        intent.putExtra(StringDecryptor.decrypt(-151985020049223L),txnStatus);
        intent.putExtra(StringDecryptor.decrypt(-152006494885703L),StringDecryptor.decrypt(-152045149591367L));
        intent.putExtra(StringDecryptor.decrypt(-152070919395143L), txnObject);
        intent.putExtra(StringDecryptor.decrypt(-152131048937287L), validatedPass);
        intent.putExtra(StringDecryptor.decrypt(-152186883512135L), validatePassRequest);
        // Cancels the timer first so a pending onFinish cannot show a message or call finish after
        // the next screen has started.
        cancelTimeoutTimer();
        startActivity(intent);
        // Closes the form so going back from the pass screen does not return to a finished
        // purchase.
        finish();
    }
    public void cancelTimeoutTimer(){
        // Does nothing when no timer has been started yet.
        if(timeoutTimer!=null) timeoutTimer.cancel();
    }
    @Override
    public void onDestroy() {
        // Stops the timer so onFinish cannot dismiss dialogs or show messages for a destroyed
        // activity.
        cancelTimeoutTimer();
        super.onDestroy();
    }
    /**
     * Starts a 15-second one-shot timer whose ticks are ignored. Mode 1 is the payment wait: it
     * closes paymentDialog and keeps the user on the form. Any other mode is the form load: it
     * closes loadingDialog and finishes the activity. The previous timer is not cancelled here, so
     * callers cancel it first, as startPayment does.
     */
    public void startTimeoutTimer(int mode){
        timeoutTimer=new CountDownTimer(15000,1000) {
            @Override
            public void onTick(long l) { }
            @Override
            public void onFinish() {
                if(mode==1){
                    if(paymentDialog!=null){
                        paymentDialog.dismiss();
                    }
                    Toast.makeText(PassFormActivity.this,getResources().getString(R.string.error_in_loading_payment),Toast.LENGTH_SHORT).show();
                }else{
                    if(loadingDialog!=null)
                    loadingDialog.dismiss();
                    Toast.makeText(PassFormActivity.this,getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }.start();
    }
    public void startPayment(){
         // The dialog is not cancelable, so it stays until the token arrives, an error path
         // dismisses it, or the mode-1 timer fires.
         paymentDialog = ProgressDialog.show(this,StringDecryptor.decrypt(-151877645866823L),
                getResources().getString(R.string.loading_payment_please_wait), true);
        paymentDialog.setCancelable(false);
        cancelTimeoutTimer();
        startTimeoutTimer(1);
        // bookingId must already be set from the validation response; payAmount is the fare chosen
        // on this screen.
        PassTxnTokenRequest passTxnTokenRequest = new PassTxnTokenRequest(bookingId,payAmount);
        ticketModel.fetchpaymenttokendailypass(passTxnTokenRequest).observe(this, new Observer<PassTxnToken>() {
            @Override
            public void onChanged(PassTxnToken passTxnToken) {
                if(passTxnToken!=null) {
                    // Only a message equal, ignoring case, to the expected success text continues
                    // to payment; any other message shows the loading error.
                    if (passTxnToken.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-123651120797511L))) {
                        callbackUrl = passTxnToken.getCallback_url();
                        mid = passTxnToken.getMid();
                        transactionToken = passTxnToken.getTransaction_token();
                        paymentHost=passTxnToken.getHost();
                        orderId = passTxnToken.getGateway_order_id();
                        // The order uses amountPayable from the server's validation response, not
                        // payAmount.
                        PaytmOrder paymentRequest = new PaytmOrder(orderId, mid, transactionToken, amountPayable, callbackUrl);
                        TransactionManager transaction = new TransactionManager(paymentRequest, new PaytmPaymentTransactionCallback() {
                            @Override
                            public void onTransactionResponse(Bundle bundle) {
                                // Any response delivered to this callback is recorded with the
                                // same fixed status, and the transaction id is read from the
                                // bundle.
                                paymentStatus = StringDecryptor.decrypt(-156314347083591L);
                                String transcId;
                                try {
                                    transcId = bundle.getString(StringDecryptor.decrypt(-156331526952775L));
                                } catch (Exception e) {
                                    // A failed read or a null id both become fixed fallback
                                    // strings, so launchGeneratePassActivity always receives a
                                    // non-null reference.
                                    transcId = StringDecryptor.decrypt(-156357296756551L);
                                }
                                if (transcId == null)
                                    transcId = StringDecryptor.decrypt(-156361591723847L);
                                launchGeneratePassActivity(transcId, paymentStatus);
                            }

                            @Override
                            public void onTransactionCancel(String errMsg, Bundle bundle) {
                                // Each failure callback only shows a message and leaves the user
                                // on the form, where Buy starts validation again.
                                Toast.makeText(PassFormActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void clientAuthenticationFailed(String errMsg) {
                                Toast.makeText(PassFormActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onErrorLoadingWebPage(int errorCode, String code, String message) {
                                Toast.makeText(PassFormActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onErrorProceed(String alert) {
                                Toast.makeText(PassFormActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void someUIErrorOccurred(String error) {
                                Toast.makeText(PassFormActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void networkNotAvailable() {
                                Toast.makeText(PassFormActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onBackPressedCancelTransaction() {
                                Toast.makeText(PassFormActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The payment page address is the host returned with the token plus a
                        // fixed path.
                        transaction.setShowPaymentUrl(paymentHost + StringDecryptor.decrypt(-123685480535879L));
                        // When the SDK finishes through another activity, its result comes back to
                        // onActivityResult with this request code.
                        transaction.startTransaction(PassFormActivity.this,requestCode);
                        // The dialog is closed right after the SDK takes over, and the payment
                        // timer is cancelled with it.
                        if (paymentDialog != null) {
                            cancelTimeoutTimer();
                            paymentDialog.dismiss();
                        }
                    } else {
                        if (paymentDialog != null) {
                            cancelTimeoutTimer();
                            paymentDialog.dismiss();
                        }
                        Toast.makeText(PassFormActivity.this, getResources().getString(R.string.error_in_loading_payment), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (paymentDialog != null) {
                        cancelTimeoutTimer();
                        paymentDialog.dismiss();
                    }
                    // A null token means the request gave no usable result; the user stays on the
                    // form.
                    Toast.makeText(PassFormActivity.this, StringDecryptor.decrypt(-123810034587463L), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * Builds a ValidatePassRequest field by field from the form map and stops at the first failure
     * that matters. Age, email, mobile and name failures show a message and return before any
     * request is sent; login id, gender and pass type failures are only logged. String.valueOf
     * turns a missing key into the text null, so email and name fail only if their setters throw.
     */
    public final void validatePass(HashMap<String,Object> map){
        validatePassRequest = new ValidatePassRequest();
        try { validatePassRequest.setUser_login_id(userLoginId); }catch (Exception e){ System.out.println(e.toString());}
        // A non-numeric age, for example the text abc, makes parseInt throw, so a message is shown
        // and no request is sent.
        try { validatePassRequest.setAge(Integer.parseInt(String.valueOf(map.get(StringDecryptor.decrypt(-151104551753543L))))); }
        catch (Exception e){ System.out.println(e.toString());Toast.makeText(PassFormActivity.this,StringDecryptor.decrypt(-151121731622727L),Toast.LENGTH_SHORT).show(); return; }
        try { validatePassRequest.setEmail(String.valueOf(map.get(StringDecryptor.decrypt(-151199041034055L)))); }
        catch (Exception e){ System.out.println(e.toString()); Toast.makeText(PassFormActivity.this,StringDecryptor.decrypt(-151224810837831L),Toast.LENGTH_SHORT).show(); return;}
        try { validatePassRequest.setGender(String.valueOf(map.get(StringDecryptor.decrypt(-151349364889415L)))) ; }
        catch (Exception e){ System.out.println(e.toString());}
        try {
            Pattern pattern = Pattern.compile(StringDecryptor.decrypt(-151379429660487L));
            // The whole value must match the pattern from StringDecryptor, not just a part of it.
            boolean hasValidPhone = pattern.matcher(String.valueOf(map.get(StringDecryptor.decrypt(-151435264235335L)))).matches();
            if(!hasValidPhone){
                Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(-151495393777479L), Toast.LENGTH_SHORT).show();return;
            }else {
                // The value is parsed again as a long; text that matched the pattern but is not a
                // plain number throws and is caught below.
                validatePassRequest.setMobile_number(Long.parseLong(String.valueOf(map.get(StringDecryptor.decrypt(-151589883057991L)))));
            }
        }
        catch (Exception e){ Toast.makeText(PassFormActivity.this,StringDecryptor.decrypt(-151650012600135L),Toast.LENGTH_SHORT).show();System.out.println(e.toString());return;}
        try { validatePassRequest.setName(String.valueOf(map.get(StringDecryptor.decrypt(-151770271684423L)))); }
        catch (Exception e){ System.out.println(e.toString());Toast.makeText(PassFormActivity.this,StringDecryptor.decrypt(-151791746520903L),Toast.LENGTH_SHORT).show(); return;}
        // passType is still null if the user has not tapped a pass type.
        try { validatePassRequest.setPass_type(passType); }catch (Exception e){ System.out.println(e.toString()); }
        validatePassRequest.setBus_number(busNumber);
        validatePassRequest.setUser_lat_lon(userLatLon);
        validatePassRequest.setValidate_mode(validateMode);
        // The observer is tied to this activity's lifecycle; a non-null result saves the user's
        // details, stores the booking and server amount, and goes straight to payment.
        ticketModel.validatedailypass(validatePassRequest)
                .observe(this, new Observer<ValidatePass>() {
                    @Override
                    public void onChanged(ValidatePass validatePass) {
                        if (validatePass!=null) {
                            prefsEditor.putString(StringDecryptor.decrypt(-139843147503431L),validatePassRequest.getName());
                            prefsEditor.putInt(StringDecryptor.decrypt(-139864622339911L),validatePassRequest.getAge());
                            prefsEditor.putString(StringDecryptor.decrypt(-139881802209095L),String.valueOf(map.get(StringDecryptor.decrypt(-139941931751239L))));
                            // apply writes the three values in the background; they are kept for
                            // later visits to this form.
                            prefsEditor.apply();
                            // Any timer left running is cancelled and replaced again by
                            // startPayment right after this.
                            startTimeoutTimer(1);
                            validatedPass=validatePass;
                            bookingId=validatePass.getBooking_id();
                            // The amount is kept as text for PaytmOrder, for example 25.0 becomes
                            // the string 25.0.
                            amountPayable=String.valueOf(validatePass.getAmount_payable_by_user());
                            startPayment();
                        }else {
                            Toast.makeText(PassFormActivity.this, getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this screen's request code that carry data are handled; anything else
        // is reported as a failed payment.
        if (requestCode == this.requestCode && data != null) {
            String response = data.getStringExtra(StringDecryptor.decrypt(-151881940834119L));
            if (response != null) {
                try {
                    // Takes one field from the JSON response as the result and sets a fixed
                    // status, then returns so the fallback launch below does not run as well.
                    paymentResult = JsonParser.parseString(response).getAsJsonObject().get(StringDecryptor.decrypt(-151920595539783L)).getAsString();
                    paymentStatus = StringDecryptor.decrypt(-151946365343559L);
                    launchGeneratePassActivity(paymentResult, paymentStatus);
                    return;
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
            // Reached when the response is missing or cannot be parsed; it launches with whatever
            // paymentResult and paymentStatus hold, which may still be null.
            launchGeneratePassActivity(paymentResult, paymentStatus);
        } else {
            Toast.makeText(this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The editor is created here and applied only later in validatePass, so the lint check for
     * edits left uncommitted is suppressed.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_pass_form);
        // Mode 0 closes the activity if the form has not been shown within 15 seconds;
        // showPassDetails cancels it when data arrives.
        startTimeoutTimer(0);
        loadingDialog = ProgressDialog.show(this, StringDecryptor.decrypt(-150559090906951L),
                StringDecryptor.decrypt(-150563385874247L), true);
        SharedPreferences sharedPreferences = getSharedPreferences(StringDecryptor.decrypt(-150619220449095L),0);
        prefsEditor = sharedPreferences.edit();
        // Both values fall back to defaults from StringDecryptor when nothing has been stored.
        userLoginId =sharedPreferences.getString(StringDecryptor.decrypt(-150705119795015L),StringDecryptor.decrypt(-150748069467975L));
        String bus_type=sharedPreferences.getString(StringDecryptor.decrypt(-150752364435271L),StringDecryptor.decrypt(-150825378879303L));
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            busNumber=extras.getString(StringDecryptor.decrypt(-150838263781191L),StringDecryptor.decrypt(-150885508421447L));
            validateMode=extras.getString(StringDecryptor.decrypt(-150889803388743L),StringDecryptor.decrypt(-150949932930887L));
            try {
                // A missing key returns null without throwing; a value of another type throws and
                // is replaced by an empty list.
                userLatLon= (ArrayList<Float>) extras.get(StringDecryptor.decrypt(-150962817832775L));
            } catch (Exception e) {
                userLatLon= new ArrayList<>();
                System.out.println(e.toString());
            }
        }else {
            busNumber=StringDecryptor.decrypt(-151018652407623L);
            validateMode=StringDecryptor.decrypt(-151022947374919L);
            userLatLon= new ArrayList<>();
        }

        String fareText = getResources().getString(R.string.fields_mandatory);
        SpannableString string = new SpannableString(fareText);
        ForegroundColorSpan redForegroundColor = new ForegroundColorSpan(Color.RED);
        // Colours one character of the mandatory-fields text red, at index 14 for the matching bus
        // type and at index 0 otherwise; the indexes depend on the string resource.
        if(bus_type.equalsIgnoreCase(StringDecryptor.decrypt(-151035832276807L))) {
            string.setSpan(redForegroundColor, 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            string.setSpan(redForegroundColor, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String passTypeText = getResources().getString(R.string.pass_type_asterisks);
        SpannableString passTypeSpan = new SpannableString(passTypeText);
        try {
        // setSpan throws when the text is shorter than 18 characters; the error is caught and the
        // text is then shown uncoloured.
        passTypeSpan.setSpan(redForegroundColor,17,18,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ImageView backButton = (ImageView)findViewById(R.id.iv_back);
        final TextView mandatoryText=(TextView)findViewById(R.id.tv_1);
        final TextView starText=(TextView) findViewById(R.id.tv_2);
        acPassText = (TextView)findViewById(R.id.tv_ac_pass);
        nonAcPassText = (TextView)findViewById(R.id.tv_non_ac_pass);
        totalFareText=(TextView)findViewById(R.id.tv_totalFare);
        buyButton = (Button)findViewById(R.id.btn_buy);
        final RecyclerView formFieldRV =(RecyclerView)findViewById(R.id.rv_form_fields);

        mandatoryText.setText(string);
        starText.setText(passTypeSpan);
        buyButton.setText(getResources().getString(R.string.buy));
        // The adapter keeps this list and showPassDetails fills it later, so it must be created
        // before the fetch below.
        formFields= new ArrayList<>();
        formAdapter= new FormFieldAdapter(this,formFields);
        formFieldRV.setLayoutManager(new LinearLayoutManager(this));
        formFieldRV.setItemAnimator(new DefaultItemAnimator());
        formFieldRV.setAdapter(formAdapter);
        // The model comes from a provider tied to this activity.
        ticketModel = new ViewModelProvider(PassFormActivity.this).get(TicketModel.class);
        // The form fields are fetched by bus type and bus number, and each result emitted while
        // the activity is active goes to showPassDetails.
        ticketModel.fetchdailypassformfields(bus_type,busNumber)
                .observe(this,pass-> showPassDetails(pass));

        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecryptor.decrypt(-151048717178695L));
        // Converts 8 dp to pixels for the current screen, for example 16 px at a density of 2.0.
        int padding=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        nonAcPassText.setOnClickListener(view -> selectNonAcPass(padding,view));
        acPassText.setOnClickListener(view -> selectAcPass(padding,view));
        buyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the adapter's current answers on each tap, so edits made after an
                        // earlier failed attempt are picked up.
                        formData= formAdapter.getFormData();
                        if(formData!=null) {
                            validatePass(formData);
                        }else {
                            Toast.makeText(PassFormActivity.this,StringDecryptor.decrypt(-140212514690887L),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing here also runs onDestroy, which cancels any pending timer.
                        finish();
                    }
                }
        );
    }
}
