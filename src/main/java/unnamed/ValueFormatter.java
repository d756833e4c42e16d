/*
 * Chart value formatter that rounds each value to the nearest whole number and hides zeros, so 2.5
 * shows 3 and 0 shows nothing.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
        return v == 0 ? "" : String.valueOf(Math.round(v));
    }
}
