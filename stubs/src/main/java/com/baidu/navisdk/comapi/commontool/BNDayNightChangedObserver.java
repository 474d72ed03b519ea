// Stand-in for the Baidu navigation SDK's day/night observer: type 1, event = style mode (2 day, 3 night).
package com.baidu.navisdk.comapi.commontool;

import com.baidu.navisdk.comapi.base.BNObserver;

public interface BNDayNightChangedObserver extends BNObserver {
}
