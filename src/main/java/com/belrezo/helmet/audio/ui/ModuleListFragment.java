/*
 * Turns the audios array of an API result into list items and builds the paged audio request for
 * the fragment's categories. Each AudioInfo becomes a one-column special delegate or a grid
 * general delegate, depending on the module style. Both kinds of delegate receive a function
 * reference that routes item checks back to this fragment's checkWorkInfo. Instances are built
 * through the companion, which stores the style and category ids in the arguments bundle under two
 * keys.
 */
package com.belrezo.helmet.audio.ui;

import android.os.Bundle;

import app.json.core.api.MessageList;
import app.json.util.JsonArrayUtils;
import app.json.util.JsonFieldUtils;
import app.model.BaseModel;

import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.api.ApiResult;
import com.belrezo.helmet.api.request.AudioListRequest;
import com.belrezo.helmet.model2.AudioInfo;
import com.belrezo.helmet.model2.ColumnType;
import com.belrezo.helmet.model2.WorkInfo;
import com.belrezo.helmet.idaddy.items.GeneralItemDelegate;
import com.belrezo.helmet.idaddy.items.SpecialItemDelegate;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ModuleListFragment extends ModuleFragment {
	public static final Companion Companion = new Companion(null);

	@Override
	public List<ItemBinder<? extends BaseModel>> buildItems(ApiResult result) {
		// The list starts empty and is returned unchanged when the data has no audios array or the
		// conversion yields null, so a missing field produces no items rather than an error.
		List items = new ArrayList<>();
		MessageList audios = JsonFieldUtils.getJsonArray(result.getData(), "audios");
		if (audios != null) {
			Iterable iterable = JsonArrayUtils.toListSafety(audios, AudioInfo.class);
			if (iterable != null) {
				for (Object element : iterable) {
					AudioInfo audioInfo = (AudioInfo) element;
					// function reference to checkWorkInfo for the one-column item
					final class SpecialCheckRef extends FunctionReference implements Function1 {
						SpecialCheckRef(ModuleListFragment fragment) {
							// Arity 1, with this fragment as the bound receiver; getName, getOwner
							// and getSignature describe the target method for Kotlin reflection.
							super(1, fragment);
						}

						@Override
						public Object invoke(Object info) {
							// The cast throws ClassCastException if anything other than a
							// WorkInfo is passed in.
							checkWorkInfo((WorkInfo) info);
							// Kotlin function types return Unit, so the reference yields
							// Unit.INSTANCE after the call.
							return Unit.INSTANCE;
						}

						@Override
						public final String getName() {
							return "checkWorkInfo";
						}

						@Override
						public final KDeclarationContainer getOwner() {
							return Reflection.getOrCreateKotlinClass(ModuleListFragment.class);
						}

						@Override
						public final String getSignature() {
							return "checkWorkInfo(Lcom/belrezo/helmet/model2/WorkInfo;)V";
						}

						/**
						 * Casts the bound receiver back to the fragment, which is the instance
						 * passed to the constructor.
						 */
						public final void checkWorkInfo(WorkInfo workInfo) {
							((ModuleListFragment) this.receiver).checkWorkInfo(workInfo);
						}
					}

					// function reference to checkWorkInfo for the grid item
					final class GeneralCheckRef extends FunctionReference implements Function1 {
						GeneralCheckRef(ModuleListFragment fragment) {
							// Same shape as SpecialCheckRef; the only difference is the delegate
							// it is handed to.
							super(1, fragment);
						}

						@Override
						public Object invoke(Object info) {
							checkWorkInfo((WorkInfo) info);
							return Unit.INSTANCE;
						}

						@Override
						public final String getName() {
							return "checkWorkInfo";
						}

						@Override
						public final KDeclarationContainer getOwner() {
							return Reflection.getOrCreateKotlinClass(ModuleListFragment.class);
						}

						@Override
						public final String getSignature() {
							return "checkWorkInfo(Lcom/belrezo/helmet/model2/WorkInfo;)V";
						}

						public final void checkWorkInfo(WorkInfo workInfo) {
							((ModuleListFragment) this.receiver).checkWorkInfo(workInfo);
						}
					}


					// ONE_COLUMN selects SpecialItemDelegate and any other style selects
					// GeneralItemDelegate; in both cases the AudioInfo goes in the third argument
					// slot.
					items.add((ColumnType.ONE_COLUMN == getModuleStyle() ? new SpecialItemDelegate(this, null, audioInfo, new SpecialCheckRef(this), 2, null) : new GeneralItemDelegate(this, null, audioInfo, new GeneralCheckRef(this), 2, null)));
				}
				// Both return paths hand back the same list, which holds one item per converted
				// audio in iteration order.
				return items;
			}
		}
		return items;
	}

	@Override
	public AudioListRequest getRepository() {
		// A new request is built on each call, so it carries the category ids and offset current
		// at that moment.
		return new AudioListRequest(getCatIds(), getOffset(), 10, 0, 0, 0, 56, null);
	}

	public static final class Companion {
		private Companion() {
		}

		/**
		 * Marker constructor used by the static Companion field initializer.
		 */
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Stores the style as a Serializable under idaddy_module_style and the ids under
		 * idaddy_cat_ids. Because both live in the fragment arguments, they are still available
		 * after the fragment is recreated.
		 */
		public static final ModuleListFragment newInstance(ColumnType moduleStyle, String[] catIds) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("idaddy_module_style", moduleStyle);
			bundle.putStringArray("idaddy_cat_ids", catIds);
			ModuleListFragment fragment = new ModuleListFragment();
			fragment.setArguments(bundle);
			return fragment;
		}
	}
}
