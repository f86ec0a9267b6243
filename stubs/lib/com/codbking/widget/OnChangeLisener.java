// Stand-in for OnChangeLisener of PickTime (com.codbking.widget): the date as the wheels turn.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
