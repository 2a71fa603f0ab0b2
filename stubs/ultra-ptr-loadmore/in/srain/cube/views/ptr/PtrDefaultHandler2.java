// Stand-in for the ultra-ptr load-more handler (not served on Maven Central): by default allows loading more once the content is scrolled to its end.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // The content can be pulled up only when it cannot scroll further down.
        return !content.canScrollVertically(1);
    }
}
