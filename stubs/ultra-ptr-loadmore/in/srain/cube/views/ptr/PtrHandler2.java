// Stand-in for the ultra-ptr load-more handler (not served on Maven Central): a pull-to-refresh handler that also loads more at the bottom.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
