/*
 * Builds navigation directions to the map parts default destination. One factory yields an action
 * with no arguments. The other wraps a required MapPartsDefaultInputArg in
 * ToMapPartsDefaultAction, which writes it into a Bundle under the key inputArg when navigation
 * asks for arguments. The two factories use different action ids.
 */
package com.au.melvono.safetynavi.mapui;

import androidx.navigation.NavDirections;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.au.melvono.safetynavi.mapui.parameter.map.MapPartsDefaultInputArg;

import java.io.Serializable;
import java.util.HashMap;

public class MapUiNavDirections {

  @NonNull
  public static NavDirections mapPartsDefaultActionOnly() {
    return new androidx.navigation.ActionOnlyNavDirections(MapUiIds.ACTION_MAP_PARTS_DEFAULT);
  }

  @NonNull
  public static MapUiNavDirections.ToMapPartsDefaultAction mapPartsDefaultActionWith(
      @NonNull MapPartsDefaultInputArg inputArg) {
    return new MapUiNavDirections.ToMapPartsDefaultAction(inputArg);
  }

  public static class ToMapPartsDefaultAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToMapPartsDefaultAction(@NonNull MapPartsDefaultInputArg inputArg) {
      // The @NonNull annotation is not enforced at runtime, so a null from a caller is rejected
      // here with IllegalArgumentException.
      if (inputArg == null) {
        throw new IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("inputArg", inputArg);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("inputArg")) {
        MapPartsDefaultInputArg inputArg = (MapPartsDefaultInputArg) arguments.get("inputArg");
        // The choice depends on the declared class, not the instance. If MapPartsDefaultInputArg
        // implements Parcelable, the value is stored with putParcelable; else, if it is
        // Serializable, with putSerializable; otherwise the call throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(MapPartsDefaultInputArg.class) || inputArg == null) {
          __result.putParcelable("inputArg", Parcelable.class.cast(inputArg));
        } else if (Serializable.class.isAssignableFrom(MapPartsDefaultInputArg.class)) {
          __result.putSerializable("inputArg", Serializable.class.cast(inputArg));
        } else {
          throw new UnsupportedOperationException(MapPartsDefaultInputArg.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return MapUiIds.ACTION_TO_MAP_PARTS_DEFAULT;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MapPartsDefaultInputArg getInputArg() {
      return (MapPartsDefaultInputArg) arguments.get("inputArg");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      MapUiNavDirections.ToMapPartsDefaultAction that = (MapUiNavDirections.ToMapPartsDefaultAction) object;
      // Two actions are equal when both hold or both lack the key, their inputArg values are equal
      // by equals or both null, and their action ids match.
      if (arguments.containsKey("inputArg") != that.arguments.containsKey("inputArg")) {
        return false;
      }
      if (getInputArg() != null ? !getInputArg().equals(that.getInputArg()) : that.getInputArg() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: an inputArg hash of 7 and an action id of 100 give 31 × (31 × 1 + 7) + 100 =
      // 1278.
      result = 31 * result + (getInputArg() != null ? getInputArg().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints as ToMapPartsDefault(actionId=N){inputArg=...}, using the argument's own toString.
      return "ToMapPartsDefault(actionId=" + getActionId() + "){"
          + "inputArg=" + getInputArg()
          + "}";
    }
  }
}
