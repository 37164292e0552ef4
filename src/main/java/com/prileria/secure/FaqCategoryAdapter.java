/*
 * Binds each FaQsModel to a recycled card and rebuilds its question rows from scratch on every
 * bind, each row's click toggling only its own answer view.
 */
package com.prileria.secure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.faq.FAQs;
import com.teltevo.prileria.models.faq.FaQsModel;

import java.util.ArrayList;

/**
 * One card per FAQ category: the title, and its questions that open their answers on a tap.
 */
public class FaqCategoryAdapter extends RecyclerView.Adapter<FaqCategoryAdapter.CategoryViewHolder> {
    public final Context context;
    /**
     * Held by reference; the adapter shows whatever the list holds at bind time, so changes to it
     * need a notify call.
     */
    public final ArrayList<FaQsModel> categories;

    public FaqCategoryAdapter(Context context, ArrayList<FaQsModel> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        FaQsModel category = categories.get(position);
        holder.titleView.setText(category.getCategoryTitle());
        // A recycled card still holds the rows of the category it last showed; without clearing
        // them, rows would pile up across categories.
        holder.faqsLayout.removeAllViews();
        // A category with no questions shows only its title.
        for (FAQs faq : category.getFaQsModels()) {
            // Passing the container with attachToRoot false gives the row LinearLayout layout
            // params; addView below attaches it.
            View row = LayoutInflater.from(context).inflate(R.layout.faq_data_item, holder.faqsLayout, false);
            TextView questionView = row.findViewById(R.id.tv_question);
            TextView answerView = row.findViewById(R.id.tv_answer);
            questionView.setText(faq.getQuestion());
            answerView.setText(faq.getAnswer());
            // The lambda captures this row's own answer view, so a tap opens or closes just that
            // answer; a rebind rebuilds the rows and resets them to the layout's visibility.
            row.setOnClickListener(v -> answerView.setVisibility(answerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
            holder.faqsLayout.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Looks up the title and question container once per inflated card.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final LinearLayout faqsLayout;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_category_title);
            faqsLayout = itemView.findViewById(R.id.ll_faqs);
        }
    }
}
