/*
 * Shows one topic, a GeneralSpecialInfo, as a scrolling list. buildTopicItems flattens the topic
 * into typed rows, and buildItems turns those rows into adapter items that it hands to a lazily
 * created MultiTypeAdapter. initViews sets up the back button, the title bar and the RecyclerView.
 * A TopicScrollListener feeds scrollOffset so the title background fades in. The fragment is
 * registered on the event bus from onCreate to onDestroy. A connection message refreshes the rows,
 * and a click on a skill posts AccSkillMessage only when a device is connected. topicData,
 * titleBgColor and backType are read by initViews and initData, so they take effect only if set
 * before those run.
 */
package com.belrezo.helmet.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.biz.databinding.HelmetFragmentGeneralTopicBinding;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.fragment.BaseBindingFragment;
import com.belrezo.helmet.cache.DimensionUtil;
import com.belrezo.helmet.model.GeneralSpecialInfo;
import com.belrezo.helmet.model.GeneralTopicItemInfo;
import com.belrezo.helmet.model.SpecialInstructInfo;
import com.belrezo.helmet.model.SpecialSceneInfo;
import com.belrezo.helmet.model.TopicType;
import com.belrezo.helmet.topic.TopicIntroduceItem;
import com.belrezo.helmet.topic.TopicSkillItem;
import com.belrezo.helmet.topic.TopicTitleItem;
import com.belrezo.helmet.res.AppResources;
import com.belrezo.helmet.res.BackIcons;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetBtConnectMessage;
import app.voice.message.aiui.AccSkillMessage;
import app.util.ToastUtils;

public final class GeneralTopicFragment extends BaseBindingFragment<HelmetFragmentGeneralTopicBinding> {
   /**
    * Source of the title text and of every row; when null, initViews skips the list setup and
    * buildItems installs an empty list.
    */
   private GeneralSpecialInfo topicData;
   /**
    * Applied to the title background and to every title and skill row as they are built; changing
    * it later does not recolor existing views or rows.
    */
   private int titleBgColor;
   private DockPosition backType;
   /**
    * Scroll distance over which the title background goes from transparent to opaque, converted
    * once from 152 dip in the constructor.
    */
   private final int titleBarHeight;
   /**
    * Built on the first getAdapter call through AdapterFactory, so each fragment gets its own
    * empty adapter.
    */
   private final Lazy<MultiTypeAdapter> adapterLazy;
   /**
    * Running sum of -dy written by TopicScrollListener; it becomes negative as the list scrolls
    * toward its end.
    */
   private int scrollOffset;

   public GeneralTopicFragment() {
      this.titleBgColor = -256;
      this.backType = DockPosition.NONE;
      this.titleBarHeight = (int)DimensionUtil.dipToPx(152.0F);
      this.adapterLazy = LazyKt.lazy(AdapterFactory.INSTANCE);
   }

   public final void setTopicData(GeneralSpecialInfo topicData) {
      this.topicData = topicData;
   }

   public final void setTitleBgColor(int titleBgColor) {
      this.titleBgColor = titleBgColor;
   }

   public final void setBackType(DockPosition backType) {
      Intrinsics.checkParameterIsNotNull(backType, "<set-?>");
      this.backType = backType;
   }

   @Override
   public void initViews() {
      AppCompatImageView backView = this.getBinding().generalTopicBack;
      // BOTTOM_IN gets its own back icon; every other DockPosition, NONE included, gets
      // BACK_DEFAULT.
      backView.setImageResource(this.backType == DockPosition.BOTTOM_IN ? BackIcons.BACK_BOTTOM_IN : BackIcons.BACK_DEFAULT);
      // Back clicks finish the host activity, with repeats inside 800 ms ignored.
      backView.setOnClickListener(new ThrottledClickListener(backView, 800L, this));
      GeneralSpecialInfo info = this.topicData;
      // Without topic data only the back button is set up; the title, layout manager, adapter and
      // scroll listener are all skipped.
      if (info != null) {
         final HelmetFragmentGeneralTopicBinding binding = this.getBinding();
         View titleBg = binding.generalTopicTitleBg;
         titleBg.setBackground(new ColorDrawable(this.titleBgColor));
         // Starts fully transparent; updateTitleAlpha raises the alpha as the list scrolls.
         titleBg.setAlpha(0.0F);
         TextView titleView = binding.generalTopicTitle;
         Intrinsics.checkExpressionValueIsNotNull(titleView, "generalTopicTitle");
         titleView.setText(info.getName());
         RecyclerView skillRecv = binding.generalTopicSkillRecv;
         Intrinsics.checkExpressionValueIsNotNull(skillRecv, "generalTopicSkillRecv");
         skillRecv.setLayoutManager(new LinearLayoutManager(this.requireContext()));
         skillRecv = binding.generalTopicSkillRecv;
         Intrinsics.checkExpressionValueIsNotNull(skillRecv, "generalTopicSkillRecv");
         skillRecv.setAdapter(this.getAdapter());
         // The listener updates scrollOffset through the static accessors and recomputes the alpha
         // on every scroll event.
         binding.generalTopicSkillRecv.addOnScrollListener(new TopicScrollListener(info, this));
      }

   }

   @Override
   public void initData() {
      super.initData();
      // Rows are built after super.initData(); with topicData unset, this replaces the adapter
      // contents with an empty list.
      this.buildItems();
   }

   private final MultiTypeAdapter getAdapter() {
      return this.adapterLazy.getValue();
   }

   // Fades the title background in while the list scrolls up to titleBarHeight.
   private final void updateTitleAlpha() {
      // Absolute value, because the scroll listener subtracts dy and the offset therefore runs
      // negative when scrolling down.
      int offset = Math.abs(this.scrollOffset);
      int maxOffset = this.titleBarHeight;
      View titleBg = this.getBinding().generalTopicTitleBg;
      Intrinsics.checkExpressionValueIsNotNull(titleBg, "mBinding.generalTopicTitleBg");
      float alpha;
      // Offsets past titleBarHeight clamp to fully opaque, so further scrolling leaves the alpha
      // at 1.
      if (offset > maxOffset) {
         alpha = 1.0F;
      } else {
         // The cast makes this a float division: with maxOffset 400 and offset 100 the alpha is
         // 0.25, where int division would give 0.
         alpha = (float)offset;
         alpha /= maxOffset;
      }

      titleBg.setAlpha(alpha);
   }

   /**
    * Rows come out in display order: one INTRODUCE row first, then, for each scene, a TITLE row
    * followed by one SKILL row per instruct. Example: scenes with 3 and 1 instructs give 1 + (1+3)
    * + (1+1) = 7 rows. A null topicData gives an empty list.
    */
   private final List<GeneralTopicItemInfo> buildTopicItems() {
      ArrayList items = new ArrayList();
      GeneralSpecialInfo info = this.topicData;
      if (info != null) {
         items.add(new GeneralTopicItemInfo(TopicType.INTRODUCE, info.getIntroduce(), info.getPosterUrl(), false, 8, (DefaultConstructorMarker)null));
         Iterator sceneIterator = info.getSpecialSceneInfoVos().iterator();

         while(sceneIterator.hasNext()) {
            SpecialSceneInfo scene = (SpecialSceneInfo)sceneIterator.next();
            items.add(new GeneralTopicItemInfo(TopicType.TITLE, scene.getTitle(), (String)null, false, 12, (DefaultConstructorMarker)null));
            Iterable instructs = scene.getSpecialInstructInfoVos();
            // Presized to the instruct count when instructs is a Collection, and to 10 otherwise.
            Collection skillItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(instructs, 10));
            Iterator instructIterator = instructs.iterator();

            while(instructIterator.hasNext()) {
               SpecialInstructInfo instruct = (SpecialInstructInfo)instructIterator.next();
               // A skill is enabled only when getIsShow() returns exactly 1; 0 or any other value
               // disables it.
               skillItems.add(new GeneralTopicItemInfo(TopicType.SKILL, instruct.getInstruct(), (String)null, instruct.getIsShow() == 1, 4, (DefaultConstructorMarker)null));
            }

            items.addAll(skillItems);
         }
      }

      return items;
   }

   /**
    * Maps each typed row to an adapter item, keeping the order from buildTopicItems, and hands the
    * whole list to the adapter in one replaceItems call.
    */
   private final void buildItems() {
      ArrayList items = new ArrayList();
      Iterator iterator = this.buildTopicItems().iterator();

      while(iterator.hasNext()) {
         GeneralTopicItemInfo topicItem = (GeneralTopicItemInfo)iterator.next();
         Object item;
         switch(topicItem.getType()) {
         case TITLE:
            // Title and skill rows take the current titleBgColor, so that color must be set before
            // this runs.
            item = new TopicTitleItem(topicItem.getName(), this.titleBgColor);
            break;
         case INTRODUCE:
            item = new TopicIntroduceItem(this, topicItem.getUrl(), topicItem.getName());
            break;
         // Each skill row gets its own SkillClickReference bound to this fragment, which routes
         // the clicked name to openSkillDetail.
         case SKILL:
            // Reference to the skill click handler, bound to this fragment.
            final class SkillClickReference extends FunctionReference implements Function1 {
               SkillClickReference(GeneralTopicFragment fragment) {
                  // Arity 1 and a bound receiver: the fragment passed here is the receiver that
                  // onSkillClick casts back.
                  super(1, fragment);
               }

               public final void onSkillClick(String skillName) {
                  Intrinsics.checkParameterIsNotNull(skillName, "p1");
                  GeneralTopicFragment.handleSkillClick((GeneralTopicFragment)this.receiver, skillName);
               }

               // The row calls this entry point: it casts the argument to String, runs the handler
               // and returns Unit, as Function1 requires.
               public Object invoke(Object skillName) {
                  this.onSkillClick((String)skillName);
                  return Unit.INSTANCE;
               }

               // getName, getOwner and getSignature only describe the referenced function to
               // Kotlin reflection; they play no part in the call.
               public final String getName() {
                  return "onSkillClick";
               }

               public final KDeclarationContainer getOwner() {
                  return Reflection.getOrCreateKotlinClass(GeneralTopicFragment.class);
               }

               public final String getSignature() {
                  return "onSkillClick(Ljava/lang/String;)V";
               }
            }
            item = new TopicSkillItem(topicItem.getName(), topicItem.getSkillEnable(), this.titleBgColor, new SkillClickReference(this));
            break;
         default:
            // Rows of any other type are dropped; continue skips the add below.
            continue;
         }

         items.add(item);
      }

      this.getAdapter().replaceItems(items);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Paired with unregister in onDestroy, so device messages reach the fragment from creation
      // to destruction, even while its view is gone.
      EventBusHelper.register(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBusHelper.unregister(this);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onMsgDeviceStatus(HelmetBtConnectMessage btDeviceStatusMessage) {
      Intrinsics.checkParameterIsNotNull(btDeviceStatusMessage, "btDeviceStatusMessage");
      this.getAdapter().refresh();
   }

   private final void openSkillDetail(String skillName) {
      // A skill only opens with a connected device: in that case its name is posted as
      // AccSkillMessage, and otherwise a toast is shown and nothing is posted.
      if (DeviceSettings.INSTANCE.isConnectedDevice()) {
         EventBusHelper.post(new AccSkillMessage(skillName));
      } else {
         ToastUtils.showToast(AppResources.DEVICE_NOT_CONNECTED);
      }

   }

   /**
    * These static accessors let SkillClickReference and TopicScrollListener reach this fragment's
    * private method and fields.
    */
   public static final void handleSkillClick(GeneralTopicFragment fragment, String skillName) {
      fragment.openSkillDetail(skillName);
   }

   public static final int getScrollOffset(GeneralTopicFragment fragment) {
      return fragment.scrollOffset;
   }

   /**
    * Stores the value only; callers must follow it with refreshTitleAlpha, as TopicScrollListener
    * does, for the title to update.
    */
   public static final void setScrollOffset(GeneralTopicFragment fragment, int scrollOffset) {
      fragment.scrollOffset = scrollOffset;
   }

   public static final void refreshTitleAlpha(GeneralTopicFragment fragment) {
      fragment.updateTitleAlpha();
   }
}
