/*
 * Shows FAQ categories loaded from Firebase Remote Config in a RecyclerView, with a progress
 * dialog while loading. onCreateView shows the dialog with a random loading message, starts a
 * 15-second timer and calls fetchAndActivate. On success loadFaqs reads a category list and then
 * one FAQ array per category and builds the adapter; on failure the error text is shown. Each end
 * of loading calls stopLoading, which cancels the timer and dismisses the dialog, so the timer's
 * onFinish runs only when loading has not ended in time.
 */
package com.prileria.secure;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import androidx.annotation.NonNull;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.FeedbackActivity;
import com.teltevo.prileria.managers.LocaleManager;
import com.teltevo.prileria.models.faq.CategoryModel;
import com.teltevo.prileria.models.faq.FAQs;
import com.teltevo.prileria.models.faq.FaQsModel;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqSupportFragment extends Fragment {

    public JSONArray categoriesJson;
    public FaqCategoryAdapter faqAdapter;
    public FirebaseRemoteConfig remoteConfig;
    public TextView errorView;
    public RecyclerView recyclerView;
    public Context context;
    public Bundle arguments;
    public ProgressDialog progressDialog;
    public ArrayList<String> loadingMessages;
    public CountDownTimer countDownTimer;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the application context, which is used for the language lookup and for the
        // feedback intent.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Cancels the timer and dismisses the dialog before the view is torn down, so neither
        // keeps running against a view that is gone.
        stopLoading();
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq_support, container,
                false);
        arguments = getArguments();
        boolean showSearchBar = false;
        if (arguments != null) {
            // With no arguments showSearchBar stays false; when true, loadFaqs scrolls to the last
            // category once the list is built.
            showSearchBar = arguments.getBoolean(StringDecryptor.decrypt(-3456461018951L));
        }
        Button btnFeedback = (Button) view.findViewById(R.id.btn_create_ticket);
        recyclerView = view.findViewById(R.id.rv_categorised_faq);
        errorView = view.findViewById(R.id.tv_err);
        errorView.setVisibility(View.GONE);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Must run before the dialog is built, because max is read from the list this fills.
        initLoadingMessages();
        int max = loadingMessages.size();
        int min = 0;
        Random random = new Random();
        // With five messages, max is 5 and min is 0, so nextInt(5) + 0 gives an index from 0 to 4.
        int randomNum = random.nextInt(max - min) + min;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(loadingMessages.get(randomNum));
        // Not cancelable, so the dialog stays up until stopLoading or the timer's onFinish
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        startLoadingTimer();
        // A zero minimum fetch interval makes each fetch ask the server instead of reusing values
        // fetched earlier.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // Copied into an effectively final local so the success lambda can capture it.
        boolean finalShowSearchBar = showSearchBar;
        remoteConfig.fetchAndActivate().addOnSuccessListener(aBoolean -> {
            loadFaqs(finalShowSearchBar,aBoolean);
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                errorView.setVisibility(View.VISIBLE);
                stopLoading();
            }
        });
        btnFeedback.setOnClickListener(view1 -> openFeedback(view1));
        return view;
    }


    private void loadFaqs(boolean showSearchBar, Boolean aBoolean) {
        try {
            // The stored language preference picks which of two Remote Config keys holds the
            // category array; any preference other than the compared one falls to the second key.
            categoriesJson = LocaleManager.getLanguagePref(context).equals(StringDecryptor.decrypt(-4019101734727L))
                    ? new JSONArray(remoteConfig.getString(StringDecryptor.decrypt(-4031986636615L))) : new JSONArray(remoteConfig.getString(StringDecryptor.decrypt(-4109296047943L)));
            ArrayList<FaQsModel> categoriesAll = new ArrayList<>();
            for (int i = 0; i < categoriesJson.length(); i++) {
                // Each element is read with getString and parsed again, so an entry may be a JSON
                // object or a string holding one; either way it needs both fields read next.
                JSONObject jsonObject = new JSONObject(categoriesJson.getString(i));
                CategoryModel categoryModel = new CategoryModel(jsonObject.getString(StringDecryptor.decrypt(-4173720557383L)), jsonObject.getString(StringDecryptor.decrypt(-4212375263047L)));
                // Each category's key names another Remote Config entry holding its FAQ array; if
                // that entry is absent the empty string fails to parse, and one bad category
                // aborts the whole load.
                JSONArray faqsArray = new JSONArray(remoteConfig.getString(categoryModel.getKey()));
                ArrayList<FAQs> faqModels = new ArrayList<>();
                for (int j = 0; j < faqsArray.length(); j++) {
                    JSONObject jsonObject1 = new JSONObject(faqsArray.getString(j));
                    FAQs faQs = new FAQs(jsonObject1.getString(StringDecryptor.decrypt(-4229555132231L)), jsonObject1.getString(StringDecryptor.decrypt(-4255324936007L)));
                    faqModels.add(faQs);
                }
                FaQsModel faQsModel = new FaQsModel(categoryModel.getCategory(), faqModels);
                categoriesAll.add(faQsModel);

            }
            faqAdapter = new FaqCategoryAdapter(getContext(), categoriesAll);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(faqAdapter);
            // The isEmpty check keeps the target from being -1; with three categories the list
            // scrolls to index 2.
            if (showSearchBar && !categoriesAll.isEmpty()) recyclerView.smoothScrollToPosition(categoriesAll.size() - 1);
            errorView.setVisibility(View.GONE);
            stopLoading();
        } catch (Exception e) {
            stopLoading();
            errorView.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }


    private void openFeedback(View view) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        startActivity(intent);
    }

    public final void initLoadingMessages() {
        loadingMessages = new ArrayList<>();
        loadingMessages.add(StringDecryptor.decrypt(-3503705659207L));
        loadingMessages.add(StringDecryptor.decrypt(-3550950299463L));
        loadingMessages.add(StringDecryptor.decrypt(-3615374808903L));
        loadingMessages.add(StringDecryptor.decrypt(-3688389252935L));
        loadingMessages.add(StringDecryptor.decrypt(-3757108729671L));
    }

    public void stopLoading() {
        // Both null checks allow calls before the timer or dialog exist and repeated calls, as
        // when onDestroyView follows a finished load.
        if (null != countDownTimer) countDownTimer.cancel();
        if (null != progressDialog) progressDialog.dismiss();
    }

    public final boolean isFragmentAdded() {
        try {
            // requireActivity throws IllegalStateException when no activity is attached; the catch
            // turns that into false after recording it to Crashlytics.
            if (isAdded()) {
                requireActivity();
                return true;
            }
            return false;
        } catch (IllegalStateException exception) {
            FirebaseCrashlytics.getInstance().recordException(new Exception((StringDecryptor.decrypt(-3825828206407L))));
            FirebaseCrashlytics.getInstance().sendUnsentReports();
            return false;
        }
    }

    public void startLoadingTimer() {
        // Fifteen seconds in total with a one-second interval, so the tick count reaches 10 well
        // before onFinish.
        countDownTimer = new CountDownTimer(15000, 1000) {
            // Kept inside the anonymous timer, so each new timer counts from zero again.
            int count=0;
            @Override
            public void onTick(long l) {
                ++count;
                // after ten ticks the loading message is replaced
                if(count==10){
                    progressDialog.setMessage(StringDecryptor.decrypt(-30265646880583L));
                }
            }

            @Override
            public void onFinish() {
                // Reached only when stopLoading never cancelled the timer; the attach check keeps
                // getActivity and getResources from being used on a detached fragment.
                if (isAttachedSafe(FaqSupportFragment.this)) {
                    if(getProgressDialog(FaqSupportFragment.this)!=null)getProgressDialog(FaqSupportFragment.this).dismiss();
                    Toast.makeText(getActivity(), getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Static helpers that the anonymous timer uses to reach the fragment's attach state and
     * dialog.
     */
    public static boolean isAttachedSafe(FaqSupportFragment faqSupportFragment) {
        return faqSupportFragment.isFragmentAdded();
    }

    public static ProgressDialog getProgressDialog(FaqSupportFragment faqSupportFragment) {
        return faqSupportFragment.progressDialog;
    }
}
