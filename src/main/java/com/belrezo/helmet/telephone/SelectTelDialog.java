/*
 * Builds a dialog list of contacts, reading each JSON object through its name and phoneNumber
 * fields, and turns a tap into a call request. getView builds a fresh list on every call, with a
 * height-capped layout manager and an adapter over the list passed to the constructor. Tapping a
 * row posts two messages on the event bus, the second a CALL command carrying that row's number,
 * and then asks GlobalDialogManager to dismiss. show and onDismiss only flip the showing flag that
 * isShowing reports.
 */
package com.belrezo.helmet.telephone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetCommandMessage;
import app.json.core.api.JsonObject;
import app.json.util.JsonFieldUtils;
import app.voice.message.aiui.CommandMessage;

import com.belrezo.helmet.alert.GlobalDialogManager;
import com.belrezo.helmet.alert.PopupView;
import com.belrezo.helmet.biz.databinding.HelmetDialogSelectTelNumBinding;
import com.belrezo.helmet.biz.databinding.HelmetItemTelNumBinding;

import java.util.List;

/**
 * Lists the contacts of the last dial query, numbered from 1 as the spoken "the second one" picks
 * them; a tap dials that contact's first number.
 */
public final class SelectTelDialog implements PopupView {
    private final Context context;
    private final List<JsonObject> contacts;
    /**
     * Set by show and cleared by onDismiss; nothing else changes it.
     */
    private boolean showing;

    public SelectTelDialog(Context context, List<JsonObject> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getView() {
        HelmetDialogSelectTelNumBinding binding = HelmetDialogSelectTelNumBinding.inflate(LayoutInflater.from(context));
        MaxHeightLayoutManager layoutManager = new MaxHeightLayoutManager();
        // Must be set before the list is measured, because setMeasuredDimension reads the height
        // cap through this context.
        layoutManager.contextProvider = this;
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.setAdapter(new TelAdapter());
        return binding.root;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void show() {
        showing = true;
    }

    @Override
    public void onDismiss() {
        showing = false;
    }

    private static String firstNumber(JsonObject contact) {
        String numbers = JsonFieldUtils.optString(contact, "phoneNumber");
        // Takes the text before the first comma, so "111,222" gives "111"; a missing field gives
        // an empty string, and the row then shows no number.
        return numbers == null ? "" : numbers.split(",")[0];
    }

    private final class TelAdapter extends RecyclerView.Adapter<TelAdapter.Holder> {
        final class Holder extends RecyclerView.ViewHolder {
            final HelmetItemTelNumBinding binding;

            Holder(HelmetItemTelNumBinding binding) {
                super(binding.root);
                this.binding = binding;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(HelmetItemTelNumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            JsonObject contact = contacts.get(position);
            String number = firstNumber(contact);
            // The zero-based position is shown plus one, so position 1 reads 2.
            holder.binding.tvIndex.setText(String.valueOf(position + 1));
            holder.binding.tvName.setText(JsonFieldUtils.optString(contact, "name"));
            holder.binding.tvPhoneNumber.setText(number);
            // number is fixed at bind time, so the CALL command carries the same text the row
            // shows.
            holder.binding.root.setOnClickListener(v -> {
                EventBusHelper.post(new CommandMessage(5));
                EventBusHelper.post(new HelmetCommandMessage(HelmetCommandMessage.CommandType.CALL, number));
                GlobalDialogManager.INSTANCE.dismissTipsViewAsync();
            });
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }
}
