// Stand-in for ValueFormatter of MPAndroidChart 3.1 (com.github.mikephil.charting.formatter): turns
// a value (an axis position or a data value) into the text drawn for it.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
