/*
 * Adds topic metadata to BaseBindingFragment: a title, subtitle, description and DockPosition back
 * type, each held in a field that subclasses and callers read and write through final accessors.
 */
package com.belrezo.helmet.home;

import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.fragment.BaseBindingFragment;

import kotlin.jvm.internal.Intrinsics;

import app.model.BaseModel;

public abstract class BaseTopicFragment<T extends BaseModel> extends BaseBindingFragment<T> {
   /**
    * title has no default and no null check, so getTitle returns null until it is set; subtitle
    * and description start empty.
    */
   private String title;
   private String subtitle = "";
   private String description = "";
   private DockPosition backType;

   public final DockPosition getBackType() {
      return this.backType;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final String getDescription() {
      return this.description;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final void setSubtitle(String subtitle) {
      Intrinsics.checkParameterIsNotNull(subtitle, "<set-?>");
      this.subtitle = subtitle;
   }

   public final void setDescription(String description) {
      Intrinsics.checkParameterIsNotNull(description, "<set-?>");
      this.description = description;
   }

   /**
    * Like the other checked setters, this throws on null, so backType, which starts at
    * DockPosition.NONE, never becomes null.
    */
   public final void setBackType(DockPosition backType) {
      Intrinsics.checkParameterIsNotNull(backType, "<set-?>");
      this.backType = backType;
   }

   public BaseTopicFragment() {
      this.backType = DockPosition.NONE;
   }
}
