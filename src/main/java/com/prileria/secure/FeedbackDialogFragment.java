/*
 * Bottom-sheet dialog that shows a server-provided feedback form and submits the user's answer.
 * onCreateView inflates the layout, asks the view model for the device record when no id was set,
 * and fetches the form fields. buildForm then creates a star bar or a grid of option check boxes
 * and records each field's id by name. The star listener rebuilds the options for the chosen star
 * count, and the submit button packs the checked option tags and a description into a request for
 * sendFeedback. sendFeedback shows a thank-you panel and dismisses later, opening the store page
 * first after a five-star rating. setFeedbackType must be called before the view is created, or
 * only an empty layout is shown.
 */
package com.prileria.secure;

import androidx.core.content.res.ResourcesCompat;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.GenericResponse;
import com.teltevo.prileria.models.feedback.FeedbackRequest;
import com.teltevo.prileria.models.feedback.FeedbackResponse;
import com.teltevo.prileria.models.feedback.FeedbackResponseRequest;
import com.teltevo.prileria.models.feedback.FormResponse;
import com.teltevo.prileria.viewmodels.FeedbackViewModel;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackDialogFragment extends BottomSheetDialogFragment {
    /**
     * Static, so a single view model is shared by all instances and replaced whenever any instance
     * creates its view.
     */
    public static FeedbackViewModel viewModel;

    public Context context;

    public EditText editDescription;
    public RelativeLayout topLayout, thankYouLayout;
    public TextView playStoreText;
    public TextView displayText;

    /**
     * deviceId stays -1 until the caller sets it or a successful device check fills it; -1 is what
     * makes onCreateView request that check. fieldId is the id of the field whose name matches
     * feedbackType, and ratingIndex is that field's position in the form list.
     */
    public int fieldId, deviceId = -1, ratingIndex;
    /**
     * Field id by field name, filled in buildForm; submitForm looks up "rating_N" here for an
     * N-star rating.
     */
    public final HashMap<String, Integer> fieldIds = new HashMap<>();
    /**
     * routeName comes from an "individual-route:<name>" type and prefixes non-rating descriptions.
     */
    public String feedbackType, routeName = "";
    /**
     * Prefixes its coordinates to non-rating descriptions when it is set and no route name is
     * given.
     */
    public Location location = null;

    /**
     * Only a "success" status updates the id; any other response leaves it unchanged.
     */
    private void storeDeviceId(FeedbackResponse feedbackResponse) {
        if (feedbackResponse != null && TextUtils.equals(feedbackResponse.getStatus(), "success"))
            deviceId = feedbackResponse.getData().getId();
    }

    /**
     * Null responses are ignored, and a non-success status shows the server's description instead
     * of building the form.
     */
    private void bindForm(View rootView, FormResponse formResponse) {
        if (formResponse != null) {
            if (TextUtils.equals(formResponse.getStatus(), "success")) {
                buildForm(rootView, formResponse.getData());
            } else {
                ToastHelper.show(context, formResponse.getDescription(), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Checked options show white text and unchecked ones black.
     */
    private void updateCheckColor(CompoundButton compoundButton, boolean bChecked) {
        compoundButton.setTextColor(ContextCompat.getColor(context, bChecked ? R.color.white : R.color.black));
        compoundButton.invalidate();
    }

    /**
     * Rebuilds the option grid for the selected star count. The form entry named "rating_N", where
     * N is the rating truncated to an int, supplies both the display name and the option labels.
     * For example, a rating of 3.0 reads ratingMap["rating_3"] to find that entry's index in
     * dataList.
     */
    private void onRatingChanged(FlexboxLayout flexboxLayout, TextView textView, EditText editText, TextView displayText, ArrayList<FormResponse.Data> dataList, HashMap<String, Integer> ratingMap, int margin, Drawable checkBoxBackgroundDrawable, RatingBar ratingBar, float rating, boolean fromUser) {

        flexboxLayout.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);

        // Old boxes are cleared before the zero check, so a zero rating leaves an empty grid and a
        // toast.
        flexboxLayout.removeAllViews();
        if (rating == 0.0) {
            ToastHelper.show(context, "Rating cannot be 0.", Toast.LENGTH_SHORT);
            return;
        }

        // Requires a form entry named rating_N for each star count the bar can reach.
        displayText.setText(dataList.get(ratingMap.get("rating_" + (int) rating)).getDisplay_name());

        List<String> options = dataList.get(ratingMap.get("rating_" + (int) rating)).getValues();
        for (int i = 0; i < options.size(); i++) {
            String option = options.get(i);

            CheckBox checkBox = new CheckBox(context);
            checkBox.setTextColor(ContextCompat.getColor(context, R.color.black));
            checkBox.setText(option);
            checkBox.setTag(option);
            checkBox.setChecked(false);
            checkBox.setTextSize(16.0F);

            // Padding is half the margin on every side, and margins go only right and bottom,
            // which spaces neighbouring options apart.
            checkBox.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
            checkBox.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bus_number, null));
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateCheckColor(buttonView, isChecked));
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 0, margin, margin);
            checkBox.setLayoutParams(params);

            // The transparent drawable replaces the check mark, so selection shows only through
            // the text color.
            checkBox.setButtonDrawable(checkBoxBackgroundDrawable);

            flexboxLayout.addView(checkBox);
        }
    }

    /**
     * Builds the request and hands it to sendFeedback. For non-rating types, the field id comes
     * from buildForm's name match and the description is prefixed with the route or, failing that,
     * the location; route "12A" with text "late" gives "Route : 12A, late". For the rating type,
     * the field id is looked up from the star count.
     */
    private void submitForm(RatingBar ratingBar, EditText editText, FlexboxLayout flexboxLayout, View view) {
        String description;
        int fieldIdFromView;
        if (!TextUtils.equals(feedbackType, "rating")) {
            fieldIdFromView = fieldId;
            // A null route is normalised to empty so the check below treats it as absent.
            if (routeName == null) routeName = "";
            if (TextUtils.equals(routeName, "")) {
                if (location == null) {
                    description = editText.getText().toString();
                } else
                    description = "Location : " + location.getLatitude() + "," + location.getLongitude() + ", " + editText.getText().toString();
            } else {
                description = "Route : " + routeName + ", " + editText.getText().toString();
            }
        } else {
            float rating = ratingBar.getRating();
            // An unrated submission stops here with a toast and sends nothing.
            if (rating == 0) {
                ToastHelper.show(context, "Please provide your rating before submitting.", Toast.LENGTH_SHORT);
                return;
            }
            fieldIdFromView = fieldIds.get("rating_" + (int) ratingBar.getRating());
            description = editText.getText().toString();
        }

        // Comma-separated tags of the checked option boxes, or empty when none is checked.
        String selectedChips = collectCheckedValues(flexboxLayout);
        FeedbackResponseRequest responseRequest = new FeedbackResponseRequest();
        responseRequest.setDevice_id(deviceId);
        responseRequest.setField_id(fieldIdFromView);
        responseRequest.setResponse(selectedChips);
        responseRequest.setDescription(description);
        // Without a rating bar, -1 is passed, which never matches the five-star case in
        // sendFeedback.
        sendFeedback(responseRequest, (ratingBar != null) ? ratingBar.getRating() : -1);
    }

    private void showSubmitResult(GenericResponse genericResponse) {
        if (genericResponse == null) return;
        ToastHelper.show(context, genericResponse.getDescription(), Toast.LENGTH_SHORT);
    }

    /**
     * Observer for issue submissions; the response is not shown.
     */
    public static void ignoreResult(GenericResponse genericResponse) {
        // Ignore result
    }

    /**
     * Runs after a five-star submission: it opens the store page and then closes, and any
     * exception from either step is printed and swallowed.
     */
    private void openStoreAndDismiss(){
        try {
            openPlayStore();
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delayed close; any exception is printed instead of escaping the handler callback.
     */
    private void dismissSafely(){
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogTheme;
    }

    public static FeedbackDialogFragment newInstance() {
        return new FeedbackDialogFragment();
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFeedbackType(String feedbackType) {
        // Requires a non-null type. A type containing "individual-route" is split at ':', so
        // "individual-route:Blue" stores type "individual-route" and route "Blue", keeping only
        // the text between the first and second colon. Other types are stored as given and leave
        // the route unchanged.
        if (feedbackType.contains("individual-route")) {
            String[] feedbackValue = feedbackType.split(":");
            this.feedbackType = feedbackValue[0];
            this.routeName = feedbackValue[1];

        } else this.feedbackType = feedbackType;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Each view creation makes a new view model and stores it in the static field.
            viewModel = new FeedbackViewModel();
            context = requireContext();
            String deviceId;
            // Reads the stored device id text from shared preferences; if there is no activity, an
            // empty layout is returned instead of the form.
            try {
                deviceId = getActivity()
                        .getSharedPreferences("ChartrPreferences", Context.MODE_PRIVATE)
                        .getString("device_id", "");
            } catch (NullPointerException exception) {
                exception.printStackTrace();
                return inflater.inflate(R.layout.empty_layout, container, false);
            }

            // Without a feedback type no field can be matched, so only an empty layout is shown.
            if (feedbackType == null) {
                return inflater.inflate(R.layout.empty_layout, container, false);
            }
            View rootView = inflater.inflate(R.layout.feedback_form_layout, container, false);
            topLayout = rootView.findViewById(R.id.rl_top);
            thankYouLayout = rootView.findViewById(R.id.rl_thank_you);
            playStoreText = rootView.findViewById(R.id.tv_play_store);
            displayText = rootView.findViewById(R.id.tv_display);

            // The check runs only when no numeric id was set, and its result fills deviceId
            // whenever it arrives.
            if (this.deviceId == -1)
                viewModel.check_feedback(new FeedbackRequest(deviceId)).observe(getViewLifecycleOwner(), feedbackResponse -> storeDeviceId(feedbackResponse));
            // The form is built once the field list arrives, tied to the view's lifecycle.
            viewModel.fetch_fields().observe(getViewLifecycleOwner(), formResponse -> bindForm(rootView, formResponse));
            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error in onCreateView", e);
        }
    }

    /**
     * Builds the form from the field list. Each named entry is indexed by name in both ratingMap
     * and fieldIds. The entry named "rating" becomes a star bar whose star count is its first
     * value, while every other entry rebuilds the check-box grid from the options of the entry at
     * ratingIndex. The star listener and the submit click handler are attached after the loop.
     */
    public final void buildForm(View rootView, ArrayList<FormResponse.Data> dataList) {
        LinearLayout ll_main = rootView.findViewById(R.id.ll_main);

        FlexboxLayout flexboxLayout = rootView.findViewById(R.id.flexboxLayout);
        LinearLayout linearLayout = new LinearLayout(context);

        TextView textView = rootView.findViewById(R.id.tv_submit);
        EditText editText = rootView.findViewById(R.id.edit_description);


        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        // 8dp in pixels, used for the bar's bottom margin and for check-box padding and margins.
        int layoutMargin = AppUtils.dpToPx(8, context);

        // A one-element array lets the lambdas below read a bar that is created inside the loop.
        final RatingBar[] ratingBar = {null};
        HashMap<String, Integer> ratingMap = new HashMap<>();

        for (int i = 0; i < dataList.size(); i++) {
            FormResponse.Data data = dataList.get(i);
            String fieldName = data.getName();
            // Entries without a name are skipped entirely and cannot be looked up later.
            if (fieldName == null || feedbackType == null) continue;
            // Sets ratingIndex, the entry whose values fill the option grid below.
            if (TextUtils.equals(fieldName, feedbackType)) {
                ratingIndex = i;
                fieldId = data.getField_id();
            }
            ratingMap.put(data.getName(), i);
            fieldIds.put(fieldName, data.getField_id());
            if (TextUtils.equals(fieldName, "rating")) {
                ratingBar[0] = new RatingBar(context);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ratingBar[0].setForegroundGravity(Gravity.CENTER);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                lp.setMargins(0, 0, 0, layoutMargin); // Set margins
                ratingBar[0].setLayoutParams(lp);
                // The star count is the first value parsed as an integer, so "5" gives five stars;
                // non-numeric text throws NumberFormatException.
                ratingBar[0].setNumStars(Integer.parseInt(data.getValues().get(0)));
                // Whole-star steps keep ratings integral, so the "rating_" + (int) rating keys
                // match exactly.
                ratingBar[0].setStepSize(1.0F);
                ratingBar[0].setRating(0);
                ratingBar[0].setTag(fieldName);
                ratingBar[0].setIsIndicator(false);

                ll_main.addView(ratingBar[0]);

                displayText.setVisibility(View.VISIBLE);

            } else {
                Drawable checkBoxBackgroundDrawable = ContextCompat.getDrawable(context, android.R.color.transparent);
                // For the rating type, the grid stays hidden until a star is chosen, when
                // onRatingChanged shows it.
                if (!TextUtils.equals(feedbackType, "rating")) {
                    flexboxLayout.setVisibility(View.VISIBLE);
                }
                textView.setVisibility(View.VISIBLE);
                // Each non-rating entry clears and rebuilds the same grid, so only the last build
                // remains, and every build uses the options at ratingIndex.
                flexboxLayout.removeAllViews();

                List<String> options = dataList.get(ratingIndex).getValues();

                for (int i1 = 0; i1 < options.size(); i1++) {
                    String option = options.get(i1);

                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setTextColor(ContextCompat.getColor(context, R.color.black));
                    checkBox.setText(option);
                    checkBox.setTag(option);
                    checkBox.setChecked(false);
                    checkBox.setTextSize(16.0F);

                    checkBox.setPadding(layoutMargin / 2, layoutMargin / 2, layoutMargin / 2, layoutMargin / 2);
                    checkBox.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bus_number, null));
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateCheckColor(buttonView, isChecked));
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                            FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            FlexboxLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.setMargins(0, 0, layoutMargin, layoutMargin);
                    checkBox.setLayoutParams(params);

                    checkBox.setButtonDrawable(checkBoxBackgroundDrawable);

                    flexboxLayout.addView(checkBox);
                }
            }
        }

        // The star listener is attached only when the form contained a "rating" entry.
        if (ratingBar[0] != null) {
            Drawable checkBoxBackgroundDrawable = ContextCompat.getDrawable(context, android.R.color.transparent);
            ratingBar[0].setOnRatingBarChangeListener((RatingBar ratingBar1, float rating, boolean fromUser) -> onRatingChanged(flexboxLayout, textView, editText, displayText, dataList, ratingMap, layoutMargin, checkBoxBackgroundDrawable, ratingBar1, rating, fromUser));
        }

        // The click passes the bar, which is null when the form had no "rating" entry.
        textView.setOnClickListener(view -> submitForm(ratingBar[0], editText, flexboxLayout, view));

    }

    /**
     * Rating-type requests go to submit_feedback and show the server's message; all others go to
     * submit_issues, whose response is ignored. The thank-you panel appears immediately, without
     * waiting for either response.
     */
    public final void sendFeedback(FeedbackResponseRequest request, float rating) {
        LiveData<GenericResponse> liveData;
        if (TextUtils.equals(feedbackType, "rating")) {
            liveData = viewModel.submit_feedback(request);
            liveData.observe(getViewLifecycleOwner(), genericResponse -> {
                showSubmitResult(genericResponse);
            });
        } else {
            liveData = viewModel.submit_issues(request);
            liveData.observe(getViewLifecycleOwner(), FeedbackDialogFragment::ignoreResult);
        }

        if (thankYouLayout != null) {
            thankYouLayout.setVisibility(View.VISIBLE);
            if (topLayout != null) topLayout.setVisibility(View.GONE);

            // Only an exact five-star rating opens the store, after 3.5 seconds; any other value
            // closes the dialog after one second.
            if (rating == 5.0F) {
                playStoreText.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> openStoreAndDismiss(), 3500);
            } else {
                if (playStoreText != null) playStoreText.setVisibility(View.GONE);
                new Handler().postDelayed(this::dismissSafely, 1000);
            }
        }

    }

    /**
     * Joins the tags of checked boxes with ", ", so checked "Late" and "Crowded" give "Late,
     * Crowded".
     */
    public final String collectCheckedValues(FlexboxLayout parentLayout) {
        StringBuilder result = new StringBuilder();

        // Iterate through child views of FlexboxLayout
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View child = parentLayout.getChildAt(i);

            // Check if the child is a CheckBox
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) child;
                if (checkBox.isChecked()) {
                    result.append(checkBox.getTag()).append(", ");
                }
            }
        }

        // Remove the trailing ", " if present
        if (result.length() > 2) {
            result.setLength(result.length() - 2);
        }

        return result.toString();
    }

    /**
     * Opens this app's own store listing, built from its package name, with a view intent.
     */
    public final void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        startActivity(intent);
    }
}
