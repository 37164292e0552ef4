/*
 * Shows a waiting screen while one ticket booking request runs, then hands the result to the
 * ticket display screen. onCreate reads the stored user values and the booking extras, shows the
 * loading state, starts a five-second countdown and then calls bookTicketOnline. The request goes
 * through a TicketModel, and its LiveData result is observed. Both the observer and the countdown
 * end by calling goToNextScreen, which cancels the countdown, starts GenerateTicketActivity2 with
 * the ticket or null, and finishes this activity. Progress and failures are appended as LogItem
 * entries to the shared static eventLog.
 */
package com.teltevo.prileria.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.db.UserTickets;
import com.teltevo.prileria.models.track.LogItem;
import com.teltevo.prileria.ticket.FareDiscovery;
import com.teltevo.prileria.ticket.Ticket;
import com.teltevo.prileria.ticket.TicketRequest;
import com.teltevo.prileria.viewmodels.GenerateTicketViewModel;
import com.teltevo.prileria.viewmodels.TicketModel;
import androidx.annotation.NonNull;
import com.prileria.secure.StringDecryptor;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

public class ConfirmationActivity extends BaseActivity {

    /**
     * Static, so entries outlive this activity instance and are shared with any code that reads
     * the list; this class only appends to it, through currentLog.
     */
    public static ArrayList<LogItem> eventLog = new ArrayList<>();
    private TicketRequest ticketRequest;
    private String busAgency;
    private int ticketCount;
    private String fromStop;
    private String bookingId;
    private Ticket ticket;
    private String toStop;
    private String travelDate;
    private FareDiscovery fareDiscovery;

    private TextView statusText;
    private TextView paymentText;
    private AnimationDrawable loadingAnimation;
    private CountDownTimer statusTimer;
    private String extraSource;
    private String category;
    private boolean ac;
    private GenerateTicketViewModel ticketViewModel;
    private String statusMessage;
    private LogItem currentLog;
    /**
     * Set to true as soon as the observer receives any response, whether or not the booking
     * succeeded.
     */
    private boolean ticketBooked = false;
    /**
     * Counts responses delivered to the observer; it is incremented once per onChanged call.
     */
    private int attempts = 0;
    /**
     * True for two seconds after a back press on a failed screen; a second press inside that
     * window leaves the screen.
     */
    private boolean exitPending = false;
    private Runnable pollRunnable;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity; launchGenerateTicketScreen and onBackPressed use it to drop pending
     * pollRunnable callbacks.
     */
    private final Handler handler = new Handler();
    /**
     * Gates back navigation: showLoading clears it, and updateStatusView sets it for any status
     * code, including success.
     */
    private Boolean ticketFailed = false;
    private String savedToken;
    private String userId;

    /**
     * Text that grows through the booking flow: each response message plus a newline, and fixed
     * markers before the request and after a success.
     */
    private String logBuffer = StringDecryptor.decrypt(-170251515959111L);
    /**
     * Stops the five-second countdown if one was started, so its onFinish cannot later open the
     * next screen a second time.
     */
    public void cancelStatusTimer(String s) {

        if (statusTimer != null) {
            statusTimer.cancel();
        }
    }

    /**
     * Sends the booking request built from fareDiscovery and observes the reply. Every path ends
     * in goToNextScreen: success, failure message, null reply, an exception while subscribing, or
     * no fareDiscovery at all. Category must be non-null here, because equalsIgnoreCase is called
     * on it.
     */
    private void bookTicketOnline() {
        currentLog = new LogItem(StringDecryptor.decrypt(-171179228895047L), StringDecryptor.decrypt(-171243653404487L));
        eventLog.add(currentLog);

        // The extra detail logs in this method are only written when category matches one
        // particular value; the start entry above is always written.
        if (category.equalsIgnoreCase(StringDecryptor.decrypt(-171282308110151L)) ) {
            currentLog = new LogItem(StringDecryptor.decrypt(-171290898044743L), String.format(StringDecryptor.decrypt(-171355322554183L), StringDecryptor.decrypt(-171570070918983L),bookingId,userId));
            eventLog.add(currentLog);
        }

        // Without fare data no request can be built, so the else branch reports failure straight
        // away.
        if (fareDiscovery != null) {
            if (category.equalsIgnoreCase(StringDecryptor.decrypt(-171625905493831L)) ) {
                currentLog = new LogItem(StringDecryptor.decrypt(-171634495428423L), String.format(StringDecryptor.decrypt(-171698919937863L),StringDecryptor.decrypt(-172076877059911L), bookingId,userId,fareDiscovery.toString()));
                eventLog.add(currentLog);
            }
            // The bus number and total fare come from fareDiscovery, and the stop, booking id and
            // extraSource come from the intent extras. The last argument is passed as zero.
            ticketRequest = new TicketRequest(fareDiscovery.getBus_number(), fareDiscovery.getTotal_fare(), fromStop, bookingId, StringDecryptor.decrypt(-172128416667463L), extraSource, 0);
            // Scoped to this activity through ViewModelProvider, so the same TicketModel instance
            // is returned for this activity while it lives.
            TicketModel ticketModel = new ViewModelProvider(this).get(TicketModel.class);

            if (category.equalsIgnoreCase(StringDecryptor.decrypt(-172145596536647L)) ) {
                currentLog = new LogItem(StringDecryptor.decrypt(-172154186471239L), String.format(StringDecryptor.decrypt(-172218610980679L),StringDecryptor.decrypt(-172446244247367L), bookingId,userId,ticketRequest.toString()));
                eventLog.add(currentLog);
            }
            // Marks in logBuffer that the request is about to be sent, before any response text is
            // appended.
            logBuffer += StringDecryptor.decrypt(-172506373789511L);

            currentLog = new LogItem(StringDecryptor.decrypt(-172635222808391L), StringDecryptor.decrypt(-172699647317831L));
            eventLog.add(currentLog);
            try {
                // The activity is the lifecycle owner, so LiveData delivers onChanged only while
                // the activity is started. The catch below covers exceptions thrown while
                // requesting and subscribing.
                ticketModel.confirmation(ticketRequest).observe(ConfirmationActivity.this, new Observer<Ticket>() {
                    @Override
                    public void onChanged(Ticket ticketResponse) {
                        logBuffer += StringDecryptor.decrypt(-132056371795783L);
                        // A reply has arrived, so the timeout countdown is stopped first;
                        // otherwise its onFinish could also call goToNextScreen.
                        cancelStatusTimer(StringDecryptor.decrypt(-132168040945479L));
                        ticketBooked = true;
                        attempts = attempts + 1;
                        // A null reply means no response from the server, and a non-null reply
                        // with a non-matching message is a booking failure. In both cases ticket
                        // is cleared, so the next screen receives null.
                        if (ticketResponse != null) {
                            if (category.equalsIgnoreCase(StringDecryptor.decrypt(-132223875520327L)) ) {
                                String message = String.format(StringDecryptor.decrypt(-132232465454919L), StringDecryptor.decrypt(-132494458459975L), bookingId,userId, ticketResponse.toString());;
                                currentLog = new LogItem(StringDecryptor.decrypt(-132550293034823L), message);
                                eventLog.add(currentLog);
                            }
                            logBuffer += ticketResponse.getMessage() + "\n";
                            String responseMessage = ticketResponse.getMessage();
                            String responseDesc = ticketResponse.getDescription();
                            // Success is decided only by comparing the reply message, ignoring
                            // case, against one fixed value; any other message goes to the failure
                            // branch.
                            if (responseMessage.equalsIgnoreCase(StringDecryptor.decrypt(-132614717544263L))) {
                                ticket = ticketResponse;
                                // The server reply is enriched with local data. These fields come
                                // from this screen's extras and from fareDiscovery, not from the
                                // server: booking id, start and end stops, ticket count, category,
                                // ac and the three fare amounts.
                                ticket.setBooking_id(bookingId);
                                ticket.setTicket_start_stop_idx(fareDiscovery.getStart_stop_index());
                                ticket.setTicket_start_stop_name(fareDiscovery.getStart_stop_name());
                                ticket.setTicket_end_stop_idx(fareDiscovery.getEnd_stop_index());
                                ticket.setTicket_end_stop_name(fareDiscovery.getEnd_stop_name());
                                ticket.setTicket_count(ticketCount);
                                ticket.setCategory(category);
                                ticket.setAc(ac);
                                ticket.setAmount_payable_by_user(fareDiscovery.getAmount_payable_by_user());
                                ticket.setFare_per_ticket(fareDiscovery.getFare_per_ticket());
                                ticket.setTotal_fare(fareDiscovery.getTotal_fare());
                                // Called after all setters, because the background task copies
                                // fields from ticket and must see the enriched values.
                                saveTicketRecord();
                                // Code 0 leaves the status text unchanged, but it still sets
                                // ticketFailed, so back navigation is allowed after a success too.
                                updateStatusView(0);
                                logBuffer += StringDecryptor.decrypt(-132649077282631L);
                                currentLog = new LogItem(StringDecryptor.decrypt(-132838055843655L), StringDecryptor.decrypt(-132902480353095L));
                                eventLog.add(currentLog);
                            } else {
                                // The toast joins the localized prefix with the server
                                // description, for example the prefix followed by whatever
                                // description text the server returned.
                                Toast.makeText(ConfirmationActivity.this, getResources()
                                        .getString(R.string.booking_failed_due_to) + responseDesc, Toast.LENGTH_SHORT).show();
                                currentLog = new LogItem(StringDecryptor.decrypt(-133091458914119L), String.format(StringDecryptor.decrypt(-133181653227335L), bookingId,userId) + StringDecryptor.decrypt(-133387811657543L) + responseDesc);
                                eventLog.add(currentLog);
                                ticket = null;
                                updateStatusView(1);
                            }
                        } else {
                            ticket = null;
                            updateStatusView(1);
                            statusMessage = String.format(StringDecryptor.decrypt(-133426466363207L),StringDecryptor.decrypt(-133752883877703L), bookingId,userId);
                            currentLog = new LogItem(StringDecryptor.decrypt(-133808718452551L), statusMessage);
                            eventLog.add(currentLog);
                            Toast.makeText(ConfirmationActivity.this, getResources()
                                    .getString(R.string.no_resp_from_server), Toast.LENGTH_SHORT).show();
                        }
                        // Runs for every reply, so the user always moves on to the ticket screen,
                        // with either the filled ticket or null.
                        goToNextScreen();
                    }
                });
            } catch (Exception e) {
                // Reached only for exceptions raised while building or subscribing to the request;
                // the user is still sent on with a null ticket.
                currentLog = new LogItem(StringDecryptor.decrypt(-172828496336711L), StringDecryptor.decrypt(-172918690649927L) + e.getLocalizedMessage());
                eventLog.add(currentLog);

                ticket = null;
                updateStatusView(1);
                goToNextScreen();
            }

        } else {
            // No fare data: the screen is marked failed and the flow moves on at once, without
            // sending a request.
            ticket = null;
            updateStatusView(1);
            statusMessage = String.format(StringDecryptor.decrypt(-172987410126663L), StringDecryptor.decrypt(-173215043393351L) , bookingId,userId, StringDecryptor.decrypt(-173288057837383L));
            currentLog = new LogItem(StringDecryptor.decrypt(-173309532673863L), statusMessage);
            eventLog.add(currentLog);

            goToNextScreen();
        }
    }

    /**
     * Mirrors the success and failure handling of bookTicketOnline, but it reads from
     * ticketViewModel and reuses the existing ticketRequest field instead of building a new
     * request. Unlike that method, it writes no log entry on success.
     */
    private void bookTicketViaViewModel() {
        currentLog = new LogItem(StringDecryptor.decrypt(-175242267957063L), StringDecryptor.decrypt(-175315282401095L));
        eventLog.add(currentLog);

        if (fareDiscovery != null) {
            try {
                ticketViewModel.confirmation(ticketRequest).observe(ConfirmationActivity.this, new Observer<Ticket>() {
                    @Override
                    public void onChanged(Ticket ticketResponse) {
                        logBuffer += StringDecryptor.decrypt(-143798812383047L);
                        cancelStatusTimer(StringDecryptor.decrypt(-143910481532743L));
                        ticketBooked = true;
                        attempts = attempts + 1;


                        if (ticketResponse != null) {
                            if (category.equalsIgnoreCase(StringDecryptor.decrypt(-143966316107591L)) ) {
                                String message = String.format(StringDecryptor.decrypt(-143974906042183L), StringDecryptor.decrypt(-144236899047239L), bookingId,userId, ticketResponse.toString());;
                                currentLog = new LogItem(StringDecryptor.decrypt(-144292733622087L), message);
                                eventLog.add(currentLog);
                            }

                            logBuffer += ticketResponse.getMessage() + "\n";
                            String responseMessage = ticketResponse.getMessage();
                            String responseDesc = ticketResponse.getDescription();
                            // Uses the same success test as bookTicketOnline: a case-insensitive
                            // match of the reply message.
                            if (responseMessage.equalsIgnoreCase(StringDecryptor.decrypt(-144357158131527L))) {
                                ticket = ticketResponse;
                                ticket.setBooking_id(bookingId);
                                ticket.setTicket_start_stop_idx(fareDiscovery.getStart_stop_index());
                                ticket.setTicket_start_stop_name(fareDiscovery.getStart_stop_name());
                                ticket.setTicket_end_stop_idx(fareDiscovery.getEnd_stop_index());
                                ticket.setTicket_end_stop_name(fareDiscovery.getEnd_stop_name());
                                ticket.setTicket_count(ticketCount);
                                ticket.setCategory(category);
                                ticket.setAc(ac);
                                ticket.setAmount_payable_by_user(fareDiscovery.getAmount_payable_by_user());
                                ticket.setFare_per_ticket(fareDiscovery.getFare_per_ticket());
                                ticket.setTotal_fare(fareDiscovery.getTotal_fare());
                                saveTicketRecord();
                                updateStatusView(0);
                                logBuffer += StringDecryptor.decrypt(-144391517869895L);
                            } else {
                                Toast.makeText(ConfirmationActivity.this, getResources()
                                        .getString(R.string.booking_failed_due_to) + responseDesc, Toast.LENGTH_SHORT).show();
                                ticket = null;
                                currentLog = new LogItem(StringDecryptor.decrypt(-144580496430919L), String.format(StringDecryptor.decrypt(-144679280678727L), bookingId,userId) + StringDecryptor.decrypt(-144885439108935L) + responseDesc);
                                eventLog.add(currentLog);
                                updateStatusView(1);
                            }
                        } else {
                            ticket = null;
                            updateStatusView(1);
                            statusMessage = String.format(StringDecryptor.decrypt(-144924093814599L),StringDecryptor.decrypt(-145250511329095L), bookingId,userId);
                            currentLog = new LogItem(StringDecryptor.decrypt(-145306345903943L), statusMessage);
                            eventLog.add(currentLog);
                            Toast.makeText(ConfirmationActivity.this, getResources()
                                    .getString(R.string.no_resp_from_server), Toast.LENGTH_SHORT).show();
                        }
                        // Every reply leads to goToNextScreen, as in bookTicketOnline.
                        goToNextScreen();
                    }
                });
            } catch (Exception e) {
                currentLog = new LogItem(StringDecryptor.decrypt(-175396886779719L), StringDecryptor.decrypt(-175469901223751L) + e.getLocalizedMessage());
                eventLog.add(currentLog);

                ticket = null;
                updateStatusView(1);
                goToNextScreen();
            }

        } else {
            ticket = null;
            updateStatusView(1);
            statusMessage = String.format(StringDecryptor.decrypt(-175538620700487L), StringDecryptor.decrypt(-175766253967175L), bookingId,userId, StringDecryptor.decrypt(-175839268411207L));
            currentLog = new LogItem(StringDecryptor.decrypt(-175860743247687L), statusMessage);
            eventLog.add(currentLog);

            goToNextScreen();
        }
    }

    /**
     * Builds the intent for the ticket display screen from the current fields, then leaves this
     * screen. The ticket extra may be null after a failure or a timeout.
     */
    private void launchGenerateTicketScreen() {


        Intent intent = new Intent(ConfirmationActivity.this, GenerateTicketActivity2.class);

        // Ticket is put as an extra object, so it must be a type the intent can carry; a null
        // value is put as is.
        intent.putExtra(StringDecryptor.decrypt(-174787001423687L), ticket);
        intent.putExtra(StringDecryptor.decrypt(-174834246063943L), StringDecryptor.decrypt(-174872900769607L));
        intent.putExtra(StringDecryptor.decrypt(-174898670573383L), true);
        intent.putExtra(StringDecryptor.decrypt(-174920145409863L), busAgency);
        intent.putExtra(StringDecryptor.decrypt(-174988864886599L), toStop);
        intent.putExtra(StringDecryptor.decrypt(-175057584363335L), fromStop);
        intent.putExtra(StringDecryptor.decrypt(-175117713905479L), travelDate);
        intent.putExtra(StringDecryptor.decrypt(-175152073643847L), bookingId);
        // The amount payable is only added when fareDiscovery is set.
        if (fareDiscovery != null) {
            intent.putExtra(StringDecryptor.decrypt(-175195023316807L), fareDiscovery.getAmount_payable_by_user());
        }


        // Pending callbacks and the countdown are cleared before leaving, so that neither can act
        // on this finished activity.
        handler.removeCallbacks(pollRunnable);
        cancelStatusTimer(null);
        // finish is called right after startActivity, so back navigation from the next screen
        // skips this one.
        startActivity(intent);
        finish();
    }

    /**
     * Logs the ticket when category matches one fixed value, then copies the ticket fields into a
     * new UserTickets object on a background thread. The ticket field is read by the task when it
     * runs, not when it is created.
     */
    private void saveTicketRecord() {

        // Both the non-null and null ticket cases produce a log line, with a fixed placeholder
        // instead of the ticket text when it is null.
        if (category.equalsIgnoreCase(StringDecryptor.decrypt(-173373957183303L))) {
            if (ticket != null) {
                statusMessage = String.format(StringDecryptor.decrypt(-173382547117895L), StringDecryptor.decrypt(-173657425024839L), bookingId,userId, ticket.toString());
            } else {
                statusMessage = String.format(StringDecryptor.decrypt(-173708964632391L), StringDecryptor.decrypt(-173983842539335L) , bookingId,userId, StringDecryptor.decrypt(-174035382146887L));
            }
            currentLog = new LogItem(StringDecryptor.decrypt(-174056856983367L), statusMessage);
            eventLog.add(currentLog);
        }

        // A local AsyncTask class: doInBackground runs off the main thread, and onPostExecute only
        // calls the base method.
        class SaveTicketTask extends AsyncTask<Void, Void, Void> {
            @Override
            public Void doInBackground(Void... params){
                // One UserTickets object is built per call. The setters below copy the fields one
                // to one, and both fare and total_fare receive the ticket's total fare.
                UserTickets userTickets = new UserTickets();

                try {
                    userTickets.setAc(ticket.isAc());
                    userTickets.setAmount_payable_by_user(ticket.getAmount_payable_by_user());
                    userTickets.setBooking_id(ticket.getBooking_id());
                    userTickets.setBooking_time(ticket.getBooking_time());
                    userTickets.setBus_agency(ticket.getBus_agency());
                    userTickets.setBus_number(ticket.getBus_number());
                    userTickets.setBus_route_long_name(ticket.getBus_route_long_name());
                    userTickets.setCategory(ticket.getCategory());
                    userTickets.setDescription(ticket.getDescription());
                    userTickets.setFare(ticket.getTotal_fare());
                    userTickets.setFare_per_ticket(ticket.getFare_per_ticket());
                    userTickets.setMessage(ticket.getMessage());
                    userTickets.setTicket_count(ticket.getTicket_count());
                    userTickets.setTicket_end_stop_idx(ticket.getTicket_end_stop_idx());
                    userTickets.setTicket_end_stop_name(ticket.getTicket_end_stop_name());
                    userTickets.setTicket_id(ticket.getTicket_id());
                    userTickets.setTicket_start_stop_idx(ticket.getTicket_start_stop_idx());
                    userTickets.setTicket_start_stop_name(ticket.getTicket_start_stop_name());
                    userTickets.setTotal_fare(ticket.getTotal_fare());
                    userTickets.setTransaction_status(ticket.getTransaction_status());
                    userTickets.setTransaction_type(ticket.getTransaction_type());
                    userTickets.setValidity(ticket.getValidity());
                    userTickets.setValidity_stop_idx(ticket.getValidity_stop_idx());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while copying, including a null ticket, is printed and logged
                    // instead of ending the task.
                    currentLog = new LogItem(StringDecryptor.decrypt(-199689221805895L), StringDecryptor.decrypt(-199745056380743L) + e.getMessage());
                    eventLog.add(currentLog);
                }
                return null;
            }
            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }
        // Each call creates and runs a new task instance, since an AsyncTask can be executed only
        // once.
        SaveTicketTask task = new SaveTicketTask();
        task.execute();
    }

    /**
     * Single exit point used by the observers, the failure branches and the countdown.
     */
    private void goToNextScreen() {
        launchGenerateTicketScreen();
    }

    /**
     * Puts the screen in its waiting state and clears ticketFailed, so back presses only show a
     * toast until a result or a timeout arrives.
     */
    private void showLoading() {
        statusText.setText(R.string.getting_tickets);

        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        // Cleared here and set again only by updateStatusView.
        ticketFailed = false;
    }

    /**
     * Run two seconds after a back press by the delayed post in onBackPressed.
     */
    private void resetExitPending() {
        exitPending = false;
    }

    /**
     * Starts the timeout that runs in parallel with the booking request. The argument is only used
     * in a format call whose result is not kept.
     */
    public void startCountdown(String s) {
        String.format(StringDecryptor.decrypt(-174112691558215L), StringDecryptor.decrypt(-174383274497863L), bookingId,userId, s);
        // 1 × 5 × 1000 gives 5000 ms, so the countdown finishes five seconds after start, with
        // ticks every 1000 ms that do nothing.
        long delay = (1 * 5 * 1000);

        // Gives up on the booking when no response arrives in time
        statusTimer = new CountDownTimer(delay, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // A timeout is treated like a failed booking: the next screen is opened with a
                // null ticket.
                ticket = null;
                goToNextScreen();
                // Runs after goToNextScreen has already called finish, so the failure text and
                // flag are set on a finishing activity.
                updateStatusView(1);

            }
        };
        statusTimer.start();
    }

    /**
     * Only code 1 changes the visible text, to the failed message; every code, including 0, sets
     * ticketFailed.
     */
    private void updateStatusView(int errorCode) {
        switch (errorCode) {

            case 1:
                statusText.setText(R.string.failed_to_get_ticket);
                break;
        }
        ticketFailed = true;
    }

    /**
     * Back is ignored while the booking is in progress. Once ticketFailed is set, the first press
     * warns and a second press within two seconds leaves.
     */
    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the warning and sets exitPending; a press at 1.5 s leaves;
        // a press at 2.5 s warns again, because the reset ran at 2 s.
        if (ticketFailed) {
            if (exitPending) {
                super.onBackPressed();
                cancelStatusTimer(StringDecryptor.decrypt(-174434814105415L));
                handler.removeCallbacks(pollRunnable);
            }
            else {
                Toast.makeText(this, StringDecryptor.decrypt(-174494943647559L), Toast.LENGTH_SHORT).show();
            }
            exitPending = true;
            // A new Handler is created for each press; posts from earlier presses are not removed,
            // so an older reset can clear exitPending early.
            new Handler().postDelayed(this::resetExitPending, 2000);
        } else {
            // Shown while the request is pending; the activity stays open.
            Toast.makeText(this, StringDecryptor.decrypt(-174623792666439L), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Order matters: fields and views are set up, the loading state and countdown start, and only
     * then is the request sent, so the timeout covers the whole request.
     */
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        // Requested before super.onCreate, so the portrait lock is applied as the activity is
        // created.
        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        // Mode 0 is Context.MODE_PRIVATE. The user id and token are read with fallback values for
        // when nothing has been stored.
        SharedPreferences pref = getSharedPreferences(StringDecryptor.decrypt(-170255810926407L), 0);
        userId = pref.getString(StringDecryptor.decrypt(-170341710272327L), StringDecryptor.decrypt(-170384659945287L));
        savedToken = pref.getString(StringDecryptor.decrypt(-170388954912583L), StringDecryptor.decrypt(-170461969356615L));

        Bundle bundle = getIntent().getExtras();
        // Without extras, fareDiscovery is null and bookTicketOnline takes its failure branch at
        // once.
        if (bundle != null) {
            fromStop = bundle.getString(StringDecryptor.decrypt(-170474854258503L),StringDecryptor.decrypt(-170534983800647L));
            bookingId = bundle.getString(StringDecryptor.decrypt(-170547868702535L),StringDecryptor.decrypt(-170590818375495L));
            extraSource = bundle.getString(StringDecryptor.decrypt(-170595113342791L), StringDecryptor.decrypt(-170650947917639L));
            category = bundle.getString(StringDecryptor.decrypt(-170668127786823L), StringDecryptor.decrypt(-170706782492487L));
            ac = bundle.getBoolean(StringDecryptor.decrypt(-170715372427079L),false);

            // Read with the untyped get and cast, so the extra must hold a FareDiscovery or null.
            fareDiscovery = (FareDiscovery) bundle.get(StringDecryptor.decrypt(-170741142230855L));
            // Defaults to one ticket when the extra is absent.
            ticketCount= bundle.getInt(StringDecryptor.decrypt(-170814156674887L),1);
            // bookingId is assigned a second time here, and this later value is the one the rest
            // of the activity uses.
            bookingId= bundle.getString(StringDecryptor.decrypt(-170900056020807L), StringDecryptor.decrypt(-170943005693767L));
            travelDate= bundle.getString(StringDecryptor.decrypt(-170947300661063L), StringDecryptor.decrypt(-171011725170503L));
        } else {
            // The boolean read on the next line is not stored.
            fareDiscovery = null;
            getIntent().getBooleanExtra(StringDecryptor.decrypt(-171016020137799L), true);
        }
        statusText = findViewById(R.id.tv_status);
        paymentText = findViewById(R.id.tv_payment);
        // Called before startCountdown, so ticketFailed is false while the request runs and back
        // presses are refused.
        showLoading();
        startCountdown(StringDecryptor.decrypt(-171037494974279L));
        paymentText.setText(StringDecryptor.decrypt(-171076149679943L));

        // Sends the request last, after the countdown has started, so both can end the screen and
        // the first to call goToNextScreen cancels the countdown.
        bookTicketOnline();

    }
}
