// Stand-in for the Baidu navigation SDK's subview listener: the view control that owns the subviews.
package com.baidu.navisdk.ui.routeguide.subview;

public interface b {
}
