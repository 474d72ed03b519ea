/*
 * Handles the results of a catalog space search that the route-guide panel L started. On success
 * it gives the returned POI list to the panel, calls c.a().F(), resets the refresh button image,
 * makes view z clickable again and increments counter G. If a search with net mode 0 fails, it
 * retries online when the network is available, or shows a network-error toast when it is not. Any
 * other failure shows a search-failed toast and calls c.a().F().
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;

/*
 * POI搜索结果响应事件
 */
class N implements BNPoiSearcherObserver {
    /**
     * The panel that this observer updates; the online retry also reads its E and D fields as the
     * search arguments.
     */
    final L a;

    N(L panel) {
        this.a = panel;
    }

    @Override
    public void update(BNSubject o, int Type, int event, Object arg) {

        LogUtil.e("RouteGuide", "event:" + event);

        // Only notifications of type 3 are handled; other types are logged above and then ignored.
        if (3 == Type) {

            switch (event) {
            case 258:

                LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog success, netmode = "
                        + ((BNPoiSearcherObserver.SearchArg) arg).mNetMode);

                String resultTip = "";
                // With 5 POIs the tip is the head string, then "5", then the tail string; an empty
                // list picks the no-result string instead.
                if (((BNPoiSearcherObserver.SearchArg) arg).mPoiList.size() > 0) {
                    resultTip = JarUtils
                                    .getResources()
                                    .getString(
                                            R.string.nsdk_string_rg_space_search_result_tip_head)
                                    + ((BNPoiSearcherObserver.SearchArg) arg).mPoiList
                                            .size()
                                    + JarUtils
                                            .getResources()
                                            .getString(
                                                    R.string.nsdk_string_rg_space_search_result_tip_tail);
                } else {
                    resultTip = JarUtils
                            .getResources()
                            .getString(
                                    R.string.nsdk_string_rg_space_search_no_result);
                }

                // Passes the POI list into L through its static accessor, before the button state
                // is restored.
                L.access$3000(a, ((BNPoiSearcherObserver.SearchArg) arg).mPoiList);

                com.baidu.navisdk.ui.routeguide.a.c.a().F();

                // Resets the button image, sets flag F and makes view z clickable; G is
                // incremented once for each success event.
                a.a(R.drawable.nsdk_drawable_rg_space_search_refresh_normal);
                a.F = true;
                a.z.setClickable(true);

                a.G++;
                break;
            case 259:

                LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed, netmode = "
                        + ((BNPoiSearcherObserver.SearchArg) arg).mNetMode);

                if (((BNPoiSearcherObserver.SearchArg) arg).mNetMode == 0) // 本地搜索失败
                                                                           // 尝试网络搜索
                {
                    // With no network, no online retry is attempted: a network-error toast is
                    // shown, c.a().F() is called, and the break skips the generic failure toast
                    // below.
                    if (!NetworkUtils.isNetworkAvailable(a.b_4)) {
                        String networkTip = JarUtils
                                .getResources()
                                .getString(
                                        R.string.nsdk_string_rg_space_search_network_error);
                        TipTool.onCreateToastDialog(a.b_4, networkTip);
                        com.baidu.navisdk.ui.routeguide.a.c.a().F();
                        break;
                    } else {
                        LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog try ONLINE");
                        // Retries the same catalog search with the panel's E and D values, with 20
                        // and 1 as the last two arguments.
                        boolean ret = BNPoiSearcher.getInstance()
                                .asynSpaceSearchByCatalog(a.E, a.D, 20, 1);
                        // On a false return c.a().F() is called at once; in either case the break
                        // skips the failure toast.
                        if (!ret) {
                            com.baidu.navisdk.ui.routeguide.a.c.a().F();
                        }
                        break;
                    }
                }

                // Reached when the failed search's net mode is not 0.
                LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed when ONLINE");
                String searchFailedTip = JarUtils
                        .getResources()
                        .getString(
                                R.string.nsdk_string_rg_space_search_failed);
                TipTool.onCreateToastDialog(a.b_4, searchFailedTip);
                com.baidu.navisdk.ui.routeguide.a.c.a().F();

                break;
            default:
                break;
            }
        }
    }

}
