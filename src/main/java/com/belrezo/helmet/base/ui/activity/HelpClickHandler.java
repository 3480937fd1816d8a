/*
 * Kotlin one-argument function used as the Bluetooth screen's help tool handler. Invoking it casts
 * its argument to View, posts a RouterMessage for HelpPage.pairHelp with 0b010 as its second
 * argument, and returns Unit.
 */
package com.belrezo.helmet.base.ui.activity;

import android.view.View;

import app.event.EventBusHelper;
import app.message.router.RouterMessage;
import app.model.HelpPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HelpClickHandler extends Lambda implements Function1 {
    public static final HelpClickHandler INSTANCE = new HelpClickHandler();

    HelpClickHandler() {
        // Passes arity 1 to Lambda, matching Function1.
        super(1);
    }

    public final void onHelpClick(View it) {
        //点击帮助
        EventBusHelper.post(new RouterMessage(HelpPage.pairHelp, 0b010));
    }

    @Override
    public Object invoke(Object obj) {
        onHelpClick((View) obj);
        return Unit.INSTANCE;
    }
}
