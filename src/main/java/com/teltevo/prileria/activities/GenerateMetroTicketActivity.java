/*
 * Shows a metro ticket as a two-sided card. The front holds fare, route, booking time and a
 * swipeable pager of passenger QR codes. The back holds PNR, status, validity and
 * first-transaction details. onCreate reads the ticket from the launching intent, fills the front,
 * and switches straight to the back when the status does not match or no QR data exists. The front
 * keeps the window at full brightness with FLAG_SECURE set; the back restores system brightness
 * and clears the flag. Each resume looks up the last known location and, when the lookup succeeds,
 * sends a location log tagged with the ticket's PNR and the source screen.
 */
package com.teltevo.prileria.activities;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.metro.LocationLog;
import com.teltevo.prileria.models.metro_ticketing.MetroTicket;
import com.teltevo.prileria.viewmodels.MetroViewModel;
import com.prileria.secure.AppUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.Gson;
import androidx.annotation.NonNull;
import com.prileria.secure.QrPagerAdapter;
import com.prileria.secure.StringDecryptor;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * View references are kept as fields so the click handlers and populate methods can update them
 * after onCreate has looked them up.
 */
public class GenerateMetroTicketActivity extends BaseActivity {

    public RelativeLayout frontCardLayout, backCardLayout;
    public TextView showQrText, showDetailsText;
    public ViewPager qrPager;
    public ImageView leftArrow, rightArrow;
    public TextView selectedPassengerText, headingFrontText;
    public RelativeLayout txnLayout; // The container for all transaction details
    public TextView passengerCountBackText, statusBackText, pnrBackText, sourceBackText, destinationBackText, bookingDateBackText, validTillBackText, amountBackText;
    public TextView txnOrderIdBackText, txnCreatedAtBackText, txnStatusBackText;

    public TextView fareText, sourceText, destText, bookingTimeText, savedEmissionText,passengersCountFrontText,termsText;

    public String termsUrl, messageText;
    public String startLocationName;
    public String endLocationName;

    public MetroTicket ticket;
    /**
     * When true, back navigation pops this activity normally; when false, onBackPressed starts
     * MainActivity instead. Set from an intent extra.
     */
    public boolean exitOnBack = false;
    /**
     * Written by the location callbacks: onLocationReceived stores the result, which may be null,
     * and onLocationError clears it. sendLocationLog reads it.
     */
    public Location lastLocation;

    /**
     * Ticket date strings are parsed with isoDateFormat first and fallbackDateFormat second.
     * displayDateFormat renders the front-side booking time. SimpleDateFormat keeps internal parse
     * state, and every use shown here is on the UI thread.
     */
    public SimpleDateFormat isoDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-140298414036807L), Locale.US);
    public SimpleDateFormat fallbackDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-140422968088391L), Locale.US);
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-140517457368903L), Locale.US);

    /**
     * Default origin label. It is replaced by the intent extra when extras exist, decides whether
     * the ticket is cached, and is embedded in location log descriptions.
     */
    public String sourceScreen = StringDecryptor.decrypt(-140560407041863L);
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording while the QR front side is visible.
        // Every switch to the back side clears it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_metro_generate_ticket);
        // Mode 0 is MODE_PRIVATE. The terms URL and the message text come from this store, each
        // with a default when its key is absent.
        SharedPreferences metroPrefs = getSharedPreferences(StringDecryptor.decrypt(-140564702009159L), 0);
        termsUrl = metroPrefs.getString(StringDecryptor.decrypt(-140650601355079L), StringDecryptor.decrypt(-140779450373959L));
        messageText = metroPrefs.getString(StringDecryptor.decrypt(-140994198738759L), StringDecryptor.decrypt(-141071508150087L));
        if (getIntent().getExtras() != null) {
            // The ticket extra is cast directly to MetroTicket. The other two extras have
            // defaults, so only the ticket has to be present.
            ticket = (MetroTicket) getIntent().getExtras().get(StringDecryptor.decrypt(-141247601809223L));
            sourceScreen = getIntent().getExtras().getString(StringDecryptor.decrypt(-141277666580295L),StringDecryptor.decrypt(-141320616253255L));
            exitOnBack = getIntent().getExtras().getBoolean(StringDecryptor.decrypt(-141324911220551L), false);
            if (ticket != null) {
                startLocationName = ticket.getStart_location_name();
                endLocationName = ticket.getEnd_location_name();
            }else {
                Toast.makeText(this, StringDecryptor.decrypt(-141372155860807L), Toast.LENGTH_SHORT).show();
                // Without this return, the rest of onCreate would dereference the null ticket.
                // onBackPressed decides whether to simply finish or to start MainActivity.
                onBackPressed();
                return;
            }
            // The ticket is serialized to JSON with Gson. It is cached in preferences only when
            // sourceScreen matches one particular value, compared case-insensitively.
            String ticketString = new Gson().toJson(ticket);
            if (sourceScreen.equalsIgnoreCase(StringDecryptor.decrypt(-141462350174023L))) {
                SharedPreferences.Editor editorA = metroPrefs.edit();
                editorA.putString(StringDecryptor.decrypt(-141488119977799L), ticketString);
                editorA.apply();
            }
        } else {
            // Without extras, an empty MetroTicket with fixed station names is used, so the later
            // status and QR checks run against its default values.
            ticket = new MetroTicket();
            startLocationName = StringDecryptor.decrypt(-141539659585351L);
            endLocationName = StringDecryptor.decrypt(-141543954552647L);
        }

        TextView poweredByTV = (TextView) findViewById(R.id.tv_powered_by);
        poweredByTV.setSelected(true);
        AppUtils.setPoweredByText(this,poweredByTV);
        qrPager = findViewById(R.id.viewPagerQR);
        selectedPassengerText = findViewById(R.id.tv_selected_passenger);
        termsText = findViewById(R.id.tv_terms);
        fareText = findViewById(R.id.tv_fare);
        sourceText = findViewById(R.id.tv_src);
        destText = findViewById(R.id.tv_dest);
        savedEmissionText = findViewById(R.id.tv_saved_emission);
        bookingTimeText = findViewById(R.id.tv_bookingTime);
        passengersCountFrontText = findViewById(R.id.tv_passengers_count_front);
        TextView msgText = findViewById(R.id.tv_msg);
        leftArrow = findViewById(R.id.left_arrow);
        rightArrow = findViewById(R.id.right_arrow);
        msgText.setText(messageText);
        headingFrontText = findViewById(R.id.tv_heading_front);

        // show/hide buttons
        showQrText = findViewById(R.id.tv_show_qr);
        showDetailsText = findViewById(R.id.tv_show_details);
        frontCardLayout = findViewById(R.id.card_ticket_front);
        backCardLayout = findViewById(R.id.card_ticket_back);

        // back side view ids
        txnLayout = findViewById(R.id.rl_txn_back);
        passengerCountBackText = findViewById(R.id.tv_passenger_count_back);
        statusBackText = findViewById(R.id.tv_ticket_status_back);
        pnrBackText = findViewById(R.id.tv_pnr_back);
        sourceBackText = findViewById(R.id.tv_src_back);
        destinationBackText = findViewById(R.id.tv_destination_back);
        bookingDateBackText = findViewById(R.id.tv_booking_date_back);
        validTillBackText = findViewById(R.id.tv_valid_till_back);
        amountBackText = findViewById(R.id.tv_amount_back);

        // back side view ids
        txnOrderIdBackText = findViewById(R.id.tv_txn_order_id_back);
        txnCreatedAtBackText = findViewById(R.id.tv_txn_created_at_back);
        txnStatusBackText = findViewById(R.id.tv_txn_status_back);
        showQrText = findViewById(R.id.tv_show_qr);

        showDetailsText.setOnClickListener(this::showBackSide);
        showQrText.setOnClickListener(this::showFrontSide);

        termsText.setOnClickListener(this::openTerms);

        // The initial arrow state comes from the QR list size because the pager adapter is not
        // attached yet. onPageSelected takes over once the user pages.
        hideNavigationArrows();

        // Keeps the arrows and the passenger label in step with the selected page. With three QR
        // pages, position 0 hides the left arrow and position 2 hides the right. The label shows
        // position + 1, so it runs from 1 to 3.
        qrPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    leftArrow.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                    // getAdapter() is null before setupQrAdapter runs, or when the QR list was
                    // empty. The catch keeps that from skipping the label update below.
                    rightArrow.setVisibility(position == qrPager.getAdapter().getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                selectedPassengerText.setText(StringDecryptor.decrypt(-159737436018503L) + (position+1));
            }
        });

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = qrPager.getCurrentItem();
                // This guard stops paging before the first page: at position 0 a left click does
                // nothing.
                if (currentPosition > 0) {
                    qrPager.setCurrentItem(currentPosition - 1);
                }
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = qrPager.getCurrentItem();
                try {
                    // With three pages, position 2 ignores right clicks. The try also covers a
                    // pager without an adapter, where the click then does nothing.
                    if (currentPosition < qrPager.getAdapter().getCount() - 1) {
                        qrPager.setCurrentItem(currentPosition + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the gateway order id copies its text. The PNR gets a matching copy listener in
        // populateBackSide.
        txnOrderIdBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(txnOrderIdBackText);
            }
        });

        setupHelpButton();

        // The front is always filled first. The check below compares the status first and looks at
        // the QR list only when the status matches.
        populateFrontSide();

        // Show the back side directly unless the ticket has the expected status and QR data exists
        if (!ticket.getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-141548249519943L)) ||
            ticket.getServiceDetails().getQrRecord().isEmpty()) {
            // Show back side detail view directly
            populateBackSide();
            // Hiding the show-QR control leaves no way back to the front, so such a ticket only
            // ever shows its details.
            showQrText.setVisibility(View.GONE);
            frontCardLayout.setVisibility(View.GONE);
            backCardLayout.setVisibility(View.VISIBLE);
            headingFrontText.setVisibility(View.GONE);
            // Screenshots are allowed on the back side
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Close goes through onBackPressed, so it follows the same exitOnBack rule as the system
        // back button.
        findViewById( R.id.iv_close ).setOnClickListener( this::closeScreen );
    }

    /**
     * Fills the front card from the ticket and the resolved station names, then schedules QR pager
     * setup and switches to full brightness.
     */
    public final void populateFrontSide() {
        // The fare is a fixed prefix followed by the amount exactly as the ticket returns it.
        fareText.setText(StringDecryptor.decrypt(-142063645595463L) + ticket.getAmount());
        sourceText.setText(startLocationName);
        destText.setText(endLocationName);
        passengersCountFrontText.setText(String.valueOf(ticket.getPassenger_count()));

        try {
            // createdAt is tried with isoDateFormat, then fallbackDateFormat. If both throw, the
            // raw string is shown unchanged.
            Date parsedDate = isoDateFormat.parse(ticket.getCreatedAt());
            bookingTimeText.setText(displayDateFormat.format(parsedDate));
        } catch (Exception e) {
            try {
                Date parsedDate = fallbackDateFormat.parse(ticket.getCreatedAt());
                bookingTimeText.setText(displayDateFormat.format(parsedDate));
            } catch (Exception fallbackError) {
                // If all parsing fails, show the raw date string
                bookingTimeText.setText(ticket.getCreatedAt());
            }
        }
        try {
            // The new thread only posts setupQrAdapter back to the UI thread, so the adapter is
            // attached after the current onCreate pass finishes. Starting it before the emission
            // line means an exception there does not stop QR setup.
            Thread thread = new Thread(() -> setupQrAdapterOnUiThread());
            thread.start();
            setFullBrightness();
            // The emission value is truncated to int before the suffix is added, so 12.9 shows as
            // 12. A null service-details object throws here and is caught below.
            savedEmissionText.setText(((int) ticket.getServiceDetails().getCarbonEmissionValue()) + StringDecryptor.decrypt(-142072235530055L));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background thread started in populateFrontSide. runOnUiThread is needed because
     * the pager, like any view, must be changed on the UI thread.
     */
    private void setupQrAdapterOnUiThread() {
        runOnUiThread(this::setupQrAdapter);
    }

    /**
     * A null ticket, null service details, or a null or empty QR list all leave the pager with no
     * adapter. The arrow handlers and onPageSelected catch that case.
     */
    public final void setupQrAdapter() {
        if (ticket != null && ticket.getServiceDetails() != null && ticket.getServiceDetails().getQrRecord() != null) {
            if (!ticket.getServiceDetails().getQrRecord().isEmpty()) {
                // Create the adapter with the QR list
                QrPagerAdapter qrAdapter = new QrPagerAdapter(ticket.getServiceDetails().getQrRecord());
                qrPager.setAdapter(qrAdapter);
            }
        }
    }

    /**
     * Attached only to the status label in the red-error branch of populateBackSide. Its single
     * positive button uses DialogDismissListener, whose onClick is empty, so pressing the button
     * just closes the dialog.
     */
    private void showDismissDialog(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder
                .setMessage(StringDecryptor.decrypt(-143369315653447L))
                .setPositiveButton(StringDecryptor.decrypt(-143627013691207L), new DialogDismissListener(this));
        dialogBuilder.show();
    }

    /**
     * Repopulates the back on every switch. Brightness returns to the system level and FLAG_SECURE
     * is lifted, so the details can be captured.
     */
    private void showBackSide(View v) {
        backCardLayout.setVisibility(View.VISIBLE);
        frontCardLayout.setVisibility(View.GONE);
        populateBackSide();
        headingFrontText.setVisibility(View.GONE);
        // Normal brightness for back side
        resetBrightness();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Does not repopulate, because the front card and QR pager were filled once in onCreate. It
     * restores full brightness and FLAG_SECURE for the QR view.
     */
    private void showFrontSide(View v) {
        backCardLayout.setVisibility(View.GONE);
        frontCardLayout.setVisibility(View.VISIBLE);
        headingFrontText.setVisibility(View.VISIBLE);
        // Bright mode for front side
        setFullBrightness();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Fills every back-card field from the ticket. Calling it again overwrites the texts and
     * replaces listeners and icons rather than adding to them.
     */
    public final void populateBackSide() {
        resetBrightness();
        // Back-side dates use their own display pattern, separate from displayDateFormat on the
        // front.
        SimpleDateFormat displayFormat = new SimpleDateFormat(StringDecryptor.decrypt(-142171019777863L), Locale.US);

        //Handle PNR
        if (ticket.getTransitPnr() != null) {
            // One substring of the transit PNR is replaced by another before display. The row
            // becomes tappable for copying only when a PNR exists.
            String pnr = ticket.getTransitPnr().replace(StringDecryptor.decrypt(-142252624156487L), StringDecryptor.decrypt(-142261214091079L));
            pnrBackText.setText(pnr);
            // Converts 4 dp to pixels with rounding. Density 2.0 gives 8.5, which truncates to 8
            // px; density 2.625 gives 11.0, so 11 px.
            int iconPadding = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
            Drawable pnrDrawable = ContextCompat.getDrawable(this, R.drawable.ic_content_copy_24);
            pnrBackText.setCompoundDrawablePadding(iconPadding);
            pnrBackText.setCompoundDrawablesRelativeWithIntrinsicBounds(pnrDrawable, null, null, null);
            pnrBackText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard(pnrBackText);
                }
            });
        } else {
            pnrBackText.setText(StringDecryptor.decrypt(-142269804025671L));
        }
        passengerCountBackText.setText(String.valueOf(ticket.getPassenger_count()) + StringDecryptor.decrypt(-142321343633223L));
        statusBackText.setText(ticket.getStatus());
        // Case-insensitive status match with three outcomes: one value gives green and another
        // gives orange. Anything else gives red, plus an info icon that opens the dismiss dialog.
        if (ticket.getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-142381473175367L))) {
            statusBackText.setTextColor(getResources().getColor(R.color.green_success));
        } else if (ticket.getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-142424422848327L))) {
            statusBackText.setTextColor(getResources().getColor(R.color.orange_warning));
        } else {
            statusBackText.setTextColor(getResources().getColor(R.color.red_error));
            int iconPadding = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
            Drawable statusIcon = ContextCompat.getDrawable( this, R.drawable.ic_info_hollow_18 );
            statusBackText.setCompoundDrawablePadding(iconPadding);
            statusBackText.setCompoundDrawablesRelativeWithIntrinsicBounds(statusIcon, null, null, null);
            statusBackText.setOnClickListener( this::showDismissDialog );
        }
        sourceBackText.setText(ticket.getStart_location_name());
        destinationBackText.setText(ticket.getEnd_location_name());
        try {
            // Same two-format chain as on the front, except that a null string falls back to a
            // fixed text instead of showing nothing.
            bookingDateBackText.setText(displayFormat.format(isoDateFormat.parse(ticket.getCreatedAt())));
        } catch (Exception e) {
            try {
                bookingDateBackText.setText(displayFormat.format(fallbackDateFormat.parse(ticket.getCreatedAt())));
            } catch (Exception fallbackError) {
                // If all parsing fails, show the raw date string or a placeholder
                bookingDateBackText.setText(ticket.getCreatedAt() != null ? ticket.getCreatedAt() : StringDecryptor.decrypt(-142458782586695L));
            }
        }
        try {
            // valid_till goes through the identical chain, with its own fixed fallback text.
            validTillBackText.setText(displayFormat.format(isoDateFormat.parse(ticket.getValid_till())));
        } catch (Exception e) {
            try {
                validTillBackText.setText(displayFormat.format(fallbackDateFormat.parse(ticket.getValid_till())));
            } catch (Exception fallbackError) {
                // If all parsing fails, show the raw date string or a placeholder
                validTillBackText.setText(ticket.getValid_till() != null ? ticket.getValid_till() : StringDecryptor.decrypt(-142471667488583L));
            }
        }
        amountBackText.setText(StringDecryptor.decrypt(-142484552390471L) + ticket.getAmount());
        // Only the first transaction is shown. A null or empty list hides the whole transaction
        // block instead.
        if (ticket.getTransaction() != null && !ticket.getTransaction().isEmpty()) {
            txnOrderIdBackText.setText(ticket.getTransaction().get(0).getGateway_order_id());
            try {
                // Unlike the ticket dates, the transaction time has no fallbackDateFormat step:
                // one failed parse shows the raw string.
                Date date = isoDateFormat.parse(ticket.getTransaction().get(0).getCreated_at());
                txnCreatedAtBackText.setText(displayFormat.format(date));
            } catch (Exception e) {
                txnCreatedAtBackText.setText(ticket.getTransaction().get(0).getCreated_at());
            }
            txnStatusBackText.setText(ticket.getTransaction().get(0).getStatus());
            // Same three-way colour rule as the ticket status, with its own pair of compared
            // values, but with no icon or click action.
            if (ticket.getTransaction().get(0).getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-142493142325063L))) {
                txnStatusBackText.setTextColor(getResources().getColor(R.color.green_success));
            } else if (ticket.getTransaction().get(0).getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-142527502063431L))) {
                txnStatusBackText.setTextColor(getResources().getColor(R.color.orange_warning));
            } else {
                txnStatusBackText.setTextColor(getResources().getColor(R.color.red_error));
            }
        } else {
            txnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the view's visible text with surrounding whitespace trimmed, then shows a
     * confirmation toast. An exception inside the try shows a different toast instead.
     */
    public final void copyToClipboard(TextView textView) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(StringDecryptor.decrypt(-141762997884743L));
        try {
            String text = textView.getText().toString().trim();
            ClipData clip = ClipData.newPlainText(StringDecryptor.decrypt(-141805947557703L), text);
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(GenerateMetroTicketActivity.this, StringDecryptor.decrypt(-141831717361479L), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(GenerateMetroTicketActivity.this, StringDecryptor.decrypt(-141939091543879L), Toast.LENGTH_SHORT).show();
        }
    }

    private void openTerms(View view) {
        openUrl(termsUrl);
    }

    private void closeScreen(View view) {
        onBackPressed();
    }

    /**
     * Reached from the help button. CLEAR_TOP removes any activities above an existing
     * MainActivity in the task, and a boolean extra set to true goes along. This screen then
     * finishes.
     */
    private void openMainActivity( View view ) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra( StringDecryptor.decrypt(-143639898593095L), true );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public final void setupHelpButton() {
        findViewById( R.id.tv_help ).setOnClickListener( this::openMainActivity );
    }

    /**
     * A null or empty URL shows a toast and returns. Otherwise the URL is parsed into the data of
     * an implicit intent and started.
     */
    public final void openUrl(String url) {
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, StringDecryptor.decrypt(-141707163309895L), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent browser = new Intent(StringDecryptor.decrypt(-141591199192903L));
        browser.setData(Uri.parse(url));
        startActivity(browser);
    }

    /**
     * A single QR code hides both arrows. Any other size hides only the left arrow, matching a
     * pager that opens on page 0. If any step of the lookup throws, for example on null service
     * details, both arrows are hidden.
     */
    public final void hideNavigationArrows() {
        try {
            if (ticket.getServiceDetails().getQrRecord().size() == 1) {
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
            } else {
                leftArrow.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            // Hide both gracefully if any exception occurs
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity below this screen, when one is
        // in the task, instead of stacking a new instance. This activity then finishes.
        if (exitOnBack) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Starts an asynchronous last-known-location lookup whose result arrives through
     * onLocationReceived or onLocationError; the method returns null on every path. It returns
     * early only when neither of the two checked permissions is granted; either one is enough to
     * continue.
     */
    public final Location requestLocation() {
        try {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // Check if we have permission (but don't request it - assume already granted)
            if (ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-142561861801799L))
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-142733660493639L))
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            // Request last location directly - this is all we need
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this::onLocationReceived)
                    .addOnFailureListener(this::onLocationError);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getLastLocation can succeed with a null location when none is cached. sendLocationLog then
     * logs zero coordinates with its alternate description.
     */
    private void onLocationReceived(Location location) {
        lastLocation = location;
        sendLocationLog();
    }

    /**
     * A failed lookup sends no log; it only clears the stored location.
     */
    private void onLocationError(Exception e) {
        lastLocation = null;
        e.printStackTrace();
    }

    /**
     * Builds a LocationLog from lastLocation, the ticket PNR and a stored id, then passes the same
     * values plus the log object to sendLog on a new MetroViewModel. Without a location, latitude
     * and longitude are both 0.0 and the description places sourceScreen between two fixed texts.
     */
    public final void sendLocationLog() {
        SharedPreferences pref = getSharedPreferences(StringDecryptor.decrypt(-142914049120071L), 0);
        LocationLog locationLog = new LocationLog();
        String randomId = StringDecryptor.decrypt(-142999948465991L);
        String description, uuid;
        double latitude, longitude;
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
            description = StringDecryptor.decrypt(-143004243433287L) + sourceScreen;
        }else {
            latitude = longitude = 0.0;
            description = StringDecryptor.decrypt(-143034308204359L) + sourceScreen + StringDecryptor.decrypt(-143064372975431L);
        }
        locationLog.setDescription(description);
        locationLog.setLatitude(latitude);
        locationLog.setLongitude(longitude);
        locationLog.setPnr(ticket.getPnr());

        // The uuid is a fixed prefix plus a stored preference value, or the key's default when
        // that value is missing.
        uuid = StringDecryptor.decrypt(-143180337092423L) + pref.getString(StringDecryptor.decrypt(-143197516961607L), StringDecryptor.decrypt(-143227581732679L));
        locationLog.setUuid(uuid);
        MetroViewModel metroViewModel = new MetroViewModel();
        // The fourth argument is built the same way as uuid, from a prefix and a preference read
        // with a default.
        metroViewModel.sendLog(StringDecryptor.decrypt(-143231876699975L),latitude,longitude,StringDecryptor.decrypt(-143317776045895L)+pref.getString(StringDecryptor.decrypt(-143334955915079L),StringDecryptor.decrypt(-143365020686151L)),ticket.getPnr(),description,locationLog);

    }

    /**
     * Every resume triggers a new lookup, so returning to this screen can send a further location
     * log.
     */
    @Override
    public void onResume() {
        // Request location once when activity resumes
        requestLocation();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        resetBrightness();
        super.onDestroy();
    }

    /**
     * Drops the full-brightness override as soon as the screen leaves the foreground. Only
     * populateFrontSide or showFrontSide sets it again.
     */
    @Override
    public void onPause() {
        resetBrightness();
        super.onPause();
    }

    /**
     * A screenBrightness of 1 forces maximum brightness, for this window only.
     */
    public void setFullBrightness() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = 1F;
        getWindow().setAttributes(layoutParams);
    }
    
    /**
     * -1 is BRIGHTNESS_OVERRIDE_NONE, which hands brightness back to the user's system setting.
     */
    public void resetBrightness() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = -1F;
        getWindow().setAttributes(layoutParams);
    }
}
