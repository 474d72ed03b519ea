/*
 * Map observer that forwards map events to pick-point subview u. A type 2 notification with event
 * 514 carries a MotionEvent, which goes to u's private tap handler through its static accessor. A
 * type 1 notification with event 263 calls u.g() to submit the picked point. All other
 * combinations are ignored.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

class x implements BNMapObserver {
    final u a;

    x(u owner) {
        this.a = owner;
    }

    @Override
    public void update(BNSubject o, int type, int event,
                       Object arg) {
        // 单击事件
        if (2 == type) {
            switch (event) {
                case 514: {
                    // The cast assumes that the argument of this event is always a MotionEvent.
                    MotionEvent motionEvent = (MotionEvent) arg;
                    u.access$3000(a, motionEvent);
                    break;
                }
                default:
                    break;
            }
        }
        // A separate if rather than an else, but the type cannot equal both 1 and 2, so only one
        // branch runs.
        if (1 == type) {
            switch (event) {
                case 263:
                    a.g();
                    break;
                default:
                    break;
            }
        }
    }

}
