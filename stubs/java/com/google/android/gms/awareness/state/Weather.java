package com.google.android.gms.awareness.state;

/** Stands in for the Awareness API's weather (see Awareness): the conditions at the device. */
public interface Weather {
    int CONDITION_UNKNOWN = 0;
    int CONDITION_CLEAR = 1;
    int CONDITION_CLOUDY = 2;
    int CONDITION_FOGGY = 3;
    int CONDITION_HAZY = 4;
    int CONDITION_ICY = 5;
    int CONDITION_RAINY = 6;
    int CONDITION_SNOWY = 7;
    int CONDITION_STORMY = 8;
    int CONDITION_WINDY = 9;

    int[] getConditions();
}
