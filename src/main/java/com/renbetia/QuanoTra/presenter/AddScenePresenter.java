/*
 * Loads the group labels and group types the add-scene screen needs from DeviceGroupService, using
 * the app's access token and user id. Both methods follow the same pattern: a callback builds the
 * request, HttpRequestUtil.autoRetryObserveOnMainThread wraps it, and the observer turns the
 * outcome into a boolean plus body for the view. A null response, a nonzero ret or an error all
 * report false with a null body; only ret 0 reports true. Subscriptions are tracked in a
 * CompositeDisposable that unsubscribe clears.
 */
package com.renbetia.QuanoTra.presenter;

import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.GroupLabelList;
import com.renbetia.QuanoTra.bean.GroupTypeList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.AddSceneContract;
import com.renbetia.QuanoTra.model.DeviceGroupService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public class AddScenePresenter implements AddSceneContract.Presenter {

    private AddSceneContract.View mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public AddScenePresenter(AddSceneContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void getGroupLabelList() {
        // 请求数据
        try {
            // The request Observable is built inside onTry, so the token and user id are read
            // whenever HttpRequestUtil invokes the callback rather than once up front.
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<GroupLabelList>>() {
                @Override
                public Observable<BodyResponse<GroupLabelList>> onTry() {
                    return DeviceGroupService.getInstance().getGroupLabelList(
                            MyApplication.getInstance().getAccessToken(), MyApplication.getInstance().getUserId_2());
                }
            }).subscribe(new Observer<BodyResponse<GroupLabelList>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BodyResponse<GroupLabelList> response) {
                    // Null is checked before ret so a missing response cannot throw on getRet.
                    if (response == null) {
                        mView.getGroupLabelResult(false, null);
                        return;
                    }

                    if (response.getRet() != 0) {
                        mView.getGroupLabelResult(false, null);
                        return;
                    }

                    // The body is handed to the view without a null check.
                    GroupLabelList groupLabelList = response.getBody();
                    mView.getGroupLabelResult(true, groupLabelList);
                }

                @Override
                public void onError(Throwable e) {
                    // A network error drops the disposable and reports the failure to the view.
                    mCompositeDisposable.remove(disposable);
                    mView.getGroupLabelResult(false, null);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while building or subscribing; they are only
            // printed, and the view gets no result callback.
            e.printStackTrace();
        }
    }

    @Override
    public void getGroupTypeList() {
        // 请求数据
        try {
            // Same flow as getGroupLabelList, against the group-type endpoint and
            // getGroupTypeListResult.
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<GroupTypeList>>() {
                @Override
                public Observable<BodyResponse<GroupTypeList>> onTry() {
                    return DeviceGroupService.getInstance().getGroupTypeList(
                            MyApplication.getInstance().getAccessToken(), MyApplication.getInstance().getUserId_2());
                }
            }).subscribe(new Observer<BodyResponse<GroupTypeList>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BodyResponse<GroupTypeList> response) {
                    if (response == null) {
                        mView.getGroupTypeListResult(false, null);
                        return;
                    }

                    // Any ret other than 0 counts as failure, and the body is then not read.
                    if (response.getRet() != 0) {
                        mView.getGroupTypeListResult(false, null);
                        return;
                    }

                    GroupTypeList groupTypeList = response.getBody();
                    mView.getGroupTypeListResult(true, groupTypeList);
                }

                @Override
                public void onError(Throwable e) {
                    // As for labels, an error removes the disposable and reports the failure to the view.
                    mCompositeDisposable.remove(disposable);
                    mView.getGroupTypeListResult(false, null);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // As with labels, a synchronous failure is printed only and the view is not called
            // back.
            e.printStackTrace();
        }
    }
}
