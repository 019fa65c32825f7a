/*
 * Holds the navigation arguments for MapPartsDefaultFragment: a single inputArg, kept in a map
 * under that key. An instance can be rebuilt from a SavedStateHandle or from a Bundle. With either
 * source a missing key is stored as null, so getInputArg returns null instead of failing. equals,
 * hashCode and toString all read through getInputArg, so instances built from different sources
 * compare equal when their inputArg values match.
 */
package com.au.melvono.safetynavi.mapui.mapparts;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.au.melvono.safetynavi.mapui.parameter.map.MapPartsDefaultInputArg;

import java.io.Serializable;
import java.util.HashMap;

public class MapPartsDefaultFragmentArgs implements NavArgs {

    /**
     * Both factories always store the "inputArg" key, sometimes with a null value; this is the
     * only state the class carries.
     */
    private final HashMap arguments = new HashMap<>();

    private MapPartsDefaultFragmentArgs() {
    }

    public static MapPartsDefaultFragmentArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        MapPartsDefaultFragmentArgs ____result = new MapPartsDefaultFragmentArgs();
        if (savedStateHandle.contains("inputArg")) {
            MapPartsDefaultInputArg inputArg;
            // A value of another type stored under the key throws ClassCastException here.
            inputArg = (MapPartsDefaultInputArg) savedStateHandle.get("inputArg");
            ____result.arguments.put("inputArg", inputArg);
        } else {
            ____result.arguments.put("inputArg", null);
        }
        return ____result;
    }

    @SuppressWarnings("unchecked")
    public static MapPartsDefaultFragmentArgs fromBundle(Bundle bundle) {
        MapPartsDefaultFragmentArgs ____result = new MapPartsDefaultFragmentArgs();
        // Sets the class loader before reading, so that Parcelable or Serializable values of app
        // classes can be unmarshalled.
        bundle.setClassLoader(MapPartsDefaultFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("inputArg")) {
            // This test depends only on the type, not on the bundle contents; if
            // MapPartsDefaultInputArg were neither Parcelable nor Serializable, every bundle
            // holding the key would throw.
            if (Parcelable.class.isAssignableFrom(MapPartsDefaultInputArg.class) || Serializable.class.isAssignableFrom(MapPartsDefaultInputArg.class)) {
                MapPartsDefaultInputArg inputArg;
                inputArg = (MapPartsDefaultInputArg) bundle.get("inputArg");
                ____result.arguments.put("inputArg", inputArg);
            } else {
                throw new UnsupportedOperationException(MapPartsDefaultInputArg.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent key becomes a stored null, matching the SavedStateHandle path.
            ____result.arguments.put("inputArg", null);
        }
        return ____result;
    }

    @SuppressWarnings("unchecked")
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
        MapPartsDefaultFragmentArgs that = (MapPartsDefaultFragmentArgs) object;
        // Both factories always store the key, so for instances they create this check passes and
        // equality rests on inputArg alone.
        if (arguments.containsKey("inputArg") != that.arguments.containsKey("inputArg")) {
            return false;
        }
        if (getInputArg() != null ? !getInputArg().equals(that.getInputArg()) : that.getInputArg() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: with a null inputArg the result is 31 * 1 + 0 = 31.
        result = 31 * result + (getInputArg() != null ? getInputArg().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MapPartsDefaultFragmentArgs{"
                + "inputArg=" + getInputArg()
                + "}";
    }
}
