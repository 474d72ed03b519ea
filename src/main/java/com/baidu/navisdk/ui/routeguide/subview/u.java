/*
 * Subview for picking a point on the map during guidance. The constructor inflates the pick layout
 * into the container, adds a marker widget b on top of it, and wires the back and confirm buttons
 * to listeners v and w. d() shows the view and registers map observer x. That observer sends
 * single taps to a(MotionEvent), which places the marker with a caption that depends on
 * RGCacheStatus.sPickPointType and sets flag e. g() submits the marker position as a via point or
 * an end point. e() only hides the view; c() removes the view and the observer.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.a.a;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 说明：拾取点的Subview,包含拾取Marker显示、Title拾取点文字显示、取消拾取、确定拾取操作
 *
 */
public class u extends h implements
        View.OnClickListener {

    private Activity b_4;
    private ViewGroup c_2;

    /**
     * Marker widget created with a(false) and bound to the map controller; its view is added after
     * d, so it is drawn above the pick layout.
     */
    private com.baidu.navisdk.ui.routeguide.subview.widget.b f;

    private View d; // 拾取视图
    private RelativeLayout i; // title区域存放背景使用
    private TextView j; // title显示文字
    private ImageButton g; // 返回按钮
    private ImageButton h; // 确定按钮

    /**
     * 地图监听器
     */
    private BNMapObserver k = new x(this);
    /**
     * Set to true by the first tap that places the marker; h() submits only when it is true, and
     * no code here sets it back to false.
     */
    private boolean e = false;

    /** 供地图监听器调用私有的单击处理 */
    static void access$3000(u owner, MotionEvent event) {
        owner.a(event);
    }

    public u(Activity activity,
            ViewGroup container,
            b listener) {
        b_4 = activity;
        a_4 = listener;
        c_2 = container;
        d = JarUtils.inflate(activity,
                R.layout.nsdk_layout_rg_selectpt_view, null);
        c_2.addView(d);
        f = new com.baidu.navisdk.ui.routeguide.subview.widget.b(
                activity);
        f.a(false);
        f.a(BNMapController.getInstance().getMapController());
        c_2.addView(f.d());
        i = (RelativeLayout) c_2
                .findViewById(R.id.pickpoint_title_layout);
        j = (TextView) c_2
                .findViewById(R.id.pickpoint_title_tv);
        g = (ImageButton) c_2
                .findViewById(R.id.btn_pickpoint_back);
        g.setOnClickListener(new v(this));
        h = (ImageButton) c_2
                .findViewById(R.id.btn_confirm_pickpoint);
        h.setOnClickListener(new w(this));
    }

    @Override
    protected void d() {
        super.d();
        // The observer is added on every show but is deleted only in c(), not in e().
        BNMapController.getInstance().addObserver(k);
        if (d != null) {
            d.setVisibility(View.VISIBLE);
        }
        // The values 4 here and 3 in e() form a pair that is set when the view is shown and when
        // it is hidden.
        a.b().b(4);
    }

    @Override
    protected void e() {
        super.e();
        if (d != null) {
            d.setVisibility(View.INVISIBLE);
        }
        a.b()
                .b(3);
    }

    public void c() {
        if (c_2 != null && d != null) {
            c_2.removeView(d);
            // Clearing d makes later d() and e() calls skip the visibility change and stops a
            // second c() from removing the view again.
            d = null;
        }
        BNMapController.getInstance().deleteObserver(k);
    }

    @Override
    public void onClick(View v) {
    }

    public void a(boolean isDayStyle) {
        // Returns without doing anything if any of the four title or button views was not found in
        // the layout.
        if (g == null || h == null
                || i == null || j == null) {
            return;
        }

        // The title text is dark grey in day style and light grey-blue at night, given as opaque
        // ARGB values.
        j.setTextColor(isDayStyle ? 0xFF333333 : 0xFFB2BDC1);

        g
                .setBackgroundDrawable(JarUtils
                        .getResources()
                        .getDrawable(
                                isDayStyle ? R.drawable.nsdk_drawable_common_bg_prj_card_selector
                                        : R.drawable.nsdk_drawable_common_bg_prj_card_night));
        g.setImageDrawable(JarUtils
                .getResources()
                .getDrawable(
                        isDayStyle ? R.drawable.nsdk_drawable_common_ic_map_back
                                : R.drawable.nsdk_drawable_common_ic_map_back_night));

        h.setBackgroundDrawable(JarUtils
                .getResources()
                .getDrawable(
                        isDayStyle ?
                        R.drawable.nsdk_drawable_common_bg_prj_card_selector
                        : R.drawable.nsdk_drawable_common_bg_prj_card_night));

        i.setBackgroundDrawable(JarUtils
                .getResources()
                .getDrawable(
                        isDayStyle ?
                                R.drawable.nsdk_drawable_common_bg_prj_card_selector
                                : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    }

    /**
     * 处理单击事件
     *
     * @param event
     */
    private void a(MotionEvent event) {
        LogUtil.e("RouteGuide", "handleSingleClick START");
        // 显示单击地图 图标
        GeoPoint geoPt = BNMapController.getInstance().getGeoPosByScreenPos(
                (int) event.getX(), (int) event.getY());
        RoutePlanModel routePlanModel = (RoutePlanModel) NaviDataEngine
                .getInstance().getModel("RoutePlanModel");
        // Marks the point-select node with the value 4 before the marker is placed.
        routePlanModel.getPointSelectNode().setFrom(4);

        String strPopupText = JarUtils.getResources().getString(
                R.string.nsdk_string_rg_pick_point);
        // Type 1 picks the via-point caption and type 2 the end-point caption; any other type
        // keeps the generic pick caption.
        if (RGCacheStatus.sPickPointType == 1) {
            strPopupText = JarUtils.getResources().getString(
                    R.string.nsdk_string_rg_pick_via_point);
        } else if (RGCacheStatus.sPickPointType == 2) {
            strPopupText = JarUtils.getResources().getString(
                    R.string.nsdk_string_rg_pick_end_point);
        }
        if (f != null) {
            f.a(geoPt,
                    strPopupText,
                    null, 0, true, null);
        }
        e = true;
    }

    /** 提交拾取结果 */
    final void g() {
        LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
        GeoPoint geoPt = null;
        // Runs only when f.b() holds: f.c() is called first, then the point is read from f.a().
        // Type 1 sends it to b.a().a, type 2 to b.a().b, and any other type submits nothing.
        if (f != null && f.b()) {
            f.c();
            geoPt = f.a();
            switch (RGCacheStatus.sPickPointType) {
                case 1: {
                    com.baidu.navisdk.ui.routeguide.a.b.a().a(geoPt);
                    LogUtil.e("RouteGuide", "PICK_VIA_POINT");
                    break;
                }
                case 2: {
                    com.baidu.navisdk.ui.routeguide.a.b.a().b(geoPt);
                    LogUtil.e("RouteGuide", "PICK_END_POINT ");
                    break;
                }
                default:
                    break;
            }
        }
    }

    /** 已单击选点时提交拾取结果 */
    final void h() {
        // Submits only after at least one tap has placed the marker, so a confirm without a tap
        // does nothing.
        if (e) {
            g();
        }
    }

    /** 退出拾取模式 */
    public void f() {
        // Sends the fixed event string to the state machine, then calls c.a().l() and m(), and
        // calls f.c() only when f.b() holds.
        RouteGuideFSM
                .getInstance()
                .run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
        com.baidu.navisdk.ui.routeguide.a.c.a().l();
        com.baidu.navisdk.ui.routeguide.a.c.a().m();
        if (f != null && f.b()) {
            f.c();
        }
    }
}
