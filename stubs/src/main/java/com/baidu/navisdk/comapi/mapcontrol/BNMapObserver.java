// Stand-in for the Baidu navigation SDK's map observer: type 2 event 514 = single tap (arg MotionEvent),
// type 1 event 263 = marker popup tapped.
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNObserver;

public interface BNMapObserver extends BNObserver {
}
