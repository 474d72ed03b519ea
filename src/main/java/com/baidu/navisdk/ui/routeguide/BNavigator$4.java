/*
 * Observer callback that, for type-1 notifications only, applies the reported mode as the map
 * style mode, then passes true to the enclosing navigator for mode 2 or false for mode 3.
 */
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.commontool.BNDayNightChangedObserver;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;

class BNavigator$4 implements BNDayNightChangedObserver {
    final BNavigator this$0;

    BNavigator$4(BNavigator this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void update(BNSubject subject, int type, int mode, Object arg) {
        if (type == 1) {
            BNMapController.getInstance().setStyleMode(mode);
            // Any other mode still changes the map style, but the navigator call is skipped.
            if (2 == mode) {
                BNavigator.access$3000(this.this$0, true);
            } else if (3 == mode) {
                BNavigator.access$3000(this.this$0, false);
            }
        }
    }
}
