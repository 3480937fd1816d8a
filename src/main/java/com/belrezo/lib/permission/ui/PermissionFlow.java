/*
 * Walks the user through a chain of permission prompts, then shows a final screen that opens
 * PermissionManagerActivity. The chain asks for call log and contacts, then fine location, then
 * overlay, then battery optimization, and each step is skipped when its permission is already
 * held. startFlow picks one of three paths: run the chain through PriorityDialogManager, show only
 * the final screen at most once per calendar day, or call the finish callback at once. Each step
 * stores its dialog in the shared static currentDialog, which the PriorityDialog methods show or
 * dismiss. Both buttons of a step lead on to the next step. The hosting activity must pass request
 * codes 547 and 548 to handleActivityResult so the flow can continue.
 */
package com.belrezo.lib.permission.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.DisplayUtils;
import app.util.SpUtils;
import app.android.util.DateUtils;
import app.android.util.ViewClickUtils;
import app.permission.AttrIds;
import app.permission.MessageIds;
import app.permission.PermissionState;
import app.permission.manager.PermissionListCallback;
import app.permission.manager.PermissionManager;
import app.permission.manager.PermissionStatusCallback;

import com.belrezo.helmet.base.databinding.HelmetDialogBaseTipBinding;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.dialog.priority.PriorityDialog;
import com.belrezo.helmet.dialog.priority.PriorityDialogManager;
import com.belrezo.helmet.dialog.priority.PriorityDialogParam;
import com.belrezo.helmet.dialog.priority.TipDialog;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A singleton whose state is all static and shared by every caller, so a second startFlow replaces
 * the finish callback of the first.
 */
public final class PermissionFlow implements PriorityDialog {
   /**
    * The nested click and dismiss handlers reach the flow through this instance, because they are
    * static classes.
    */
   public static final PermissionFlow instance = new PermissionFlow();
   /**
    * The dialog of the chain step now on screen. Each of the four steps sets it, showDialog and
    * dismissDialog read it, and only reset clears it.
    */
   private static TipDialog currentDialog;
   /**
    * The completion hook handed to startFlow. It runs when the flow ends, whether at once, when
    * the final screen is dismissed, or when PermissionManagerActivity returns.
    */
   private static Function0<Unit> finishCallback;
   /**
    * Set through setDismissCallback. It receives the result passed to dismissDialog, and false
    * when the final screen starts.
    */
   private static Function1<? super Boolean, Unit> resultCallback;
   /**
    * Runs after showDialog has shown the current step dialog.
    */
   private static Function0<Unit> showAction;

   private PermissionFlow() {
   }

   /**
    * The last chain step. Before API 23 there is no battery optimization exemption to request, so
    * the flow goes straight to the final screen, just as it does when the app is already exempt.
    */
   private final void requestBatteryOptimization(AppCompatActivity activity) {
      if (Build.VERSION.SDK_INT < 23 || PermissionManager.INSTANCE.isIgnoringBatteryOptimizations(activity)) {
         this.showPermissionScreen(activity);
         return;
      }

      // The new dialog is stored in currentDialog too, so PriorityDialog calls act on this step.
      TipDialog dialog = currentDialog = new TipDialog(activity);
      String title = DisplayUtils.getString2(MessageIds.batteryTitle);
      String content = DisplayUtils.getString2(MessageIds.batteryContent);
      String commit = DisplayUtils.getString2(MessageIds.confirmText);
      // Closing the dialog skips the exemption request and goes straight to the final screen.
      // Confirming runs RequestIfNotGrantedClick.
      TipDialog onCloseClick = TipDialog.setOnCloseListener
   (    TipDialog.setOnlyOk(dialog, false, 1, null)
            .setTitleText(title)
            .setContentText(content)
            .setCommitText(commit),
            false,
            new RequestPermissionClick(activity), 1, null);
      onCloseClick.setOnCommitClick(new RequestIfNotGrantedClick(activity)).show();
   }

   /**
    * The first chain step. It is skipped only when both call log and contacts are held.
    * Arrays.copyOf passes a copy as the varargs argument, and the original array goes to the click
    * handler.
    */
   private final void requestCallLogPermissions(AppCompatActivity activity) {
      String[] permissions = { PermissionEnum.READ_CALL_LOG.getPermission(), PermissionEnum.READ_CONTACTS.getPermission() };
      if (PermissionManager.INSTANCE.hasPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
         this.requestFineLocationPermission(activity);
      } else {
         TipDialog dialog = currentDialog = new TipDialog(activity);
         String title = DisplayUtils.getString2(MessageIds.callLogTitle);
         String content = DisplayUtils.getString2(MessageIds.callLogContent);
         String commit = DisplayUtils.getString2(MessageIds.confirmText);
         TipDialog onCloseClick = TipDialog.setOnCloseListener(TipDialog.setOnlyOk(dialog, false, 1, null)
            .setTitleText(title)
            .setContentText(content)
            .setCommitText(commit), false, new FineLocationClick(activity), 1, null);
         // Confirming asks for both permissions together. Closing moves on to fine location
         // without asking.
         onCloseClick.setOnCommitClick(new CallLogPermissionClick(activity, permissions)).show();
      }

   }

   /**
    * The third chain step. When the app can already draw overlays, the flow moves straight to
    * battery optimization.
    */
   private final void requestOverlayPermission(AppCompatActivity activity) {
      if (PermissionManager.INSTANCE.hasOverlayPermission(activity)) {
         this.requestBatteryOptimization(activity);
      } else {
         TipDialog dialog = currentDialog = new TipDialog(activity);
         String title = DisplayUtils.getString2(MessageIds.overlayTitle);
         String content = DisplayUtils.getString2(MessageIds.overlayContent);
         String commit = DisplayUtils.getString2(MessageIds.confirmText);
         TipDialog onCloseClick = TipDialog.setOnCloseListener(TipDialog.setOnlyOk(dialog, false, 1, null)
            .setTitleText(title)
            .setContentText(content)
            .setCommitText(commit), false, new OverlayCheckClick(activity), 1, null);
         // Confirming opens the overlay request, and its callback continues to battery
         // optimization. Closing continues there directly.
         onCloseClick.setOnCommitClick(new OverlayRequestClick(activity)).show();
      }

   }

   /**
    * The second chain step, which checks the single fine location permission.
    */
   private final void requestFineLocationPermission(AppCompatActivity activity) {
      if (PermissionManager.INSTANCE.hasPermissions(activity, new String[] { PermissionEnum.ACCESS_FINE_LOCATION.getPermission() })) {
         this.requestOverlayPermission(activity);
      } else {
         TipDialog dialog = currentDialog = new TipDialog(activity);
         String title = DisplayUtils.getString2(MessageIds.locationTitle);
         String content = DisplayUtils.getString2(MessageIds.locationContent);
         String commit = DisplayUtils.getString2(MessageIds.confirmText);
         TipDialog onCloseClick = TipDialog.setOnCloseListener(TipDialog.setOnlyOk(dialog, false, 1, null)
            .setTitleText(title)
            .setContentText(content)
            .setCommitText(commit), false, new LocationCheckClick(activity), 1, null);
         // Confirming requests the permission, and the callback continues to the overlay step
         // whatever the status. Closing continues directly.
         onCloseClick.setOnCommitClick(new LocationRequestClick(activity)).show();
      }

   }

   /**
    * Returns true when the multi-step chain must not be offered. That is the case when
    * DeviceSettings reports isNotBaseHardware, or when the stored flag is set. For example, base
    * hardware with no stored flag gives false, so startFlow runs the chain.
    */
   private final boolean isPromptShown() {
      return DeviceSettings.INSTANCE.isNotBaseHardware() || SpUtils.instance.getBoolean("permission_prompt", false);
   }

   /**
    * The final screen, reached from the battery step, from the daily reminder, or from request
    * code 547.
    */
   private final void showPermissionScreen(AppCompatActivity activity) {
      Function1 callback = resultCallback;
      Boolean value = false;
      // Reports false to the dismiss callback before anything else. This happens even when all
      // permissions turn out to be granted.
      callback.invoke(value);
      // Setting the flag here means every later startFlow call skips the chain and takes the daily
      // reminder branch.
      this.setPromptShown(true);
      // When nothing is missing any more, the flow ends without a dialog.
      if (PermissionManager.INSTANCE.allPermissionsGranted(activity)) {
         finishCallback.invoke();
      } else {
         TipDialog dialog = new TipDialog(activity);
         String title = DisplayUtils.getString2(MessageIds.permissionTitle);
         String content = DisplayUtils.getString2(MessageIds.permissionContent);
         String commit = DisplayUtils.getString2(MessageIds.permissionConfirmText);
         // This dialog is handed to the manager directly and is not kept in currentDialog. The
         // finish callback runs when it is dismissed. It also runs when PermissionManagerActivity
         // returns with request code 548.
         TipDialog.manageAndShow
         (
            TipDialog.setOnlyOk(dialog, false, 1, null)
               .setTitleText(title)
               .setContentText(content)
               .setCommitText(commit)
               .configure(ShowCloseIconAction.INSTANCE).setOnDismissAction(InvokeFinishCallbackAction.INSTANCE).setOnCommitClick(new OpenPermissionManagerClick(activity)), 20, false, 2, null);
      }

   }

   /**
    * Persists the flag that isPromptShown reads, under the same preference key.
    */
   private final void setPromptShown(boolean p) {
      SpUtils.instance.putBoolean("permission_prompt", p);
   }

   /**
    * Uses the interface's default behaviour and adds no rule of its own.
    */
   @Override
   public boolean canDismiss() {
      return PriorityDialog.PriorityDialogDefaults.canDismiss(this);
   }

   /**
    * Dismisses the stored step dialog when there is one. The result is always forwarded to
    * resultCallback, even when no dialog is stored.
    */
   @Override
   public void dismissDialog(boolean result) {
      TipDialog dialog = currentDialog;
      if (dialog != null) {
         dialog.dismissDialog(result);
      }

      resultCallback.invoke(result);
   }

   /**
    * Shows the stored step dialog when there is one, then always runs showAction.
    */
   @Override
   public void showDialog() {
      TipDialog dialog = currentDialog;
      if (dialog != null) {
         dialog.showDialog();
      }

      showAction.invoke();
   }

   /**
    * A null action is replaced with a no-op, so showDialog can always invoke showAction.
    */
   @Override
   public void setOnShowAction(Function0<Unit> action) {
      showAction = (Function0)(action != null ? action : DefaultShowAction.INSTANCE);
   }

   @Override
   public Activity getActivity() {
      return PriorityDialog.PriorityDialogDefaults.getActivity(this);
   }

   /**
    * A null callback is replaced with a no-op, so dismissDialog and showPermissionScreen can
    * always invoke resultCallback.
    */
   @Override
   public void setDismissCallback(Function1<? super Boolean, Unit> callback) {
      resultCallback = (Function1)(callback != null ? callback : DefaultResultAction.INSTANCE);
   }

   /**
    * Drops the step dialog and swaps in a no-op finish callback, so a later dismiss or a returning
    * activity result does nothing for the old caller. resultCallback and showAction are left as
    * they are.
    */
   public final void reset() {
      currentDialog = null;
      finishCallback = ResetAction.INSTANCE;
   }

   /**
    * Read by InvokeFinishCallbackAction at dismiss time, so the dismiss handler sees whatever
    * callback is current then, including the no-op set by reset.
    */
   public final Function0<Unit> getFinishCallback() {
      return finishCallback;
   }

   /**
    * Must be called from the hosting activity's onActivityResult. Code 547 resumes at the final
    * screen and code 548 ends the flow. Other codes are ignored, as are resultCode and data.
    */
   public final void handleActivityResult(AppCompatActivity activity, int requestCode, int resultCode, Intent data) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      switch(requestCode) {
      case 547:
         this.showPermissionScreen(activity);
         break;
      case 548:
         finishCallback.invoke();
      }

   }

   /**
    * Returns true when a dialog was started and finishCallback will run later. Returns false when
    * finishCallback has already run synchronously. The callback is stored before any branch,
    * because every path ends by invoking it.
    */
   public final boolean startFlow(AppCompatActivity activity, Function0<Unit> finishCallback) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Intrinsics.checkParameterIsNotNull(finishCallback, "finishCallback");
      PermissionFlow.finishCallback = finishCallback;
      boolean permissionsGranted = PermissionManager.INSTANCE.allPermissionsGranted(activity);
      // The chain runs only when it may be offered and something is missing. Once all permissions
      // are granted, the flow finishes whatever the flag says.
      if (!this.isPromptShown() && !permissionsGranted) {
         // Hands this singleton to the dialog manager as a PriorityDialog, so the manager's show
         // and dismiss go through showDialog and dismissDialog.
         PriorityDialogParam param = new PriorityDialogParam(this, 70, false, false, 12, null);
         PriorityDialogManager manager = PriorityDialogManager.instance;
         manager.enqueue(param);
         manager.showDialog(param);
         // The first step is started here directly, right after the manager has been asked to show
         // the parameter.
         this.requestCallLogPermissions(activity);
         return true;
      } else if (permissionsGranted) {
         finishCallback.invoke();
         return false;
      } else {
         // Reached when the chain may not be offered but some permission is still missing. The
         // final screen is then shown as a reminder at most once per day.
         SpUtils prefs = SpUtils.instance;
         // When nothing has been stored yet, the fixed default string is compared with today's
         // string instead.
         String lastStr = prefs.getString("last_remind_date", "1970-01-01");
         String curStr = DateUtils.toYmdString(new Date());
         // Both values are formatted as year-month-day strings, so the times of day do not matter.
         // Two calls on the same day match, and the second one finishes at once.
         if (Intrinsics.areEqual(lastStr, curStr)) {
            finishCallback.invoke();
            return false;
         } else {
            // Today's date is saved before the screen is shown, so a repeat call on the same day
            // takes the branch above.
            prefs.putString("last_remind_date", curStr);
            this.showPermissionScreen(activity);
            return true;
         }
      }
   }

   /**
    * Static bridges that let the nested handler classes call the private step methods of the flow.
    */
   public static final void startBatteryOptimizationCheck(PermissionFlow flow, AppCompatActivity activity) {
      flow.requestBatteryOptimization(activity);
   }

   public static final void startOverlayCheck(PermissionFlow flow, AppCompatActivity activity) {
      flow.requestOverlayPermission(activity);
   }

   public static final void startFineLocationCheck(PermissionFlow flow, AppCompatActivity activity) {
      flow.requestFineLocationPermission(activity);
   }

   public static final void startPermissionRequest(PermissionFlow flow, AppCompatActivity activity) {
      flow.showPermissionScreen(activity);
   }

   static {
      // Start each hook as a no-op, so every invoke has a target before startFlow or a setter
      // runs.
      finishCallback = EmptyAction.INSTANCE;
      resultCallback = EmptyResultAction.INSTANCE;
      showAction = EmptyShowAction.INSTANCE;
   }

   /**
    * No-op that showAction starts with. DefaultShowAction is the no-op used when null is
    * passed in.
    */
   static final class EmptyShowAction extends Lambda implements Function0 {
      public static final EmptyShowAction INSTANCE;

      public final void run() {
      }

      @Override
      public Object invoke() {
         this.run();
         return Unit.INSTANCE;
      }

      EmptyShowAction() {
         super(0);
      }

      static {
         EmptyShowAction action = new EmptyShowAction();
         INSTANCE = action;
      }
   }

   /**
    * The no-op that resultCallback starts with. It unboxes the argument and ignores it.
    */
   static final class EmptyResultAction extends Lambda implements Function1 {
      public static final EmptyResultAction INSTANCE;

      @Override
      public Object invoke(Object value) {
         boolean result = ((Boolean)value).booleanValue();
         this.onResult(result);
         return Unit.INSTANCE;
      }

      public final void onResult(boolean it) {
      }

      EmptyResultAction() {
         super(1);
      }

      static {
         EmptyResultAction action = new EmptyResultAction();
         INSTANCE = action;
      }
   }

   /**
    * The no-op that finishCallback starts with until startFlow stores the caller's callback.
    */
   static final class EmptyAction extends Lambda implements Function0 {
      public static final EmptyAction INSTANCE;

      public final void run() {
      }

      @Override
      public Object invoke() {
         this.run();
         return Unit.INSTANCE;
      }

      EmptyAction() {
         super(0);
      }

      static {
         EmptyAction action = new EmptyAction();
         INSTANCE = action;
      }
   }

   /**
    * The commit action of the final screen. It opens PermissionManagerActivity with request code
    * 548, which handleActivityResult turns into the finish callback. It also passes a bottom-in
    * entry extra and replaces the activity transition with the two attribute ids.
    */
   static final class OpenPermissionManagerClick extends Lambda implements Function1 {
      final AppCompatActivity activity;

      @Override
      public Object invoke(Object value) {
         View it = (View)value;
         this.onClick(it);
         return Unit.INSTANCE;
      }

      public final void onClick(View it) {
         AppCompatActivity target = this.activity;
         Intent intent = new Intent(target, PermissionManagerActivity.class);
         intent.putExtra("enter_animation_extra", DockPosition.BOTTOM_IN);
         target.startActivityForResult(intent, 548);
         target.overridePendingTransition(AttrIds.attrFirst, AttrIds.attrSecond);
      }

      OpenPermissionManagerClick(AppCompatActivity activity) {
         super(1);
         this.activity = activity;
      }
   }

   /**
    * The dismiss action of the final screen. It fetches the finish callback through the getter at
    * dismiss time, not when the dialog is built.
    */
   static final class InvokeFinishCallbackAction extends Lambda implements Function0 {
      public static final InvokeFinishCallbackAction INSTANCE;

      public final void run() {
         PermissionFlow.instance.getFinishCallback().invoke();
      }

      @Override
      public Object invoke() {
         this.run();
         return Unit.INSTANCE;
      }

      InvokeFinishCallbackAction() {
         super(0);
      }

      static {
         InvokeFinishCallbackAction action = new InvokeFinishCallbackAction();
         INSTANCE = action;
      }
   }

   /**
    * Makes the close icon of the final screen visible. Closing it leads to dismissal, and the
    * dismiss action runs the finish callback.
    */
   static final class ShowCloseIconAction extends Lambda implements Function1 {
      public static final ShowCloseIconAction INSTANCE;

      @Override
      public Object invoke(Object value) {
         HelmetDialogBaseTipBinding it = (HelmetDialogBaseTipBinding)value;
         this.apply(it);
         return Unit.INSTANCE;
      }

      public final void apply(HelmetDialogBaseTipBinding binding) {
         Intrinsics.checkParameterIsNotNull(binding, "$receiver");
         ImageView ivClose = binding.ivClose;
         Intrinsics.checkExpressionValueIsNotNull(ivClose, "ivClose");
         ViewClickUtils.setViewVisible(ivClose, true);
      }

      ShowCloseIconAction() {
         super(1);
      }

      static {
         ShowCloseIconAction action = new ShowCloseIconAction();
         INSTANCE = action;
      }
   }

   /**
    * The no-op that reset installs as the finish callback, which turns any pending finish into
    * nothing.
    */
   static final class ResetAction extends Lambda implements Function0 {
      public static final ResetAction INSTANCE;

      public final void run() {
      }

      @Override
      public Object invoke() {
         this.run();
         return Unit.INSTANCE;
      }

      ResetAction() {
         super(0);
      }

      static {
         ResetAction action = new ResetAction();
         INSTANCE = action;
      }
   }

   /**
    * The commit action of the location step. It moves on to the overlay step whatever status or
    * never-ask-again value comes back.
    */
   static final class LocationRequestClick extends Lambda implements Function1 {
      final AppCompatActivity activity;

      @Override
      public Object invoke(Object value) {
         View it = (View)value;
         this.onClick(it);
         return Unit.INSTANCE;
      }

      public final void onClick(View it) {
         PermissionManager.INSTANCE.requestPermission(this.activity, PermissionEnum.ACCESS_FINE_LOCATION.getPermission(), new PermissionStatusCallback() {
            @Override
            public void onResult(PermissionState status, boolean neverAskAgain) {
               Intrinsics.checkParameterIsNotNull(status, "status");
               PermissionFlow flow = PermissionFlow.instance;
               PermissionFlow.startOverlayCheck(flow, LocationRequestClick.this.activity);
            }
         });
      }

      LocationRequestClick(AppCompatActivity activity) {
         super(1);
         this.activity = activity;
      }
   }

   /**
    * The close action of the location step. It skips the request and goes to the overlay step.
    */
   static final class LocationCheckClick extends Lambda implements Function1 {
      final AppCompatActivity activity;

      @Override
      public Object invoke(Object value) {
         View it = (View)value;
         this.onClick(it);
         return Unit.INSTANCE;
      }

      public final void onClick(View it) {
         PermissionFlow flow = PermissionFlow.instance;
         PermissionFlow.startOverlayCheck(flow, this.activity);
      }

      LocationCheckClick(AppCompatActivity activity) {
         super(1);
         this.activity = activity;
      }
   }

   /**
    * The commit action of the overlay step. It continues to battery optimization whatever the
    * status.
    */
   static final class OverlayRequestClick extends Lambda implements Function1 {
      final AppCompatActivity activity;

      @Override
      public Object invoke(Object value) {
         View it = (View)value;
         this.onClick(it);
         return Unit.INSTANCE;
      }

      public final void onClick(View it) {
         PermissionManager.INSTANCE.requestOverlayPermission(this.activity, new PermissionStatusCallback() {
            @Override
            public void onResult(PermissionState status, boolean neverAskAgain) {
               Intrinsics.checkParameterIsNotNull(status, "status");
               PermissionFlow flow = PermissionFlow.instance;
               PermissionFlow.startBatteryOptimizationCheck(flow, OverlayRequestClick.this.activity);
            }
         });
      }

      OverlayRequestClick(AppCompatActivity activity) {
         super(1);
         this.activity = activity;
      }
   }

   /**
    * The close action of the overlay step. It goes to battery optimization without asking.
    */
   static final class OverlayCheckClick extends Lambda implements Function1 {
      final AppCompatActivity activity;

      @Override
      public Object invoke(Object value) {
         View it = (View)value;
         this.onClick(it);
         return Unit.INSTANCE;
      }

      public final void onClick(View it) {
         PermissionFlow flow = PermissionFlow.instance;
         PermissionFlow.startBatteryOptimizationCheck(flow, this.activity);
      }

      OverlayCheckClick(AppCompatActivity activity) {
         super(1);
         this.activity = activity;
      }
   }

   /**
    * The commit action of the call log step. It ignores the all, denies and any results and always
    * continues to fine location.
    */
   static final class CallLogPermissionClick extends Lambda implements Function1 {
      final AppCompatActivity activity;
      final String[] permissions;

      @Override
      public Object invoke(Object value) {
         View it = (View)value;
         this.onClick(it);
         return Unit.INSTANCE;
      }

      public final void onClick(View it) {
         PermissionManager.INSTANCE.requestPermissions(this.activity, ArraysKt.toList(this.permissions), new PermissionListCallback() {
            @Override
            public void onResult(boolean all, List<String> denies, boolean any) {
               Intrinsics.checkParameterIsNotNull(denies, "denies");
               PermissionFlow flow = PermissionFlow.instance;
               PermissionFlow.startFineLocationCheck(flow, CallLogPermissionClick.this.activity);
            }
         });
      }

      CallLogPermissionClick(AppCompatActivity activity, String[] permissions) {
         super(1);
         this.activity = activity;
         this.permissions = permissions;
      }
   }

   /**
    * The close action of the call log step. It skips the request and goes to the fine location
    * step.
    */
   static final class FineLocationClick extends Lambda implements Function1 {
      final AppCompatActivity activity;

      @Override
      public Object invoke(Object value) {
         View it = (View)value;
         this.onClick(it);
         return Unit.INSTANCE;
      }

      public final void onClick(View it) {
         PermissionFlow flow = PermissionFlow.instance;
         PermissionFlow.startFineLocationCheck(flow, this.activity);
      }

      FineLocationClick(AppCompatActivity activity) {
         super(1);
         this.activity = activity;
      }
   }

   /**
    * The commit action of the battery step. When a system screen is opened, the flow pauses here,
    * and handleActivityResult with code 547 is the shown route back to the final screen.
    */
   static final class RequestIfNotGrantedClick extends Lambda implements Function1 {
      final AppCompatActivity activity;

      @Override
      public Object invoke(Object value) {
         View it = (View)value;
         this.onClick(it);
         return Unit.INSTANCE;
      }

      public final void onClick(View it) {
         // Only moves on when no system request screen was opened
         if (!PermissionManager.INSTANCE.requestIgnoreBatteryOptimizations(this.activity)) {
            PermissionFlow flow = PermissionFlow.instance;
            PermissionFlow.startPermissionRequest(flow, this.activity);
         }

      }

      RequestIfNotGrantedClick(AppCompatActivity activity) {
         super(1);
         this.activity = activity;
      }
   }

   /**
    * The close action of the battery step. It goes straight to the final screen.
    */
   static final class RequestPermissionClick extends Lambda implements Function1 {
      final AppCompatActivity activity;

      @Override
      public Object invoke(Object value) {
         View it = (View)value;
         this.onClick(it);
         return Unit.INSTANCE;
      }

      public final void onClick(View it) {
         PermissionFlow flow = PermissionFlow.instance;
         PermissionFlow.startPermissionRequest(flow, this.activity);
      }

      RequestPermissionClick(AppCompatActivity activity) {
         super(1);
         this.activity = activity;
      }
   }

   static final class DefaultShowAction extends Lambda implements Function0 {
      public static final DefaultShowAction INSTANCE;

      public final void run() {
      }

      @Override
      public Object invoke() {
         this.run();
         return Unit.INSTANCE;
      }

      DefaultShowAction() {
         super(0);
      }

      static {
         DefaultShowAction action = new DefaultShowAction();
         INSTANCE = action;
      }
   }

   /**
    * The no-op that setDismissCallback installs when it is given null.
    */
   static final class DefaultResultAction extends Lambda implements Function1 {
      public static final DefaultResultAction INSTANCE;

      @Override
      public Object invoke(Object value) {
         boolean result = ((Boolean)value).booleanValue();
         this.onResult(result);
         return Unit.INSTANCE;
      }

      public final void onResult(boolean it) {
      }

      DefaultResultAction() {
         super(1);
      }

      static {
         DefaultResultAction action = new DefaultResultAction();
         INSTANCE = action;
      }
   }
}
