/*
 * Text typed in a row is written by that row's watcher into values under the field name,
 * onBindViewHolder puts it back into recycled rows, and getFormData checks and copies the map. The
 * map holds the text of each field whose row has been bound or typed in, whether or not that row
 * is still on screen.
 */
package com.prileria.secure;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.pass.FormField;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One input row per pass form field; getFormData collects the entered values by field name.
 */
public class FormFieldAdapter extends RecyclerView.Adapter<FormFieldAdapter.FieldViewHolder> {
    public final Context context;
    public final ArrayList<FormField> fields;
    /**
     * Outlives the holders, so entered text survives scrolling and recycling.
     */
    public final HashMap<String, Object> values = new HashMap<>();

    public FormFieldAdapter(Context context, ArrayList<FormField> fields) {
        this.context = context;
        this.fields = fields;
    }

    /**
     * Returns null while a mandatory field is empty.
     */
    public HashMap<String, Object> getFormData() {
        // Checks fields in list order, and the first empty mandatory one ends the check.
        // Whitespace counts as empty: "  " fails, while " a " passes.
        for (FormField field : fields) {
            Object value = values.get(field.getField_name());
            if (field.isMandatory() && (value == null || value.toString().trim().isEmpty())) {
                return null;
            }
        }
        // A copy, so the caller can change it without touching the adapter's values.
        return new HashMap<>(values);
    }

    @NonNull
    @Override
    public FieldViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_field, parent, false);
        return new FieldViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FieldViewHolder holder, int position) {
        FormField field = fields.get(position);
        // Must be set before the setText below: setText fires afterTextChanged, which stores the
        // text under holder.field, so setting it later would store the restored text under the
        // previous field's name.
        holder.field = field;
        holder.nameView.setText(field.getDisplay_name());
        holder.valueEdit.setHint(field.getDescription());
        Object value = values.get(field.getField_name());
        // A field never filled in is stored as "" by that callback, which getFormData still treats
        // as empty.
        holder.valueEdit.setText(value == null ? "" : value.toString());
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    /**
     * Inner rather than static so the watcher can write to the adapter's values.
     */
    public class FieldViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        public final TextView nameView;
        public final EditText valueEdit;
        public FormField field;

        public FieldViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_display_name);
            valueEdit = itemView.findViewById(R.id.et_display_value);
            // Added once per holder, not per bind, so a recycled row never runs two watchers.
            valueEdit.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // field is null only before the first bind.
            if (field != null) values.put(field.getField_name(), s.toString());
        }
    }
}
