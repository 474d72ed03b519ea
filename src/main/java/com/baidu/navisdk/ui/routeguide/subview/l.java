/*
 * Click listener for a button on subview i. Each click first calls c.a().k() and c.a().a(5000).
 * When the route-guide state machine is not in "SpaceSearch", it takes one of two paths on i,
 * depending on whether BNavConfig.pRGLocateMode is 2; in that state it calls i.j() instead.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

class l implements View.OnClickListener {

    final i b;

    final Context a;

    l(i subview, Context context) {
        super();
        this.b = subview;
        this.a = context;
    }

    @Override
    public void onClick(View v) {
        com.baidu.navisdk.ui.routeguide.a.c.a().k();
        com.baidu.navisdk.ui.routeguide.a.c.a().a(5000);

        if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState()))
        {
            if (BNavConfig.pRGLocateMode == 2)
            {
                i.access$3000(b, a);
            }
            else
            {
                i.access$3200(b, a);
            }
        }
        else
        {
            b.j();
        }
    }
}
