/*
 * Turns a JSON settings event into a SettingsEvent whose settingsValue holds the concrete subclass
 * that matches the event's value type. deserialize first reads the whole object with the plain
 * Gson and works out the value type. It then parses the settingsValue member a second time through
 * getSettingsValue, which picks the target class with a switch.
 */
package com.dalsaria.lerad.gson;

import com.dalsaria.lerad.entity.settings.BaseSettingsValue;
import com.dalsaria.lerad.entity.settings.SettingsEvent;
import com.dalsaria.lerad.entity.settings.SettingsScreenValue;
import com.dalsaria.lerad.entity.settings.SettingsSingleString;
import com.dalsaria.lerad.entity.settings.SettingsSingleValue;
import com.dalsaria.lerad.entity.settings.SettingsSteplessZoomValue;
import com.dalsaria.lerad.entity.settings.SettingsSwitchValue;
import com.dalsaria.lerad.entity.settings.SettingsTrapezoidalValue;
import com.dalsaria.lerad.entity.settings.SettingsValueType;
import com.dalsaria.lerad.entity.settings.SettingsVideoValue;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class SettingsValueDeserializer implements JsonDeserializer<SettingsEvent> {

    /**
     * Each listed type maps to one subclass of BaseSettingsValue. Any other constant, such as
     * UNKNOW, falls to the default branch and yields a plain BaseSettingsValue, so fields that
     * only a subclass declares are dropped.
     */
    public BaseSettingsValue getSettingsValue(JsonElement jsonElement, SettingsValueType valueType) {
        BaseSettingsValue settingsValue;
        switch (valueType) {
            case SINGLE:
                settingsValue = GsonHelper.getOriginalGson().fromJson(jsonElement, SettingsSingleValue.class);
                break;
            case TRAPEZOIDAL:
                settingsValue = GsonHelper.getOriginalGson().fromJson(jsonElement, SettingsTrapezoidalValue.class);
                break;
            case STEPLESSROOM:
                settingsValue = GsonHelper.getOriginalGson().fromJson(jsonElement, SettingsSteplessZoomValue.class);
                break;
            case SWITCH:
                settingsValue = GsonHelper.getOriginalGson().fromJson(jsonElement, SettingsSwitchValue.class);
                break;
            case VIDEO:
                settingsValue = GsonHelper.getOriginalGson().fromJson(jsonElement, SettingsVideoValue.class);
                break;
            case SCREENVALUE:
                settingsValue = GsonHelper.getOriginalGson().fromJson(jsonElement, SettingsScreenValue.class);
                break;
            case SINGLESTRING:
                settingsValue = GsonHelper.getOriginalGson().fromJson(jsonElement, SettingsSingleString.class);
                break;
            default:
                settingsValue = GsonHelper.getOriginalGson().fromJson(jsonElement, BaseSettingsValue.class);
                break;
        }
        return settingsValue;
    }

    @Override
    public SettingsEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Uses the plain Gson rather than GSON, because GSON routes SettingsEvent back to this
        // deserializer and calling it here would recurse without end.
        SettingsEvent event = GsonHelper.getOriginalGson().fromJson(json, typeOfT);
        int type = event.getValueType(SettingsValueType.UNKNOW.getCode());
        SettingsValueType valueType = SettingsValueType.convert(type);
        // A missing member gives null here, and Gson then returns null, so settingsValue ends up
        // null. A member that is not an object throws instead.
        JsonElement settingsJsonE = json.getAsJsonObject().getAsJsonObject("settingsValue");
        // Replaces whatever the first pass put into settingsValue with the typed result.
        event.setSettingsValue(getSettingsValue(settingsJsonE, valueType));
        return event;
    }
}
